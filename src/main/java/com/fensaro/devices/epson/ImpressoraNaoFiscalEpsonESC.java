/*
 * Drives an ESC/POS receipt printer for the non-fiscal printer base class by turning each
 * high-level request (text line, line feed, cut, barcode, QR code, raster image, status or ID
 * query) into ESC/POS byte sequences. The constructors parse a serial or TCP/IP configuration,
 * build the shared static communication channel and open it. They query the model to pick the line
 * width and any model-specific setup, then close the channel again, so callers must call habilita
 * before printing. Every print path either appends its bytes to the inherited buffer when
 * bufferizarImpressao is set or writes them at once to proto. Transport errors are rethrown as
 * ExcecaoErroImpressora with the same code.
 */
package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraNaoFiscal;
import com.fensaro.devices.ProtocoloComunicacaoPeriferico;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

public class ImpressoraNaoFiscalEpsonESC
        extends ImpressoraNaoFiscal
        implements EstadosFisicosImpressora, ConstantesProtocoloEpsonESC
{
    /**
     * Type keywords matched case-insensitively, after trimming, against the first configuration
     * entry in criarProtocoloEpsonESC.
     */
    private static final String PROTO_SERIAL = "SERIAL";
    private static final String PROTO_TCPIP = "TCPIP";

    private static String logSrc = "ImpressoraNaoFiscalEpsonESC";

    /**
     * Static, so every instance shares one channel and each construction replaces it; all instance
     * I/O except isConectado goes through this field.
     */
    private static ProtocoloComunicacaoPeriferico proto;

    /**
     * Upper-cased model string reported by the printer, or null when the model query failed;
     * substring tests on it select line width, the TM-T88III setup and the MP-4200 QR variant.
     */
    private String modeloImp = null;

    // -------------------------------------------------------------------------

    /**
     * Instancia Impressora padrao (Protocolo serial na porta informada - 9600/8/N e 1).
     */
    public ImpressoraNaoFiscalEpsonESC(String porta) throws ExcecaoPerifericos
    {
        // A single string is either a bare port name, which gets serial 9600/8/N/1, or a
        // '#'-separated configuration that criarProtocoloEpsonESC splits into fields.
        this(new String[]{porta});
    }

    // -------------------------------------------------------------------------

    /**
     * Instancia Impressora passando as configuracoees dos protocolos de
     * comunicacao.<BR>
     * <BR>
     * Protocolo SERIAL: # nome da porta serial # bps velocidade em bits por
     * segundo # tamanhoPalavra quantidade de bits # paridade # stop <BR>
     * Protocolo TCPIP: # host ou IP da maquina # porta
     */
    public ImpressoraNaoFiscalEpsonESC(String tipoProtocolo,
                                       String parametro1, String parametro2,
                                       String parametro3, String parametro4,
                                       String parametro5) throws ExcecaoPerifericos
    {
        // Six entries match the SERIAL layout: type, port, bps, word size, parity and stop bits.
        this(new String[]{tipoProtocolo, parametro1, parametro2, parametro3,
                parametro4, parametro5});
    }

    // -------------------------------------------------------------------------

    /**
     * Construtor da classe
     */
    public ImpressoraNaoFiscalEpsonESC(String tipoProtocolo,
                                       String parametro1, String parametro2) throws ExcecaoPerifericos
    {
        // Three entries match the TCPIP layout: type, host and port.
        this(new String[]{tipoProtocolo, parametro1, parametro2});
    }

    // -------------------------------------------------------------------------

    /**
     * Construtor da classe
     */
    public ImpressoraNaoFiscalEpsonESC(String tipoProtocolo,
                                       String parametro1, String parametro2,
                                       String parametro3, String parametro4) throws ExcecaoPerifericos
    {
        this(new String[]{tipoProtocolo, parametro1, parametro2, parametro3, parametro4});
    }

    // -------------------------------------------------------------------------

    /**
     * Construtor que recebe os parametros do protocolo.
     */
    private ImpressoraNaoFiscalEpsonESC(String[] args) throws ExcecaoPerifericos
    {
        String logMsg = logSrc + "::ImpressoraNaoFiscalEpsonESC() -> ";

        try
        {
            // Configuration errors surface here as ExcecaoPerifericos carrying the protocol error
            // code.
            proto = criarProtocoloEpsonESC(args);
        }
        catch (ExcecaoErroImpressora e)
        {
            throw new ExcecaoPerifericos(this, e.getCodigo());
        }

        // The channel must be open for the model query below; it is closed again at the end of the
        // constructor.
        habilita();

        try
        {
            // A failed query is ignored and leaves modeloImp null, which falls through to the
            // defaults below.
            modeloImp = implObterModelo().toUpperCase();

            CSIDebug.println(logMsg + "modelo = '" + modeloImp + "'");
        }
        catch (ExcecaoErroImpressora e)
        {
        }

        // Models containing "T20" get 64 columns and all others, including an unknown model, get
        // 56.
        if (modeloImp != null && modeloImp.indexOf("T20") >= 0)
            setTamanhoMaximoLinhaTexto(64);
        else
            setTamanhoMaximoLinhaTexto(56);

        // On the TM-T88III the sequence sends ESC @ (initialize), GS a 0 (disable automatic status
        // back), ESC M 1 (font B) and GS ! 0 (normal size); each goes with leitura=false, so it is
        // buffered if buffering is already on.
        if (modeloImp != null && modeloImp.indexOf("TM-T88III") >= 0)
        {
            try
            {
                // -- Reset --
                enviarDadosSemVerificacao("\u001b@".getBytes(), false);

                // -- Disable automatic status back (ASB) --
                enviarDadosSemVerificacao("\u001da\0".getBytes(), false);

                // -- Seleciona fonte B --
                enviarDadosSemVerificacao("\u001bM1".getBytes(), false);

                // -- Tamanho de caractere normal --
                enviarDadosSemVerificacao("\u001d!\0".getBytes(), false);
            }
            catch (ExcecaoErroImpressora e)
            {
                throw new ExcecaoPerifericos(this, e.getCodigo());
            }
        }

        // Leaves the device disabled after construction; habilita must be called before any I/O.
        desabilita();

        CSIDebug.println(">>> IMPRESSORA NAO-FISCAL EPSON ESC/POS <<<");
    }

    // -------------------------------------------------------------------------

    /**
     * Desabilita perifericos
     */
    public void desabilita() throws ExcecaoPerifericos
    {
        String logMsg = logSrc + "::desabilita() -> ";

        // Idempotent: a second call does nothing while already disabled.
        if (getHabilitado())
        {
            CSIDebug.println(logMsg + "Desabilitando periferico!");

            try
            {
                // Close failures are swallowed so the flag below is always cleared.
                proto.fecharComunicacao();
            }
            catch (Exception e)
            {
            }
            setHabilitado(false);
        }
    }

    // -------------------------------------------------------------------------

    /**
     * Habilita perifericos
     */
    public synchronized void habilita() throws ExcecaoPerifericos
    {
        String logMsg = logSrc + "::habilita() -> ";

        if (!getHabilitado())
        {
            CSIDebug.println(logMsg + "Habilitando periferico!");

            try
            {
                proto.abrirComunicacao();
                // The flag is set only after the open succeeds, so a failed open leaves the device
                // disabled and a later call retries.
                setHabilitado(true);
            }
            catch (ExcecaoLocal e)
            {
                throw new ExcecaoPerifericos(this, e.getCodigo(), e);
            }
        }
    }

    // -------------------------------------------------------------------------

    /**
     * Libera recursos
     */
    public void liberaRecursos() throws ExcecaoPerifericos
    {
        // Releasing resources only closes the shared channel; proto itself stays assigned.
        desabilita();
    }

    // -------------------------------------------------------------------------

    /**
     * Avanca linhas no cupom
     */
    protected void implAvancaLinhasCupom(int qty) throws
            ExcecaoErroImpressora
    {
        // Builds qty LF bytes, so qty 3 sends 0A 0A 0A; qty 0 sends an empty array and a negative
        // qty raises NegativeArraySizeException.
        byte[] cmd = new byte[qty];

        for (int ct = 0; ct < qty; ct++)
            cmd[ct] = (byte) 0x0A;

        if (bufferizarImpressao)
            bufferizarDados(cmd);
        else
        {
            try
            {
                proto.enviarDados(cmd);
            }
            catch (ExcecaoLocal e)
            {
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }
    }

    // -------------------------------------------------------------------------

    /**
     * Corta cupom nao Fiscal
     */
    protected void implCortarCupom() throws ExcecaoErroImpressora
    {
        /* Cutter */
        byte[] cmd = new byte[4];

        // GS V 65 0 is the ESC/POS feed-and-cut form with an extra feed of n=0 units.
        cmd[0] = 29;
        cmd[1] = 'V';
        cmd[2] = 65;
        cmd[3] = 0;

        if (bufferizarImpressao)
            bufferizarDados(cmd);
        else
        {
            try
            {
                proto.enviarDados(cmd);
            }
            catch (ExcecaoLocal e)
            {
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }
    }

    // -------------------------------------------------------------------------

    /**
     * Envia dados para a impressora
     */
    protected void implEnviarDados(byte[] dados, int inicio, int qtd) throws
            ExcecaoErroImpressora
    {
        // Passes inicio and qtd on unchanged, so the caller must keep them within dados.
        if (bufferizarImpressao)
            bufferizarDados(dados, inicio, qtd);
        else
        {
            try
            {
                proto.enviarDados(dados, inicio, qtd);
            }
            catch (ExcecaoLocal e)
            {
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }
    }

    // -------------------------------------------------------------------------

    private void enviarDadosSemVerificacao(byte[] dados, boolean leitura) throws ExcecaoErroImpressora
    {
        // Sends the whole array from offset 0.
        enviarDadosSemVerificacao(dados, 0, dados.length, leitura);
    }

    // -------------------------------------------------------------------------

    private void enviarDadosSemVerificacao(byte[] dados, int inicio, int qtd, boolean leitura) throws ExcecaoErroImpressora
    {
        // Read requests (leitura=true) bypass the buffer, because a query must reach the printer
        // before its reply can be read; plain writes follow the buffering setting.
        if (bufferizarImpressao && !leitura)
            bufferizarDados(dados, inicio, qtd);
        else
        {
            try
            {
                proto.enviarDados(dados, inicio, qtd);
            }
            catch (ExcecaoLocal e)
            {
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }
    }

    // -------------------------------------------------------------------------

    protected void implImprimirCodigoBarras(String codigo, int altura,
                                            int alinhamento,
                                            int codificacao,
                                            boolean imprimeCodigoBarrasAberto,
                                            int posicaoHRI) throws ExcecaoErroImpressora
    {
        // Bytes come from the platform default charset, so data.length can differ from
        // codigo.length() for non-ASCII text.
        byte[] data = codigo.getBytes();

        byte[] cmdA = new byte[3];
        byte[] cmdB = new byte[3];
        byte[] cmdC = new byte[3];

        // ESC a n sets justification for the symbol (0 left, 1 centre, 2 right); it is sent before
        // any branch, so an unsupported type still changes the alignment.
        cmdA[0] = 27;
        cmdA[1] = 'a';
        cmdA[2] = (byte) alinhamento;

        // ESC a 0 restores left alignment once the symbol has been sent.
        cmdB[0] = 27;
        cmdB[1] = 'a';
        cmdB[2] = 0x00;

        // GS k 81 is sent only in the MP-4200 QR branch, as that model's prefix.
        cmdC[0] = 29;
        cmdC[1] = 'k';
        cmdC[2] = 81;

        if (bufferizarImpressao)
            bufferizarDados(cmdA);
        else
        {
            try
            {
                proto.enviarDados(cmdA);
            }
            catch (ExcecaoLocal e)
            {
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }

        // Type 9 is a QR code and type 5 uses GS k 70, the ESC/POS ITF symbology; any other type
        // raises PER760.
        if (codificacao == 9)
        {
            // MP-4200 models take a vendor sequence whose last two bytes carry the length low byte
            // first, so a 300-character code gives 44 then 1.
            if (modeloImp != null && modeloImp.indexOf("MP-4200") >= 0)
            {
                // MP-4200
                try
                {
                    byte cmdAux[] = {
                            0x01, 0x08, 0x03, (byte) 0x01, (byte) (codigo.length() % 256), (byte) (codigo.length() / 256)
                    };

                    if (bufferizarImpressao)
                    {
                        bufferizarDados(cmdC);
                        bufferizarDados(cmdAux);
                        bufferizarDados(data);
                    }
                    else
                    {
                        proto.enviarDados(cmdC);
                        proto.enviarDados(cmdAux);
                        proto.enviarDados(data);
                    }
                }
                catch (ExcecaoLocal e)
                {
                    throw new ExcecaoErroImpressora(e.getCodigo());
                }
            }
            else
            {
                // demais modelos
                int tam = codigo.length() + 0x03;
                // tam counts the data plus the three bytes cn, fn and m (31 50 30) of the store
                // command; for "ABCDE" tam is 8, so tl=8 and th=0.
                int tl = tam % 256;
                int th = tam / 256;

                // GS ( k functions for QR (cn 0x31), in the required order: 0x43 sets module size
                // from altura, 0x45 sets error correction to 0x33 (level H), 0x50 stores the data
                // that follows, and 0x51 prints the stored symbol.
                byte cmdAux01[] = {0x1D, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, (byte) altura};
                byte cmdAux02[] = {0x1D, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x45, 0x33};
                byte cmdAux03[] = {0x1D, 0x28, 0x6b, (byte) tl, (byte) th, 0x31, 0x50, 0x30};
                byte cmdAux04[] = {0x1D, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30};

                // Storing must come before printing; sending cmdAux04 first would print whatever
                // symbol was stored earlier.
                if (bufferizarImpressao)
                {
                    bufferizarDados(cmdAux01);
                    bufferizarDados(cmdAux02);
                    bufferizarDados(cmdAux03);
                    bufferizarDados(data);
                    bufferizarDados(cmdAux04);
                }
                else
                {
                    try
                    {
                        proto.enviarDados(cmdAux01);
                        proto.enviarDados(cmdAux02);
                        proto.enviarDados(cmdAux03);
                        proto.enviarDados(data);
                        proto.enviarDados(cmdAux04);
                    }
                    catch (ExcecaoLocal e)
                    {
                        throw new ExcecaoErroImpressora(e.getCodigo());
                    }
                }
            }
        }
        else if (codificacao == 5)
        {
            // GS h 100 sets the bar height to 100 dots.
            byte cmdAux02[] = {29, 'h', 100};

            byte cmdAux03[];

            // Narrower modules for longer data keep the symbol within the paper width: a
            // 4-character code gets width 4, 10 gets 3, 14 gets 2 and 15 or more gets 1.
            if (data.length <= 4)
                cmdAux03 = new byte[]{29, 'w', 4};
            else if (data.length <= 10)
                cmdAux03 = new byte[]{29, 'w', 3};
            else if (data.length <= 14)
                cmdAux03 = new byte[]{29, 'w', 2};
            else
                cmdAux03 = new byte[]{29, 'w', 1};

            // GS k 70 n is followed by exactly n data bytes, so the length byte must match data as
            // sent below.
            byte cmdAux04[] = {29, 'k', 0x46, (byte) data.length};

            if (bufferizarImpressao)
            {
                bufferizarDados(cmdAux02);
                bufferizarDados(cmdAux03);
                bufferizarDados(cmdAux04);
                bufferizarDados(data);
            }
            else
            {
                try
                {
                    proto.enviarDados(cmdAux02);
                    proto.enviarDados(cmdAux03);
                    proto.enviarDados(cmdAux04);
                    proto.enviarDados(data);
                }
                catch (ExcecaoLocal e)
                {
                    throw new ExcecaoErroImpressora(e.getCodigo());
                }
            }
        }
        else
        {
            CSIDebug.println("Tipo de código de barras não implementado");
            throw new ExcecaoErroImpressora("PER760");
        }

        // The trailing left-align is skipped when PER760 is thrown above.
        if (bufferizarImpressao)
            bufferizarDados(cmdB);
        else
        {
            try
            {
                proto.enviarDados(cmdB);
            }
            catch (ExcecaoLocal e)
            {
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }

        // The human-readable text is printed only for ITF barcodes and only when requested, as a
        // separate text line after the symbol.
        if (codificacao == 5 &&
                imprimeCodigoBarrasAberto)
        {
            // A 14-character code is passed through StringUtil.centraliza with half the line
            // width, 28 columns at the 56-column setting.
            if (codigo.length() == 14)
            {
                implImprimirTexto(StringUtil.centraliza(codigo, getTamanhoMaximoLinhaTexto() / 2));
            }
            else
            {
                implImprimirTexto(codigo);
            }
        }
    }

    // -------------------------------------------------------------------------

    /**
     * Imprime texto nao fiscal
     */
    protected void implImprimirTexto(String text) throws ExcecaoErroImpressora
    {
        // Uses the platform default charset; the bytes then follow the '$' and '@' prefix rules of
        // the byte-array form.
        implImprimirTexto(text.getBytes());
    }

    // -------------------------------------------------------------------------

    protected long implObterEstado(boolean forcarVerificacao) throws ExcecaoErroImpressora
    {
        String logMsg = logSrc + "::implObterEstadoImpressora() -> ";

        // While buffering, the status is reported as 0 without touching the printer unless the
        // caller forces a check.
        if (bufferizarImpressao && !forcarVerificacao)
            return 0;

        // DLE EOT n is the ESC/POS real-time status request; byte 2 selects which status byte the
        // printer returns.
        byte[] cmd = new byte[3];
        cmd[0] = 16;
        cmd[1] = 4;

        int status = 0;
        long ret = 0;
        byte[] retImp = null;

        // -- Status da tampa --
        try
        {
            // n=2 requests the offline-cause status, in which bit 2 (0x04) reports the cover open.
            cmd[2] = 0x02;
            proto.enviarDados(cmd);

            retImp = proto.receberDados(1, 5000);
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroImpressora(e.getCodigo());
        }

        if (retImp == null)
        {
            // -- nao existe comunicacao com a impressora --
            CSIDebug.println(logMsg + "erro ao receber resposta!");
            throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
        }
        else
        {
            // Masked to 0..255 because Java bytes are signed.
            status = (int) retImp[0] & 0xFF;

            // A cover-open printer returns 1 at once, so paper and online state are not checked in
            // that case.
            if ((status & 0x04) != 0)
            {
                // -- tampa aberta --
                CSIDebug.println(logMsg + "STATUS: tampa aberta");
                return 1L;
            }
        }

        // -- Status do papel --
        try
        {
            // n=4 requests the roll-paper sensor status: bits 5-6 (0x60) report paper end and bits
            // 2-3 (0x0C) report near-end.
            cmd[2] = 0x04;
            proto.enviarDados(cmd);

            retImp = proto.receberDados(1, 5000);
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroImpressora(e.getCodigo());
        }

        if (retImp == null)
        {
            // -- nao existe comunicacao com a impressora --
            CSIDebug.println(logMsg + "erro ao receber resposta!");
            throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
        }
        else
        {
            status = (int) retImp[0] & 0xFF;

            // Paper end wins over near-end because of the else-if; a reply of 0x6C yields only 4.
            if ((status & 0x60) != 0)
            {
                // -- sem papel --
                CSIDebug.println(logMsg + "STATUS: sem papel");
                ret |= 4L;
            }
            else if ((status & 0xC) != 0)
            {
                // -- pouco papel --
                CSIDebug.println(logMsg + "STATUS: pouco papel");
                ret |= 0x20000L;
            }
        }

        // Any paper condition returns without the third query, so an offline flag is not combined
        // with a paper flag.
        if (ret != 0)
            return ret;

        // -- Status da impressora --
        try
        {
            // n=1 requests printer status, where bit 3 (0x08) reports offline.
            cmd[2] = 0x01;
            proto.enviarDados(cmd);

            retImp = proto.receberDados(1, 5000);
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroImpressora(e.getCodigo());
        }

        if (retImp == null)
        {
            // -- nao existe comunicacao com a impressora --
            CSIDebug.println(logMsg + "erro ao receber resposta!");
            throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
        }
        else
        {
            status = (int) retImp[0] & 0xFF;

            if ((status & 0x08) != 0)
            {
                // -- impressora offline --
                CSIDebug.println(logMsg + "STATUS: impressora offline");
                // Assigned rather than OR-ed because ret is known to be 0 at this point.
                ret = 262144L;
            }
        }

        return ret;
    }

    // -------------------------------------------------------------------------

    /**
     * Recebe dados da impressora
     */
    protected byte[] implReceberDados(int numBytes) throws ExcecaoErroImpressora
    {
        // Shares the read and null-check logic with isConectado; a null reply becomes PER727.
        return efetuarLeituraImpressora(numBytes, proto);
    }

    // -------------------------------------------------------------------------

    /**
     * Obtem marca da impressora
     */
    protected String implObterMarca() throws ExcecaoErroImpressora
    {
        byte[] cmd = new byte[3];
        String serialNum = "";

        // GS I 66 asks for the manufacturer name.
        cmd[0] = 29;
        cmd[1] = 'I';
        cmd[2] = 66;

        // leitura=true forces the query out even while buffering so the reply can be read next.
        enviarDadosSemVerificacao(cmd, 0, 3, true);

        serialNum = new String(receberDados(-1));

        return serialNum.substring(1, serialNum.length() - 1);
    }

    // -------------------------------------------------------------------------

    /**
     * Obtem modelo da impressora
     */
    protected String implObterModelo() throws ExcecaoErroImpressora
    {
        byte[] cmd = new byte[3];
        String modelo = "";

        cmd[0] = 29;
        cmd[1] = 'I';
        // GS I 67 asks for the printer type name, which the constructor upper-cases into
        // modeloImp.
        cmd[2] = 67;

        enviarDadosSemVerificacao(cmd, 0, 3, true);

        modelo = new String(receberDados(-1));

        // Same framing strip as implObterMarca.
        return modelo.substring(1, modelo.length() - 1);
    }

    // -------------------------------------------------------------------------

    /**
     * Obtem numero de serie da impressora
     */
    protected String implObterNumeroSerie() throws ExcecaoErroImpressora
    {
        byte[] cmd = new byte[3];
        String serialNum = "";

        cmd[0] = 29;
        cmd[1] = 'I';
        // GS I 68 asks for the serial number; the reply is unframed the same way.
        cmd[2] = 68;

        enviarDadosSemVerificacao(cmd, 0, 3, true);

        serialNum = new String(receberDados(-1));

        return serialNum.substring(1, serialNum.length() - 1);
    }

    // -------------------------------------------------------------------------

    private void implImprimirTexto(byte text[]) throws ExcecaoErroImpressora
    {
        byte[] cmd, head;
        // Default cap for '$'-prefixed lines whose mode does not set its own limit.
        int maxLen = 42;
        int len;

        // -- Seleciona alinhamento a ESQUERDA --
        byte[] cmdA = new byte[3];

        // Every line starts with ESC a 0 so an alignment left by a barcode does not carry over.
        cmdA[0] = 27;
        cmdA[1] = 'a';
        cmdA[2] = 0x00;

        if (bufferizarImpressao)
            bufferizarDados(cmdA);
        else
        {
            try
            {
                proto.enviarDados(cmdA);
            }
            catch (ExcecaoLocal e)
            {
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }

        // -- Verifica se a linha a ser impressa eh modificada --
        if (text.length > 2 && text[0] == (byte) '$')
        {
            // A '$' prefix of at least three bytes selects an ESC ! print mode from the second
            // character, and only the bytes after the two-character prefix are printed.
            head = new byte[3];

            head[0] = 27;
            head[1] = '!';

            // ESC ! bits: 0x01 font B, 0x08 emphasized, 0x10 double height, 0x20 double width,
            // 0x80 underline; 0x38 combines double width, double height and emphasized. Unknown
            // characters give mode 0 with the 42-character cap.
            switch (text[1])
            {
                case 'e':
                    head[2] = 0x08;
                    break; // Negrito

                case 'u':
                    head[2] = (byte) 0x80;
                    break; // Sublinhado

                case 'w':
                    head[2] = 0x20;
                    // Double width halves the characters per line, hence 21.
                    maxLen = 21;
                    break; // Dupla largura

                case 'h':
                    head[2] = 0x10;
                    break; // Dupla altura

                case '1':
                    head[2] = 0x01;
                    maxLen = getTamanhoMaximoLinhaTexto();
                    break; // Fonte B

                case '2':
                    head[2] = 0x38;
                    maxLen = getTamanhoMaximoLinhaTexto();
                    break; // Dupla largura, dupla altura, negrito

                default:
                    head[2] = 0x00;
            }

            // Example: "$wTOTAL" has 7 bytes, so len is 5, well under the 21 cap.
            len = text.length - 2;
            if (len > maxLen)
                len = maxLen;

            // Layout is 3 bytes of ESC ! n, len text bytes, 3 bytes of ESC ! 0 and one LF, hence
            // len + 7; the "$wTOTAL" example gives 12 bytes.
            cmd = new byte[len + 7];
            System.arraycopy(head, 0, cmd, 0, 3);
            System.arraycopy(text, 2, cmd, 3, len);
            // Resetting to mode 0 after the text keeps the mode from leaking into the next line.
            cmd[cmd.length - 4] = 27;
            cmd[cmd.length - 3] = '!';
            cmd[cmd.length - 2] = 0x00;
        }
        else
        {
            // Unprefixed text is capped at the configured line width, 56 or 64 depending on the
            // model.
            len = text.length;

            if (len > getTamanhoMaximoLinhaTexto())
                len = getTamanhoMaximoLinhaTexto();

            /*
             * -- Caso a string contenha o caracteres @, essa deve ser enviada
             * -- separadamente para o perférico nao formatado
             */
            cmd = new byte[3];
            // An '@' prefix sends its second byte as a raw ESC ! mode ahead of the line.
            if (text.length > 2 && text[0] == (byte) '@')
            {
                cmd[0] = 27;
                cmd[1] = '!';
                cmd[2] = text[1];

                if (bufferizarImpressao)
                    bufferizarDados(cmd);
                else
                {
                    try
                    {
                        proto.enviarDados(cmd);
                    }
                    catch (ExcecaoLocal e)
                    {
                        throw new ExcecaoErroImpressora(e.getCodigo());
                    }
                }
            }

            // -- Imprime texto sem modificadores --
            cmd = new byte[text.length + 7];
            // Unprefixed lines are framed with ESC ! 1, so they print in font B and then reset to
            // mode 0.
            cmd[0] = 27;
            cmd[1] = '!';
            cmd[2] = 0x01;
            System.arraycopy(text, 0, cmd, 3, len);
            cmd[cmd.length - 4] = 27;
            cmd[cmd.length - 3] = '!';
            cmd[cmd.length - 2] = 0x00;
        }

        // The final LF prints the line and feeds one row in both branches.
        cmd[cmd.length - 1] = (byte) 0x0A;

        if (bufferizarImpressao)
            bufferizarDados(cmd);
        else
        {
            try
            {
                proto.enviarDados(cmd);
            }
            catch (ExcecaoLocal e)
            {
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }
    }

    // -------------------------------------------------------------------------

    protected static boolean isConectado(String[] args)
    {
        String logMsg = logSrc + "::isConectado() -> ";

        ProtocoloComunicacaoPeriferico protocolo = null;

        try
        {
            // Any failure building the channel, including a bad configuration, counts as not
            // connected.
            protocolo = criarProtocoloEpsonESC(args);
        }
        catch (Exception e)
        {
            return false;
        }

        // Remembers whether the channel was already open so the check closes only a connection it
        // opened itself.
        boolean comEstavaAberta = protocolo.isComunicacaoAberta();

        if (!comEstavaAberta)
        {
            try
            {
                protocolo.abrirComunicacao();
            }
            catch (ExcecaoLocal e)
            {
                CSIDebug.println(logMsg + "erro abrindo comunicacao com impressora!");
                return false;
            }
        }

        try
        {
            byte[] cmd = new byte[3];

            // GS I 66 (manufacturer) serves as a probe: any reply means the printer answered, and
            // a null reply throws inside efetuarLeituraImpressora.
            cmd[0] = 29;
            cmd[1] = 'I';
            cmd[2] = 66;

            protocolo.enviarDados(cmd);

            efetuarLeituraImpressora(-1, protocolo);
        }
        catch (Throwable t)
        {
            CSIDebug.println(logMsg + "erro lendo informações do Impressora!");
            return false;
        }
        finally
        {
            // Runs on success and on failure, so a channel opened only for the probe is never left
            // open.
            if (!comEstavaAberta)
            {
                try
                {
                    protocolo.fecharComunicacao();
                }
                catch (Exception e)
                {
                }
            }
        }

        return true;
    }

    // -------------------------------------------------------------------------

    private static byte[] efetuarLeituraImpressora(int numBytes,
                                                   ProtocoloComunicacaoPeriferico protocolo) throws ExcecaoErroImpressora
    {
        String logMsg = logSrc + "::efetuarLeituraImpressora() -> ";
        byte[] retImp = null;

        try
        {
            // numBytes is passed through unchanged, including the -1 used by the ID queries.
            retImp = protocolo.receberDados(numBytes, 5000);
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroImpressora(e.getCodigo());
        }

        if (retImp == null)
        {
            // -- nao existe comunicacao com a impressora --
            CSIDebug.println(logMsg + "erro ao receber dados!");
            throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
        }

        return retImp;
    }

    // -------------------------------------------------------------------------

    private static ProtocoloComunicacaoPeriferico criarProtocoloEpsonESC(String[] args) throws ExcecaoErroImpressora
    {
        ProtocoloComunicacaoPeriferico ret;

        String logMsg = logSrc + "::criarProtocoloEpsonESC() -> ";

        // Verifica se foi passado um String[] de configuracao para o protocolo
        if (args == null || args.length < 1)
        {
            CSIDebug.println(logMsg + "quantidade invalida de parametros!");
            throw new ExcecaoErroImpressora("PER00");
        }

        // A lone argument containing '#' is split into fields, so "SERIAL#COM1#9600#8#N#1" becomes
        // six entries and "TCPIP#host#port" becomes three.
        if (args.length == 1)
        {
            // -- verifica se foram passados dados de configuracao para protocolo --
            StringTokenizer stk = new StringTokenizer(args[0], "#");
            int tam = stk.countTokens();

            // A single token (no '#') is kept as a bare port name.
            if (tam > 1)
            {
                // -- protocolo configurado --
                args = new String[tam];

                for (int i = 0; i < tam; i++)
                    args[i] = stk.nextToken();
            }
        }

        ret = null;

        // A bare port name gets the default serial parameters.
        if (args.length == 1)
        {
            // -- usa configuracoes serial padrao (9600/8/N e 1) --
            try
            {
                ret = ProtocoloEpsonESC_Serial.getInstancia(args[0], "9600", "8", "N", "1");
            }
            catch (ExcecaoLocal e)
            {
                CSIDebug.println(logMsg + "erro instanciando protocolo serial default!");
                CSIDebug.println(e);
                throw new ExcecaoErroImpressora(e.getCodigo());
            }
        }
        else
        {
            // With more than one entry the first names the transport: SERIAL needs exactly six
            // entries and TCPIP exactly three; any other count or type raises PER00.
            String tipo = args[0].trim();

            if (tipo.equalsIgnoreCase(PROTO_SERIAL))
            {
                if (args.length != 6)
                {
                    CSIDebug.println(logMsg + "quantidade invalida de " +
                            "parametros para protocolo serial!");
                    throw new ExcecaoErroImpressora("PER00");
                }

                try
                {
                    ret = ProtocoloEpsonESC_Serial.getInstancia(args[1], args[2], args[3], args[4], args[5]);
                }
                catch (ExcecaoLocal e)
                {
                    CSIDebug.println(logMsg + "erro instanciando protocolo " +
                            "serial generico!");
                    CSIDebug.println(e);
                    throw new ExcecaoErroImpressora(e.getCodigo());
                }
            }
            else if (tipo.equalsIgnoreCase(PROTO_TCPIP))
            {
                if (args.length != 3)
                {
                    CSIDebug.println(logMsg + "quantidade invalida de " +
                            "parametros para protocolo TCP/IP!");
                    throw new ExcecaoErroImpressora("PER00");
                }

                try
                {
                    ret = ProtocoloEpsonESC_TCPIP.getInstancia(args[1], args[2]);
                }
                catch (ExcecaoLocal e)
                {
                    CSIDebug.println(logMsg + "erro instanciando protocolo " +
                            "TCP/IP!");
                    CSIDebug.println(e);
                    throw new ExcecaoErroImpressora(e.getCodigo());
                }
            }
            else
            {
                CSIDebug.println(logMsg + "tipo de protocolo invalido: " +
                        args[0]);
                throw new ExcecaoErroImpressora("PER00");
            }
        }

        return ret;
    }

    // -------------------------------------------------------------------------

    protected void implSetQuantidadeLinhasPorPolegada(int nlpp) throws ExcecaoErroImpressora
    {
        // Values outside 1..9 become 8; the command below is always ESC 3 40.
        if (nlpp < 1 || nlpp > 9)
            nlpp = 8;

        // -- Define espacamento entre linhas de 40 pontos --
        implImprimirTexto(new byte[]{27, 51, 40});
    }

    // -------------------------------------------------------------------------

    protected void implImprimirTexto(String texto, int atributo) throws ExcecaoErroImpressora
    {
        // atributo is not passed on, so output matches the single-argument form.
        implImprimirTexto(texto);
    }

  /**
   * Prints an image as ESC/POS 24-dot bit-image bands: each band sends ESC * 33 with the width,
   * three bytes per column and an LF, then the printer is reset and the line spacing set to 40
   * dots.
   */
  public void implPrintImage(ByteArrayInputStream byteArrayInputStream) throws ExcecaoErroImpressora {
    try {
      // The stream is decoded by ImageIO and then turned into one bit per pixel, set for dark
      // pixels.
      BufferedImage bufferedImage = ImageIO.read(byteArrayInputStream);
      // Converter a imagem para dados de bits
      BitSet imageBits = getBitsImageData(bufferedImage);
      // Dividir a altura da imagem por 24 pontos iguais
      int maxHeight = 24;

      // Obter os bytes LSB (byte bit menos significativo) e MSB (byte bit mais significativo)
      byte widthLSB = (byte) (bufferedImage.getWidth() & 0xFF);
      // The width is split into nL and nH for ESC * 33, so width 384 gives 0x80 and 0x01 and each
      // band carries 1152 data bytes.
      byte widthMSB = (byte) ((bufferedImage.getWidth() >> 8) & 0xFF);
      // Comando para Alimentar o Papel como linhas impressas
      byte[] print_and_feed_paper = new byte[]{(byte) 0x0A};
      // Código para inicializar a impressora
      byte[] initialize_printer = new byte[]{(byte) 0x1B, (byte) 0x40};
      // Comando para selecionar o modo de imagem de bits
      byte[] selectBitImageModeCommand = new byte[]{(byte) 0x1B, (byte) 0x2A, (byte) 33, widthLSB, widthMSB};
      // Espacamento entre linhas de 24 e de 40 pontos
      byte[] setLineSpacing24Dots = new byte[]{(byte) 0x1B, (byte) 0x33, (byte) 24};
      // ESC 3 0x28 is the 40-dot spacing used for text after the image.
      byte[]  setLineSpacing40Dots= new byte[]{(byte) 0x1B, (byte) 0x33, (byte) 0x28};
      // Deixe as linhas bem próximas
      proto.enviarDados(initialize_printer);
      // 24-dot spacing makes each LF advance exactly one band height, so bands join without gaps.
      proto.enviarDados(setLineSpacing24Dots);

      int offset = 0;
      // Height 50 gives bands starting at rows 0, 24 and 48; the last band covers rows 48..71.
      while (offset < bufferedImage.getHeight()) {
        // Enviar linha uma por uma
        if (bufferizarImpressao)
          bufferizarDados(selectBitImageModeCommand);
        else
          proto.enviarDados(selectBitImageModeCommand);

        // Construir dados de linha uma por uma
        int imageDataLineIndex = 0;
        // Three bytes per column hold the 24 vertical dots of the band.
        byte[] imageDataLine = new byte[3 * bufferedImage.getWidth()];

        for (int x = 0; x < bufferedImage.getWidth(); x++) {
          // Prender 3 bytes por pixel para uma linha 24 pixel
          for (int k = 0; k < 3; k++) {
            byte slice = 0;
            for (int b = 0; b < 8; b++) {
              // Because offset is a multiple of 24, this equals offset + 8k + b, the image row for
              // bit b of byte k in the column.
              int y = (offset / 8 + k) * 8 + b;
              // Calcule o índice de localização de x, y
              int i = y * bufferedImage.getWidth() + x;
              boolean v = false;
              // BitSet.length() is one past the highest set bit, so pixels past the last dark
              // pixel, including rows below the image in the final band, read as white.
              if (i < imageBits.length()) {
                v = imageBits.get(i);
              }
              //Construir fatias de bytes
              slice |= (byte) ((v ? 1 : 0) << (7 - b));
            }
            // Construir dados de linha de imagem
            imageDataLine[imageDataLineIndex + k] = slice;
          }
          imageDataLineIndex += 3;
        }
        if (bufferizarImpressao) {
          bufferizarDados(imageDataLine);
          // offset advances by one band whichever branch runs.
          offset += maxHeight;
          bufferizarDados(print_and_feed_paper);
        } else {
          proto.enviarDados(imageDataLine);
          offset += maxHeight;
          proto.enviarDados(print_and_feed_paper);
        }
      }
      // ESC @ resets the printer state, including the line spacing, so the 40-dot spacing is sent
      // after it.
      if (bufferizarImpressao) {
        bufferizarDados(initialize_printer);
        bufferizarDados(setLineSpacing40Dots);
      } else {
        proto.enviarDados(initialize_printer);
        proto.enviarDados(setLineSpacing40Dots);
      }
    } catch (ExcecaoLocal ex) {
      throw new ExcecaoErroImpressora(ex.getCodigo());
    } catch (IOException e) {
      e.printStackTrace();
    }
    return;
  }
  /**
   * Produces a row-major bit map, index y * width + x, in which a set bit means the pixel is
   * printed.
   */
  private BitSet getBitsImageData(BufferedImage image){
    //Valor de corte para converter a imagem de pixels para o valor binário e a imagem de bit
    int threshold = 127;
    BitSet imageBitsData;
    int index = 0;
    // Sizes the BitSet for every pixel; the size is only a capacity hint.
    int dimenssions = image.getWidth() * image.getHeight();
    imageBitsData = new BitSet(dimenssions);
    //dividir a imagem de largura e altura em pixels
    for (int y = 0; y < image.getHeight(); y++) {
      for (int x = 0; x < image.getWidth(); x++) {
        //converter o valor de cor em preto e branco
        int color = image.getRGB(x, y);
        //converter o formato rgb
        int red = (color & 0x00ff0000) >> 16;
        int green = (color & 0x0000ff00) >> 8;
        int blue = color & 0x000000ff;
        //Converter a imagem em tons de cinza no algoritmo de codificação bitmap
        int luminance = (int) (red * 0.3 + green * 0.59 + blue * 0.11);

        // Weighted luminance below 127 prints: pure red (255,0,0) gives 76 and prints, while
        // mid-grey 128 stays white.
        imageBitsData.set(index, luminance < threshold);
        index++;
      }
    }

    return imageBitsData;
  }
}
