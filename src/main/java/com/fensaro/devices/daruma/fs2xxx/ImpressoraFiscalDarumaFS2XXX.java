/*
 * Drives a fiscal printer through the protocol object `protocolo`. Each operation builds a command
 * string, sends it through `envia` and reads fields at fixed offsets from the `RetornoIF` that
 * comes back. The constructor opens the link and reads the printer's configured ANF, payment,
 * report and rate tables into local arrays. The `sincroniza*` methods then map caller names onto
 * those slots, creating slots on the printer where the code allows it. `flagEstado` mirrors the
 * open document type and is refreshed by `getEstadoFiscal`. Running totals taken when a cupom
 * opens are kept in `cmos`, so per-cupom figures are the printer's daily registers minus that
 * snapshot.
 */
package com.fensaro.devices.daruma.fs2xxx;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.daruma.RetornoIF;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.security.PrivateKey;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public abstract class ImpressoraFiscalDarumaFS2XXX extends ImpressoraFiscal implements ConstantesProtocoloDaruma
{
    /**
     * Assigned in the constructor before the serial port is opened. Every command, status read and
     * memory dump goes through it, so no other method works until construction has succeeded.
     */
    protected ProtocoloDarumaFS2XXX protocolo;
    
    /**
     * Holds the four running totals that `calculaImpostoDiario` reads from the printer in one
     * exchange. Callers subtract the matching `cmos` snapshot from these to isolate the current
     * cupom.
     */
    public class RegistradoresFiscais {
        private CSIBigDecimal totalVendido, totalImposto,
        totalCancelado, totalDescontos;

        public RegistradoresFiscais(CSIBigDecimal totVend, CSIBigDecimal totImposto,
                CSIBigDecimal totCancelado, CSIBigDecimal totDesconto) {
            totalVendido = totVend;
            totalImposto = totImposto;
            totalCancelado = totCancelado;
            totalDescontos = totDesconto;
        }

        public CSIBigDecimal getTotImposto() {
            return totalImposto;
        }

        public CSIBigDecimal getTotVendido() {
            return totalVendido;
        }

        public CSIBigDecimal getTotCancelado() {
            return totalCancelado;
        }

        public CSIBigDecimal getTotDesconto() {
            return totalDescontos;
        }
    }

    /**
     * Outputs of `ajustaValoresVendaPesoVariavel`, which `vendeProduto` reads right after calling
     * it. The quantity is an integer in thousandths, so 1000 means one unit. The unit value,
     * declared below, is also in thousandths of currency.
     */
    protected CSIBigDecimal qtdeCalculada = CSIBigDecimal.getZero();
    /**
     * Refreshed by each `getEstadoFiscal` call from 12-digit fields with two implied decimals.
     * `totalizaCupom` compares against `subtotal`, so a state read must come first.
     */
    private CSIBigDecimal subtotal = CSIBigDecimal.getZero(),
            saldoAPagar = CSIBigDecimal.getZero();
    protected CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();
    /**
     * Mirrors of the printer configuration, filled by `leituraPersonalizacoes`; null marks an
     * empty slot. ANF and report index i is slot code i+1. Payment indexes 0..15 are forms without
     * a receipt and 16..31 forms with one. Each rate entry is five characters: a slot letter
     * followed by the rate in hundredths of a percent, so "1800" means 18.00.
     */
    private String[] tabelaANFs = new String[15 + 1],
            tabelaPgtos = new String[16 * 2], tabelaGer = new String[15 + 1],
            tabelaAliq = new String[15 + 1];

    /**
     * Holds one of the `FLAG_*` values below. It is set when a command succeeds or is reported as
     * accepted, and `imprimeLinhaNaoFiscal` uses it to choose between printing a line now and
     * buffering it in `cmos`.
     */
    private long flagEstado;

    /**
     * Report slot sent by `iniciaCNF`. The constructor sets it to 1 and nothing else in this class
     * changes it.
     */
    private int relGer;

    private static final long FLAG_FORA_CUPOM = 0;

    /**
     * Besides being stored in `flagEstado`, 4 and 8 are also used as masks on the value
     * `getEstadoFiscal` returns. Bit 4 is set there for response codes '1', '7', '8' and '9', and
     * bit 8 for '2' and '5'.
     */
    private static final long FLAG_EM_VENDA = 2;

    private static final long FLAG_EM_CV = 4;

    private static final long FLAG_EM_CNF = 8;

    private static final long FLAG_EM_CNV = 16;    
    
    /**
     * Only reports the outcome through exceptions: a serial-port failure becomes an initialization
     * exception carrying the same code, and otherwise the result is always true.
     */
    protected boolean abrirComunicacao(String serial, String baudRatio, String dataBits, String parity, String stopBits)  throws ExcecaoErroInicializacaoPeriferico
    {
    	boolean conectou = true;
    	try {
            protocolo.abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
    	} catch (ExcecaoPortaSerial e) {
    		throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    	}
    	return conectou;
    }
    
    public void alinhaDocumento() throws ExcecaoErroImpressora
    {
    }
    
    private boolean estaEmHorarioVerao() throws ExcecaoErroImpressora {
        // Reads a 27-byte response; only the third byte matters, and '1' means the flag is on. The
        // constructor uses the result to seed the base class's daylight-saving setting.
        RetornoIF rc = envia("\u001b\u00e5", 27 /* tamanho da resposta */,
                true /* leitura? */, 2500 /* tempo de espera pela resposta */);
        if (rc.resposta[2] == '1') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The x and y arrays are not read. The lines are joined, padded to 88 characters and sent; the
     * method then polls status byte 5 for up to 40 seconds while bit 0 stays set. A read error
     * counts as status 1, so a failing link ends the wait with an exception.
     */
    public void autenticaDocumento(String[] linhas, double[] x, double[] y)
            throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        String aux = "";
        for (int i = 0; i < linhas.length; i++)
        {
            aux += linhas[i];
        }
        aux = StringUtil.completaString(aux, 88, ' ', true);
        String cmd = "\u001bY" + aux + "\n";
        envia(cmd, 7, false, 30000);

        int status;
        long marcador = System.currentTimeMillis();
        do
        {
            try
            {
                status = protocolo.leStatus(5);
            } catch (ExcecaoErroImpressora e)
            {
                CSIDebug
                        .println("ImpressoraFiscalDarumaFS2xxx::autenticaDocumento() -> Erro na impressora.");
                // Forcing 1 keeps the loop going and makes the check after the loop throw if the
                // timeout expires with this value.
                status = 1;
            }
        } while (((status & 0x01) == 1)
                && ((System.currentTimeMillis() - marcador) < 40000));

        if (status == 1)
            throw new ExcecaoErroImpressora();

        // Waits for bit 0 to change again before returning, so the caller does not send the next
        // command mid-print.
        while ((protocolo.leStatus(5) & 0x01) == 0)
            /* espera acabar de imprimir antes de retornar */;
    }

    public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora
    {
    }

    /**
     * Chooses the closing action from the state bits. 0x40 (response '4') pays off the pending
     * amount. 0x80 (response '3') closes the CV. Bit 8 (responses '2' and '5') closes the CNF. Any
     * other state sends nothing.
     */
    public void cancelaCNF() throws ExcecaoErroImpressora
    {
        long estado = getEstadoFiscal();
        // Checa se está em CNV, CV ou CNF
        try
        {
            if ((estado & 0x40L) > 0)
            {
                // The amount is a 12-digit field at offset 8 with two implied decimals.
                RetornoIF rc = envia("\u001b\u00ef", 227, true /* leitura */,
                        500 /* esperar por 500ms */);
                // Verifica se existe valor no registrador
                long valor = ProtocoloDarumaFS2XXX.getLongValue(rc, 8, 12);

                CSIBigDecimal valAcum;

                // With nothing accumulated there would be nothing to pay, so 1 cent (value 1 at
                // scale 2 = 0.01) is first added to ANF "01" and then paid.
                if (valor == 0)
                {
                    valor = 1;
                    valAcum = new CSIBigDecimal(valor, 2);
                    somaEmANF("01", valAcum);
                } else
                {
                    valAcum = new CSIBigDecimal(valor, 2);
                }

                // Always uses payment code "01" with the accumulated amount, or with the 0.01 just
                // added.
                recebePagamento("01", valAcum);

            } else if ((estado & 0x80L) > 0)
            {
                finalizaCV(true);
            } else if ((estado & FLAG_EM_CNF) > 0)
            {
                finalizaCNF();
            }
        } catch (ExcecaoErroImpressoraSemComunicacao e)
        {
            // A lost link means the printer never took the command, so it is flagged as not
            // accepted and safe to resend. The same marking appears in the other read paths below.
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
        }
    }

    public void cancelaCNFAnterior() throws ExcecaoErroImpressora
    {
    }

    public void cancelaCupomVenda() throws ExcecaoErroImpressora
    {
        // The local state is reset either when the send returns normally or when the exception
        // says the printer accepted the command anyway. In both cases the error is still rethrown.
        // The start and finish methods below follow the same pattern.
        try
        {
            envia("\u001b\u00d3", 13, false /* não é leitura */,
                    5000 /* tmp espera */);
            flagEstado = FLAG_FORA_CUPOM;
        } catch (ExcecaoErroImpressora e)
        {
            if (e.getComandoAceito())
            {
                flagEstado = FLAG_FORA_CUPOM;
            }
            throw e;
        }
    }

    /**
     * Sends exactly the same command as `cancelaCupomVenda`; no separate command is issued for an
     * earlier cupom.
     */
    public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora
    {
        cancelaCupomVenda();
    }

    public void cancelaVendaProduto(String codigo, String descricao,
            String totalizador, CSIBigDecimal valorUnitario,
            CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
            CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
            String descrDesconto, int numItem) throws ExcecaoErroImpressora
    {

        CSIDebug
                .println(new StringBuffer(
                        "ImpressoraFiscalDarumaFS2xxx::cancelaVendaProduto() -> cancelando o item #")
                        .append(numItem).toString());
        // Only `numItem` reaches the printer; -1 is sent as item 0. Numbers are zero-padded to
        // three digits, so 7 becomes "007".
        if (numItem == -1)
            numItem = 0;
        String cmd = StringUtil.sprintf("\u001b\u00cc%03d", new Object[]
        { new Integer(numItem) /* número do item */});
        envia(cmd, 10, false /* não é leitura */, 3000 /* tmp espera */);
    }

    public void cortaCupom() throws ExcecaoComandoNaoSuportado
    {
    }

    public void desabilita() throws ExcecaoPerifericos
    {
        setHabilitado(false);
    }

    public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal,
            boolean relatResumido) throws ExcecaoErroImpressora
    {
        // "X" requests the summary form and "x" the full one. It is followed by the start and end
        // dates as day, month and year modulo 100, two digits each.
        String cmd = StringUtil.sprintf("\u001b\u00fb"
                + (relatResumido ? "X" : "x") + "%02d%02d%02d%02d%02d%02d", new Object[]
        {
                new Integer(dataInicial.getDia()),
                new Integer(dataInicial.getMes()),
                new Integer(dataInicial.getAno() % 100),
                new Integer(dataFinal.getDia()),
                new Integer(dataFinal.getMes()),
                new Integer(dataFinal.getAno() % 100) });
        envia(cmd, 13, false /* não é leitura */, 30000 /* tmp espera */);
    }

    public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal,
            boolean relatResumido) throws ExcecaoErroImpressora
    {
        // The same command as the date form, but with two six-digit reduction numbers: 12 and 345
        // become "000012000345".
        String cmd = StringUtil.sprintf("\u001b\u00fb"
                + (relatResumido ? "X" : "x") + "%06d%06d", new Object[]
        {
                new Integer(reducaoInicial), new Integer(reducaoFinal) });
        envia(cmd, 13, false /* não é leitura */, 30000 /* tmp espera */);
    }

    public void emiteLeituraX() throws ExcecaoErroImpressora
    {
        // Turns off the base-class resend flag before this send. `iniciaDia` sends the same
        // command bytes after recording the opening date.
        setFlagReenvio(false);
        envia("\u001b\u00fa", 13, false /* não é leitura */,
                30000 /* tmp espera */);
    }

    public void encerraDia() throws ExcecaoErroImpressora
    {
        // Reads the printer clock, then lets the base class compute a replacement time. When that
        // returns null, the current printer time is sent back unchanged as ddMMyyHHmmss.
        Data dtEcf = getLeituraDataAtual();
        Data novoHorario = calculaNovoHorarioECF(dtEcf);
        if (novoHorario == null)
        {
            novoHorario = dtEcf;
        }

        String novaHora = StringUtil.sprintf("%02d%02d%02d%02d%02d%02d",
                new Object[]
                { new Integer(novoHorario.getDia()),
                        new Integer(novoHorario.getMes()),
                        new Integer(novoHorario.getAno() % 100),
                        new Integer(novoHorario.getHora().getHoras()),
                        new Integer(novoHorario.getHora().getMinutos()),
                        new Integer(novoHorario.getHora().getSegundos()) });
        envia("\u001b\u00fc" + novaHora, 13, false /* não é leitura */,
                30000 /* tmp espera */);
    }

    public void finalizaCNF() throws ExcecaoErroImpressora
    {
        try
        {
            // Sends the same bytes as `finalizaCV`; only the 10-second timeout differs.
            envia("\u001b\u00d8", 7, false /* não é leitura */,
                    10000 /* tmp espera */);
            flagEstado = FLAG_FORA_CUPOM;
        } catch (ExcecaoErroImpressora e)
        {
            if (e.getComandoAceito())
            {
                flagEstado = FLAG_FORA_CUPOM;
            }
            throw e;
        }
    }

    public abstract void finalizaCNV() throws ExcecaoErroImpressora;

    /**
     * `ultimoCV` is not read; the command, with a 5-second timeout, is the same whatever its
     * value.
     */
    public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora
    {
        try
        {
            envia("\u001b\u00d8", 7, false /* não é leitura */,
                    5000 /* tmp espera */);
            flagEstado = FLAG_FORA_CUPOM;
        } catch (ExcecaoErroImpressora e)
        {
            if (e.getComandoAceito())
            {
                flagEstado = FLAG_FORA_CUPOM;
            }
            throw e;
        }
    }

    public void finalizaHorarioVerao() throws ExcecaoErroImpressora
    {
        try
        {
            // Differs from `iniciaHorarioVerao` only in the third payload character, '0' here and
            // '1' there.
            envia("\u001b\u00e4XX0XXXXXXXXXXXXXXXXX", 7,
                    false /* não é leitura */, 10000 /* tmp espera */);
            setHorarioVeraoAtivo(false);
        } catch (ExcecaoErroImpressora e)
        {
            if (e.getComandoAceito())
            {
                setHorarioVeraoAtivo(false);
            }
            throw e;
        }
    }

    public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora
    {
        // Buffered lines are those `imprimeLinhaNaoFiscal` stored while no CV or CNF was open.
        int nlnf = cmos.getQuantLinhasComentario();
        String msg = "";

        // Caps the output at eight lines. With eight buffered lines and a non-empty message, only
        // the first seven are printed before the message.
        if ((mensagem.compareTo("") != 0) && (nlnf >= 8))
        {
            nlnf--;
        }
       
        for (int i = 0; i < nlnf; i++)
        {
            msg += cmos.getLinhaComentario(i) + "\n";
        }
        
        mensagem = msg + mensagem;        

        // The message is wrapped between the "*" marker and the same trailing byte that closes
        // other variable-length commands here.
        String cmd = "\u001b\u00d1*" + mensagem + "\u00ff";
        envia(cmd, 19, false /* não é leitura */, 5000 /* tmp espera */);
    }

    public long getEstadoFiscal() throws ExcecaoErroImpressora
    {
        try
        {
            // Reads the 59-byte status response. As side effects it refreshes `subtotal`,
            // `saldoAPagar` and `flagEstado`. It returns a bit set chosen by the first response
            // byte, with 256 ORed in whenever `codAviso` has bit 2 set.
            RetornoIF rc = envia("\u001b\u00eb", 59, true /* leitura? */,
                    2500 /* tmp espera */);
            long estado = FLAG_FORA_CUPOM;
            if ((rc.codAviso & 2) > 0)
            {
                estado = 256L;
            }
            subtotal = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(rc,
                    22, 12), 2);
            saldoAPagar = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(
                    rc, 10, 12), 2);
            // The returned values are only the constants listed per case. Callers test them with
            // the masks 1, 4, 8, 0x40 and 0x80.
            switch (rc.resposta[0])
            {
                case '0':
                    flagEstado = FLAG_FORA_CUPOM;
                    // Returns 2 when bit 1 of status byte 4 is set and 1 otherwise;
                    // `getLeituraDataUltimaAbertura` tests bit 1 of this result.
                    return estado
                            | (((protocolo.leStatus(4) & 0x02) > 0) ? 2L
                                    : 1L);
                case '1':
                    flagEstado = FLAG_EM_VENDA;
                    // Checa pagamento dado
                    int formaPgto = ProtocoloDarumaFS2XXX.getIntValue(rc, 7, 3);
                    // A non-zero three-digit payment field at offset 7 gives 131076 (0x20004),
                    // otherwise 65540 (0x10004); both contain bit 4.
                    return estado
                            | ((formaPgto > 0) ? 131076L
                                    : 65540L);
                case '2':
                    flagEstado = FLAG_EM_CNF;
                    return estado | 8L;
                case '3':
                    flagEstado = FLAG_EM_CV;
                    return estado | 0x80L;
                case '4':
                    flagEstado = FLAG_EM_CNV;
                    return estado | 0x40L;
                case '5':
                    flagEstado = FLAG_EM_CNF;
                    return estado | 8L;
                case '7':
                    flagEstado = FLAG_EM_VENDA;
                    // 524292 (0x80004) when the printer's subtotal differs from the amount still
                    // to pay, 262148 (0x40004) when they are equal.
                    return estado
                            | ((!subtotal.equals(saldoAPagar)) ? 524292L
                                    : 262148L);
                case '8':
                case '9':
                    flagEstado = FLAG_EM_VENDA;
                    return estado | 0x100004L;
                default:
                    flagEstado = FLAG_FORA_CUPOM;
                    // Any unlisted response byte clears the local state and returns bit
                    // 0x80000000, which none of the masks used here match.
                    return estado | 0x80000000L;
            }
        } catch (ExcecaoErroImpressoraSemComunicacao e)
        {
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
        }
    }

    public long getEstadoImpressora()
    {
        return 0;
    }

    protected String simplifica(CSIBigDecimal num)
    {
        String r = num.movePointLeft(3).toString().replace('.', ',');
        if (r.indexOf(',') > 0)
        {
            int i = r.length() - 1;
            while ((i >= 0) && (r.charAt(i) == '0'))
            {
                i--;
            }
            if ((r.charAt(i)) == ',')
                i--;
            return r.substring(0, i + 1);
        }
        return r;
    }

    public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora
    {
        return false;
    }

    public CSIBigDecimal getInformacaoANF(String codAcumulador)
            throws ExcecaoErroImpressora
    {
        // Reads the 1001-byte totals response, where ANF slot values are 14-digit fields every 14
        // bytes from offset 618. Code "01" reads offset 618 and "03" reads 646.
        RetornoIF rc = envia("\u001b\u00ed", 1001, true /* leitura? */,
                1000 /* tmp espera */);
        int cod = Integer.parseInt(codAcumulador) - 1;
        long l = ProtocoloDarumaFS2XXX.getLongValue(rc, 618 + (cod * 14), 14);
        return new CSIBigDecimal(l, 2);
    }

    public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento)
            throws ExcecaoErroImpressora
    {
        RetornoIF rc = envia("\u001b\u00ed", 1001, true /* leitura? */,
                1000 /* tmp espera */);
        // Codes 1..16 map to indexes 0..15. Higher codes subtract 35, matching the 51..66 codes
        // that `sincronizaTabelaPagamentos` gives forms with a receipt: "51" maps to index 16,
        // which is offset 156 + 16*14 = 380.
        int cod = Integer.parseInt(codPagamento);
        cod = cod <= 16 ? cod - 1 : cod - 35;
        long l = ProtocoloDarumaFS2XXX.getLongValue(rc, 156 + (cod * 14), 14);
        return new CSIBigDecimal(l, 2);
    }

    public Data getLeituraDataAtual() throws ExcecaoErroImpressora
    {
        RetornoIF rc;

        try
        {
            rc = envia("\u001b\u00e6", 19, true /* leitura */,
                    500 /* 500ms */);            
        } catch (ExcecaoErroImpressoraSemComunicacao e)
        {
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
        }
       
        // The first 12 characters are ddMMyyHHmmss; the year goes to `Data` as the two digits
        // read.
        String data = ProtocoloDarumaFS2XXX.getStringValue(rc, 0, 12);

        Hora h;
        try {
        	h = new Hora(Integer.parseInt(data.substring(6, 8)), Integer
                    .parseInt(data.substring(8, 10)), Integer.parseInt(data
                    .substring(10, 12)));
        } catch (Exception e) {
            CSIDebug
                    .println(new StringBuffer(
                            "ImpressoraFiscalDarumaFS2xxx::getLeituraDataAtual() -> erro data/hora [")
                            .append(data).append("]!!!").toString());
            // A clock string that does not parse is reported as a communication failure, so
            // callers take their retry path instead of using a bad date.
            throw new ExcecaoErroImpressoraSemComunicacao();
        }
        
        try
        {
            Data d = new Data(Integer.parseInt(data.substring(0, 2)), Integer
                    .parseInt(data.substring(2, 4)), Integer.parseInt(data
                    .substring(4, 6)), h);
            return d;
        } catch (Exception e)
        {
            CSIDebug
                    .println(new StringBuffer(
                            "ImpressoraFiscalDarumaFS2xxx::getLeituraDataAtual() -> erro data/hora [")
                            .append(data).append("]!!!").toString());
            throw new ExcecaoErroImpressoraSemComunicacao();
        }
    }

    public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora
    {
        Data dataAbertura = null;
        // The stored value is ddMMyyyy, in the format `iniciaDia` writes; everything after the
        // month is taken as the year.
        String data = cmos.getDataAbertura();

        CSIDebug
                .println(new StringBuffer(
                        "ImpressoraFiscalDarumaFS2xxx::getLeituraDataUltimaAbertura() -> data CMOS = '")
                        .append(data).append("'").toString());
        try
        {
            int dia = Integer.parseInt(data.substring(0, 2));
            int mes = Integer.parseInt(data.substring(2, 4));
            int ano = Integer.parseInt(data.substring(4));

            dataAbertura = new Data(dia, mes, ano);
        } catch (Exception e)
        {
            // CMOS zerada?
            dataAbertura = getLeituraDataAtual();

            // Bit 1 comes only from response '0' when bit 1 of status byte 4 is clear, and in that
            // case the opening date is taken as the day before.
            if ((getEstadoFiscal() & 1L) != 0)
            {
                // A data atual menos um dia é a data do último cupom
                dataAbertura = dataAbertura.subtraiDias(1);
            }

            try
            {
                data = StringUtil.sprintf("%02d%02d%04d", new Object[]
                { new Integer(dataAbertura.getDia()),
                        new Integer(dataAbertura.getMes()),
                        new Integer(dataAbertura.getAno()) });

                cmos.beginTransaction();
                cmos.setDataAbertura(data);
                cmos.commitTransaction();
            } catch (ExcecaoNaoLocal ex)
            {
                CSIDebug
                        .println("ImpressoraFiscalDaruma::getLeituraDataUltimaAberturaData() -> ERRO gravando data na CMOS");

                try
                {
                    cmos.rollbackTransaction();
                } catch (ExcecaoNaoLocal a)
                {
                    // Não faz nada
                }

                // The write failed after the date was already known, so the error is marked as
                // accepted and the call may be repeated.
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(true);
                throw ee;
            }
        }
        return dataAbertura;
    }

    public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora
    {
        // Uses the same 57-byte response as `getLeituraNumeroSerie`: the number is four digits at
        // offset 22.
        RetornoIF rc = envia("\u001b\u00e9", 57, true /* leitura? */,
                500 /* 500ms de timeout */);
        return ProtocoloDarumaFS2XXX.getIntValue(rc, 22, 4);
    }

    public int getLeituraNumeroCupom() throws ExcecaoErroImpressora
    {
        try
        {
            // Uses the same 59-byte response as `getEstadoFiscal`, where the cupom number is six
            // digits at offset 1.
            RetornoIF rc = envia("\u001b\u00eb", 59, true /* leitura? */,
                    500 /* 500ms de timeout */);
            return ProtocoloDarumaFS2XXX.getIntValue(rc, 1, 6);
        } catch (ExcecaoErroImpressoraSemComunicacao e)
        {
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
        }
    }

    public String getLeituraNumeroSerie() throws ExcecaoErroImpressora
    {
        RetornoIF rc = envia("\u001b\u00e9", 57, true /* leitura? */,
                500 /* 500ms de timeout */);
        return ProtocoloDarumaFS2XXX.getStringValue(rc, 9, 9);
    }

    public String getLeituraModeloImpressora() throws ExcecaoErroImpressora
    {
        // The constructor calls this as the first exchange after opening the port and ignores the
        // text, so an unreachable printer fails construction here.
        RetornoIF rc = envia("\u001b\u00f1", 84, true /* leitura? */,
                500 /* 500ms de timeout */);
        CSIDebug.println(new StringBuffer("Modelo:").append(
                new String(rc.resposta)).toString());
        return ProtocoloDarumaFS2XXX.getStringValue(rc, 9, 9);
    }

    public Map getLeituraTodosTotaisTributacao()
            throws ExcecaoErroImpressora
    {
        // Reads the same 393-byte response as `calculaImpostoDiario`. Each configured rate slot i
        // yields the 14-digit value at 162 + 14*i under the key "T" plus the slot letter.
        setFlagReenvio(false);
        Map result = new Hashtable();
        CSIBigDecimal val;
        String cmd = "\u001b\u00ec";
        RetornoIF rt = envia(cmd, 393 /* tamanho esperado da resposta */,
                true /* leitura? */, 1000 /* tmp espera */);
        for (int i = 0; i < 16; i++)
        {
            if (tabelaAliq[i] != null)
            {
                // Pega o valor acumulado
                val = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(rt,
                        162 + i * 14, 14), 2);
                result.put(new StringBuffer().append('T').append(
                        tabelaAliq[i].charAt(0)).toString(), val);
            }
        }

        result.put("F ",
                new CSIBigDecimal(ProtocoloDarumaFS2XXX
                        .getLongValue(rt, 120, 14), 2));
        result.put("I ",
                new CSIBigDecimal(ProtocoloDarumaFS2XXX
                        .getLongValue(rt, 134, 14), 2));
        result.put("N ",
                new CSIBigDecimal(ProtocoloDarumaFS2XXX
                        .getLongValue(rt, 148, 14), 2));

        return result;
    }

    public InfoTotaisTributacao getLeituraTotaisTributacao(
            String codTotalizador) throws ExcecaoErroImpressora
    {
        // `codTotalizador` is not read. Cupom values are the daily totals minus the snapshot
        // `iniciaCupomVenda` stored: a daily sales total of 1500.00 with a snapshot of 1420.00
        // gives 80.00 for this cupom.
        RegistradoresFiscais t = calculaImpostoDiario();
        CSIBigDecimal totImpostoCupom = t.getTotImposto().subtract(
                cmos.getTotalTributacao());
        CSIBigDecimal totVendaCupom = t.getTotVendido().subtract(
                cmos.getTotalVenda());
        return new InfoTotaisTributacao(totVendaCupom, totImpostoCupom, t
                .getTotVendido(), t.getTotImposto());
    }

    public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador)
            throws ExcecaoErroImpressora
    {        
        // Bit 4 is set only for state responses '1', '7', '8' and '9'; any other state returns all
        // zeros without further reads.
        long estado = getEstadoFiscal();
        if ((estado & FLAG_EM_CV) == 0)
        {
            return new InfoTotaisVenda(CSIBigDecimal.getZero(), CSIBigDecimal
                    .getZero(), CSIBigDecimal.getZero(), CSIBigDecimal
                    .getZero(), CSIBigDecimal.getZero(), CSIBigDecimal
                    .getZero());
        }

        RegistradoresFiscais t = calculaImpostoDiario();
        CSIBigDecimal totImposto = t.getTotImposto().subtract(
                cmos.getTotalTributacao());
        CSIBigDecimal totVenda = t.getTotVendido().subtract(
                cmos.getTotalVenda());
        CSIBigDecimal totDescontos = t.getTotDesconto().subtract(
                cmos.getTotalDescontos());
        CSIBigDecimal totCancelamentos = t.getTotCancelado().subtract(
                cmos.getTotalCancelamentos());
        // The state read above already refreshed `saldoAPagar`, but it is read again here after
        // the register exchange.
        RetornoIF rc = envia("\u001b\u00eb", 59, true /* leitura? */,
                500 /* tmp espera */);

        saldoAPagar = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(rc,
                10, 12), 2);

        CSIBigDecimal descSubtotal;
        try
        {
        	// Any failure reading the stored subtotal discount, not just a storage error, is
        	// reported as zero.
        	descSubtotal = cmos.getTotalDescontosSubtotal();
        } catch (Exception e)
        {
        	descSubtotal = CSIBigDecimal.getZero();
        }
        return new InfoTotaisVenda(totVenda, totCancelamentos, totDescontos,
        		saldoAPagar, totImposto, descSubtotal);
    }

    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(
            String codTotalizador) throws ExcecaoErroImpressora
    {
        RegistradoresFiscais regs = calculaImpostoDiario();
        CSIBigDecimal imposto = regs.getTotImposto();
        CSIBigDecimal descontos = regs.getTotDesconto();
        CSIBigDecimal cancelamentos = regs.getTotCancelado();
        // Sales are rebuilt as the net register plus discounts and cancellations. For example, 900
        // net, 50 discounts and 50 cancellations report 1000 sold.
        CSIBigDecimal vendas = regs.getTotVendido().add(descontos).add(
                cancelamentos);

        RetornoIF rc = envia("\u001b\u00ed", 1001, true /* leitura? */,
                1000 /* tmp espera */);
        int numCanc = ProtocoloDarumaFS2XXX.getIntValue(rc, 18, 6);

        // The cancellation total is passed in both the second and fourth positions; the
        // cancellation count is six digits at offset 18 of the 1001-byte response.
        return new InfoTotalizadoresDiarios(vendas, cancelamentos, descontos,
                cancelamentos, imposto, numCanc, 0);
    }

    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais()
            throws ExcecaoErroImpressora
    {
        // Obtém os grandes totais
        RetornoIF rc = envia("\u001b\u00ec", 393 /* tamanho da resposta */,
                true /* leitura? */, 2500 /* tmp espera */);
        // The previous grand total is 18 digits at offset 0 and the current one 18 digits at
        // offset 18, both with two implied decimals.
        CSIBigDecimal gtAnt = new CSIBigDecimal(ProtocoloDarumaFS2XXX
                .getLongValue(rc, 00, 18), 2);
        CSIBigDecimal gt = new CSIBigDecimal(ProtocoloDarumaFS2XXX
                .getLongValue(rc, 18, 18), 2);

        rc = envia("\u001b\u00ed", 1001 /* tamanho da resposta */,
                true /* leitura? */, 2500 /* tmp espera */);
        // The two counters are read from the 1001-byte response, six digits each at offsets 42 and
        // 48, next to the cancellation count at offset 18.
        int cro = ProtocoloDarumaFS2XXX.getIntValue(rc, 42, 6);
        int crz = ProtocoloDarumaFS2XXX.getIntValue(rc, 48, 6);
        int numCanc = ProtocoloDarumaFS2XXX.getIntValue(rc, 18, 6);

        InfoTotalizadoresGlobais info = new InfoTotalizadoresGlobais(gt, gtAnt,
                crz, numCanc, 0, cro);

        return info;
    }

    public void habilita() throws ExcecaoPerifericos
    {
        setHabilitado(true);
    }

    public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora
    {
        // Lines are padded to 48 characters. While a CV or CNF is open (by the local flag) the
        // line is printed at once; otherwise it is kept in `cmos` for `finalizaVenda`.
        texto = StringUtil.completaString(texto, 48, ' ', false);

        if ((flagEstado == FLAG_EM_CV) || (flagEstado == FLAG_EM_CNF))
        {
            String cmd = "\u001b\u00d7" + texto;
            envia(cmd, 7, true /* é leitura */, 5000 /* tmp espera */);
        } else
        {
            int nlnf = cmos.getQuantLinhasComentario();

            // Keeps at most eight buffered lines; further lines are dropped with no error.
            if (nlnf < 8)
            {
                try
                {
                    cmos.setLinhaComentario(nlnf, texto);
                    cmos.setQuantLinhasComentario(++nlnf);
                } catch (ExcecaoNaoLocal e)
                {
                    throw new ExcecaoErroImpressora("PER730");
                }
            }
        }
    }

    public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado
    {
    	// `codigosANF` is not read. The report slot is sent as two digits, so 1 becomes "01".
    	String cmd = "\u001b\u00d2" + (relGer < 10 ? "0" + relGer : relGer + "");
        try
        {
            envia(cmd, 15, false /* não é leitura */, 5000 /* tmp espera */);
            flagEstado = FLAG_EM_CNF;
        } catch (ExcecaoErroImpressora e)
        {
            if (e.getComandoAceito())
            {
                flagEstado = FLAG_EM_CNF;
            }
            throw e;
        }
    }

    public void iniciaCNV(String codFormaPagamento)
            throws ExcecaoErroImpressora
    {
        // Sends nothing to the printer: it only records the payment code in `cmos` and marks the
        // CNV state locally.
        try
        {
            cmos.setFormaPagamentoDoCNV(codFormaPagamento);
            flagEstado = FLAG_EM_CNV;
        } catch (ExcecaoNaoLocal e)
        {
            throw new ExcecaoErroImpressora("PER730");
        }
    }

    public void iniciaCupomVenda(String identificacaoCliente)
            throws ExcecaoErroImpressora
    {
        iniciaCupomVenda(identificacaoCliente, "", "");
    }

    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente)
            throws ExcecaoErroImpressora
    {
        iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
    }

    public void iniciaCupomVenda(String identificacaoCliente,
            String nomeCliente, String endereco) throws ExcecaoErroImpressora
    {
        try
        {
            // Clears the comment buffer so lines from an earlier sale are not printed on this
            // cupom.
            cmos.setQuantLinhasComentario(0);
        } catch (ExcecaoNaoLocal e)
        {
            throw new ExcecaoErroImpressora("PER730");
        }

        // Obtém valores acumulados
        RegistradoresFiscais trib;
        try
        {
            // The snapshot must be taken before the cupom opens, so that later subtractions in
            // `getLeituraTotaisVenda` and `getLeituraTotaisTributacao` cover only this cupom.
            trib = calculaImpostoDiario();
        } catch (ExcecaoErroImpressoraSemComunicacao e)
        {
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
        }

        // Grava valores
        try
        {
            // The four totals are written in one transaction; a failure rolls back and the cupom
            // is never opened.
            cmos.beginTransaction();
            cmos.setTotalTributacao(trib.getTotImposto());
            cmos.setTotalVenda(trib.getTotVendido());
            cmos.setTotalCancelamentos(trib.getTotCancelado());
            cmos.setTotalDescontos(trib.getTotDesconto());
            cmos.commitTransaction();
        } catch (ExcecaoNaoLocal e)
        {
            try
            {
                cmos.rollbackTransaction();
            } catch (ExcecaoNaoLocal f)
            {
                // Nada faz...
            }
            throw new ExcecaoErroImpressora("PER730");
        }

        // Entra em Cupom de Venda
        try
        {
            envia("\u001b\u00c8", 13, false /* não é leitura */,
                    5000 /* tmp espera */);
            flagEstado = FLAG_EM_VENDA;
        } catch (ExcecaoErroImpressora e)
        {
            if (e.getComandoAceito())
            {
                flagEstado = FLAG_EM_VENDA;
            }
            throw e;
        }
    }

    public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor)
            throws ExcecaoErroImpressora
    {
        // Obtém o número do cupom
        int cupom;

        try
        {
            // The current cupom number is embedded in the command, so it is read first; a lost
            // link here is marked as safe to resend.
            cupom = getLeituraNumeroCupom();
        } catch (ExcecaoErroImpressoraSemComunicacao e)
        {
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
        }

        // Payment code, six-digit cupom number, then the value in cents as 12 digits: 10.50
        // becomes 1050, sent as "000000001050".
        String cmd = StringUtil.sprintf("\u001b\u00d5%s%06d%012ld", new Object[]
        { codFormaPagamento, new Integer(cupom),
                new Long(valor.movePointRight(2).setScale(0, 4).longValue()) });
        try
        {
            envia(cmd, 15, false /* não é leitura */, 10000 /* tmp espera */);
            flagEstado = FLAG_EM_CV;
        } catch (ExcecaoErroImpressora e)
        {
            if (e.getComandoAceito())
            {
                flagEstado = FLAG_EM_CV;
            }
            throw e;
        }
    }

    public void iniciaDia() throws ExcecaoErroImpressora
    {
        Data dtAtual = getLeituraDataAtual();
        // The opening date is stored as ddMMyyyy before the printer command. A storage failure
        // stops here and is flagged as not re-sendable.
        String data = StringUtil.sprintf("%02d%02d%04d", new Object[]
        { new Integer(dtAtual.getDia()), new Integer(dtAtual.getMes()),
                new Integer(dtAtual.getAno()) });
        try
        {
            cmos.beginTransaction();
            cmos.setDataAbertura(data);
            cmos.commitTransaction();
        } catch (ExcecaoNaoLocal e)
        {
            try
            {
                cmos.rollbackTransaction();
            } catch (ExcecaoNaoLocal f)
            {
                // Não faz nada
            }
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }

        envia("\u001b\u00fa", 13, false /* não é leitura */,
                30000 /* tmp espera */);
    }

    public void iniciaHorarioVerao() throws ExcecaoErroImpressora
    {
        try
        {
            envia("\u001b\u00e4XX1XXXXXXXXXXXXXXXXX", 7,
                    false /* não é leitura */, 10000 /* tmp espera */);
            setHorarioVeraoAtivo(true);
        } catch (ExcecaoErroImpressora e)
        {
            if (e.getComandoAceito())
            {
                setHorarioVeraoAtivo(true);
            }
            throw e;
        }
    }

    public void liberaRecursos() throws ExcecaoPerifericos
    {
    	// Closes the link opened by `abrirComunicacao`; the instance cannot talk to the printer
    	// afterwards.
    	protocolo.fecharComunicacao();
    }

    public void limpaErroPendente()
    {
    }

    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago)
            throws ExcecaoErroImpressora
    {
        // The value is sent in cents as 12 digits, so 25.5 becomes "000000002550". The caller's
        // code goes straight into the command.
        String cmd = StringUtil.sprintf("\u001b\u00cf" + codPagamento + "%012ld\u00ff",
                new Object[]
                { new Long(valorPago.movePointRight(2).setScale(0, 4).longValue()) });
        envia(cmd, 19, false /* não é leitura */, 1000 /* tmp espera */);
    }

    public void reset() throws ExcecaoErroImpressora
    {
    }

    public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos)
            throws ExcecaoErroImpressora
    {
        Vector result = new Vector();

        int i, j;

        for (i = 0; i < anfs.length; i++)
        {
            // Names are trimmed in place in the caller's array. Matching ignores case and looks
            // only at indexes 0..14.
            anfs[i] = anfs[i].trim();
            for (j = 0; j < 15; j++)
            {
                CSIDebug
                        .println(new StringBuffer(
                                "ImpressoraFiscalDarumaFS2xxx::sincronizaTabelaANFs() -> comparando ")
                                .append(anfs[i]).append(" e ").append(
                                        tabelaANFs[j]).toString());

                if (tabelaANFs[j] != null
                        && anfs[i].equalsIgnoreCase(tabelaANFs[j]))
                {
                    // The code is the one-based slot number in two digits: index 4 gives "05".
                    codigos[i] = ((j + 1) <= 9) ? "0" + (j + 1)
                            : (j + 1) + "";
                    break;
                }
            }
            // `j` reaches 15 only when the search ran out without a match.
            if (j >= 15)
            {
                try
                {
                    CSIDebug
                            .println(new StringBuffer(
                                    "ImpressoraFiscalDarumaFS2xxx::sincronizaTabelaANFs() -> definindo o acumulador ")
                                    .append(anfs[i]).toString());
                    // The printer chooses the slot. Its two-character reply is used as the code
                    // and, once parsed, as the place to record the name locally.
                    String idx = defineANF(anfs[i]);
                    codigos[i] = idx;
                    tabelaANFs[Integer.parseInt(idx) - 1] = anfs[i];
                } catch (ExcecaoErroImpressora e)
                {
                    CSIDebug
                            .println(new StringBuffer(
                                    "ImpressoraFiscalDarumaFS2xxx::sincronizaTabelaANFs() -> erro incluindo ANF: ")
                                    .append(anfs[i]).toString());
                    codigos[i] = "";
                    result.add(anfs[i]);
                }
            }
        }
        // The returned array lists only the names that could not be defined; their codes were set
        // to "".
        String[] res = new String[result.size()];
        for (i = 0; i < res.length; i++)
        {
            res[i] = (String) result.elementAt(i);
            CSIDebug.println(new StringBuffer(
                    "ImpressoraFiscalDarumaFS2xxx::sincronizaTabelaANFs() -> nao incluido: ")
                    .append(res[i]).toString());
        }
        return res;
    }

    public String[] sincronizaTabelaPagamentos(String[] formasPagamentos,
            boolean[] emiteComprovante, String[] codigos)
            throws ExcecaoErroImpressora
    {

        Vector result = new Vector();

        int i, j;

        // Every receipt flag is overwritten as output. After trimming, only a form named
        // "DINHEIRO" (any case) is set to false.
        for (i = 0; i < emiteComprovante.length; i++)
        {

            emiteComprovante[i] = true;
        }
        for (i = 0; i < formasPagamentos.length; i++)
        {
            formasPagamentos[i] = formasPagamentos[i].trim();

            if (formasPagamentos[i].toUpperCase().equals("DINHEIRO"))
            {
                emiteComprovante[i] = false;
            }
            // Forms without a receipt search indexes 0..15 and forms with one search 16..31.
            int indIni = (!emiteComprovante[i]) ? 0 : 16;
            int indFim = (!emiteComprovante[i]) ? 16 : 32;

            boolean achouPgto = false;
            for (j = indIni; j < indFim; j++)
            {
                CSIDebug
                        .println(new StringBuffer(
                                "ImpressoraFiscalDarumaFS2xxx::sincronizaTabelaPagamentos() -> comparando ")
                                .append(formasPagamentos[i]).append(" com ")
                                .append(tabelaPgtos[j]).toString());
                if (formasPagamentos[i].equalsIgnoreCase(tabelaPgtos[j]))
                {
                    achouPgto = true;
                    // Sem comprovante: '01' a '16'; com comprovante: posição + 35
                    if (!emiteComprovante[i])
                    {
                        codigos[i] = (j + 1) < 10 ? "0" + (j + 1) : "" + (j + 1);
                    }
                    else
                    {
                        // With a receipt the code is index + 35, so index 16 gives "51" and index
                        // 31 gives "66".
                        codigos[i] = (j + 35) + "";
                    }                    
                    break;
                }
            }

            // Não encontrou a entrada na tabela, vamos tentar inserir
            if (!achouPgto)
            {
                // Takes the first empty slot in the half being searched.
                for (j = indIni; j < indFim; j++)
                {
                    if (tabelaPgtos[j] == null)
                    {
                        break;
                    }
                }
                try
                {
                    // A free index 3 without a receipt is defined as 4, and a free index 18 with
                    // one as 53. The printer's reply becomes the code.
                    int pgtIns = (!emiteComprovante[i]) ? j + 1 : j + 35;
                    String idx = definePgtos(pgtIns, formasPagamentos[i]);
                    codigos[i] = idx;
                    tabelaPgtos[j] = formasPagamentos[i];
                } catch (ExcecaoErroImpressora e)
                {
                    codigos[i] = "";
                    result.add(formasPagamentos[i]);
                }
            }
        }
        String[] res = new String[result.size()];
        for (i = 0; i < res.length; i++)
        {
            res[i] = (String) result.elementAt(i);
        }
        return res;
    }

    public String[] sincronizaTabelaTributacoes(String[] tributacoes,
            CSIBigDecimal[] aliquotas, String[] codigos)
            throws ExcecaoErroImpressora
    {
        // The search limit starts at 16 and is cut to the first index whose entry equals
        // `CSIBigDecimal.getCem()`.
        int tamanhoTabelaAliq = 16;

        CSIDebug
                .println(new StringBuffer(
                        "ImpressoraFiscalDarumaFS2xxx::sincronizaTabelaTributacoes() -> TabelaAliq = ")
                        .append(tabelaAliq).toString());

        for (int i = 0; (i < 16) && (tamanhoTabelaAliq == 16); i++)
        {
            if (tabelaAliq[i] != null
                    && tabelaAliq[i].equals(CSIBigDecimal.getCem()))
            {
                tamanhoTabelaAliq = i;
            }
        }

        Vector aliqNaoCadastradas = new Vector();
        boolean achou;
        int i, j;
        // Rates are only matched against the table read at startup; no rate is defined on the
        // printer here. Names are upper-cased in place in the caller's array.
        for (i = 0; i < tributacoes.length; i++)
        {
            achou = false;
            tributacoes[i] = tributacoes[i].toUpperCase();
            // Entries starting with I, F or N get fixed codes with a trailing space, without
            // consulting the rate table.
            if (tributacoes[i].charAt(0) == 'I')
            {
                codigos[i] = "I ";
            } else if (tributacoes[i].charAt(0) == 'F')
            {
                codigos[i] = "F ";
            } else if (tributacoes[i].charAt(0) == 'N')
            {
                codigos[i] = "N ";
            } else {
                for (j = 0; j < tamanhoTabelaAliq && !achou; j++)
                {
                    if (tabelaAliq[j] != null)
                    {
                        CSIDebug
                                .println(new StringBuffer(
                                        "ImpressoraFiscalDarumaFS2xxx::sincronizaTabelaTributacoes() -> tabelaAliq[")
                                        .append(j).append("]=").append(
                                                Long.parseLong(tabelaAliq[j]
                                                        .substring(1))).append(
                                                "aliquota[").append(i).append(
                                                "]=").append(
                                                aliquotas[i].movePointRight(2)
                                                        .longValue()).toString());

                        // The slot's digits are compared with the rate in hundredths: 18.00
                        // becomes 1800 and matches an entry whose last four characters are "1800".
                        if (Long.parseLong(tabelaAliq[j].substring(1)) == aliquotas[i]
                                .movePointRight(2).longValue())
                        {
                            achou = true;
                            break;
                        }
                    }
                }

                if (achou)
                {
                    // `j` still points at the matching slot because of the break, so the code is
                    // "T" followed by that slot's letter.
                    codigos[i] = "T" + tabelaAliq[j].charAt(0);
                    CSIDebug
                            .println(new StringBuffer(
                                    "ImpressoraFiscalDarumaFS2xxx::sincronizaTabelaTributacoes() -> achou ")
                                    .append(tributacoes[i]).append(" em  ")
                                    .append(codigos[i]).toString());
                } else
                {
                	aliqNaoCadastradas.addElement(tributacoes[i]);
                	codigos[i] = "";
                }
            }
        }
        String[] result = new String[aliqNaoCadastradas.size()];
        for (i = 0; i < result.length; i++)
        {
            result[i] = (String) aliqNaoCadastradas.elementAt(i);
        }
        CSIDebug
                .println(new StringBuffer(
                        "ImpressoraFiscalDarumaFS2xxx::sincronizaTabelaTributacoes() -> tamanhoTabelaAliq = ")
                        .append(tamanhoTabelaAliq).toString());
        return result;
    }

    /**
     * Returns the one-based slot whose name matches exactly, or else the slot defined on the
     * printer. If defining fails, it returns one past the first non-null entry, and since
     * `leituraPersonalizacoes` never leaves report names null, that is 1.
     */
    private int sincronizaRelatorioGerencial(String tributacao)
            throws ExcecaoErroImpressora
    {
        int prim = -1;
        for (int i = 0; i < 16; i++)
        {
            if (prim == -1 && tabelaGer[i] != null)
            {
                prim = i;
            }
            if (tributacao.equals(tabelaGer[i]))
            {
                return i + 1;
            }
        }
        // Não encontrou, tenta incluir:

        int def = 0;
        try
        {
            def = defineGer(tributacao);
        } catch (ExcecaoErroImpressora e)
        {
            def = -1;
        }
        return (def == -1) ? prim + 1 : def;
    }

    public void somaEmANF(String codANF, CSIBigDecimal valor)
            throws ExcecaoErroImpressora
    {
        try
        {
            // The value goes to `cmos` before the printer command, so a storage failure stops the
            // call before anything reaches the printer.
            cmos.setValorTotalCNV(valor);
        } catch (ExcecaoNaoLocal e)
        {
            throw new ExcecaoErroImpressora("PER730");
        }

        // Unlike `recebePagamento`, no `setScale` is applied before `longValue`: 12.34 is sent as
        // 1234, padded to 12 digits after the fixed middle field.
        String cmd = StringUtil.sprintf("\u001b\u00d4%s1000000000000%012ld\u00ff", new Object[]
        { codANF,
                new Long(valor.movePointRight(2).longValue()) });

        try
        {
            envia(cmd, 27, false /* não é leitura */, 30000 /* tmp espera */);
            flagEstado = FLAG_EM_CNV;
        } catch (ExcecaoErroImpressora e)
        {
            if (e.getComandoAceito())
            {
                flagEstado = FLAG_EM_CNV;
            }
            throw e;
        }
    }

    public void totalizaCupom(CSIBigDecimal totalVendas,
            CSIBigDecimal descontoTotal, String descrDesconto,
            CSIBigDecimal totalImposto) throws ExcecaoErroImpressora
    {
        // Verifica se está em um cupom de venda
        long estado = getEstadoFiscal();

        CSIDebug
                .println(new StringBuffer(
                        "ImpressoraFiscalDarumaFS2xxx::totalizaCupom() -> total ECF=")
                        .append(subtotal.toString()).append(" total aplic=")
                        .append(totalVendas.toString()).toString());

        // Error 90 is raised when bit 4 is missing from the state (any response other than '1',
        // '7', '8' or '9'); error 89 when the application's total differs from the printer's
        // subtotal.
        if ((estado & FLAG_EM_CV) == 0)
        {
            throw new ExcecaoErroFiscal("PER701", 90);
        }

        if (!totalVendas.equals(subtotal))
        {
            throw new ExcecaoErroFiscal("PER701", 89);
        }

        // Totaliza aplicando o desconto no subtotal
        String cmd = StringUtil.sprintf("\u001b\u00ce1%012ld", new Object[] { new Long(descontoTotal
                .movePointRight(2).setScale(0, 4).longValue()) });
        envia(cmd, 19, false /* não é leitura */, 5000 /* tmp espera */);

        try
        {
            // Stores the printer subtotal from before the discount; `getLeituraTotaisVenda` reads
            // it back as its subtotal discount.
            cmos.setTotalDescontosSubtotal(subtotal);
        } catch (ExcecaoNaoLocal e)
        {
            throw new ExcecaoErroImpressora("PER730");
        }
    }

    public void trocaOperador(String codOperador)
    {        
    }

    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago,
            String descrRecebimento) throws ExcecaoErroImpressora
    {
        // The same as the two-argument form, with the description appended after the 12-digit
        // value and before the closing byte.
        String cmd = StringUtil.sprintf("\u001b\u00cf" + codPagamento
                + "%012ld%s\u00ff", new Object[]
        {
                new Long(valorPago.movePointRight(2).setScale(0, 4).longValue()),
                descrRecebimento });
        envia(cmd, 19, false /* não é leitura */, 1000 /* tmp espera */);
    }

    /**
     * Synchronized so that exchanges made through this instance never interleave their request and
     * response. The string is converted to bytes through `StringUtil.asciiToByteArray`.
     */
    protected synchronized RetornoIF envia(String comando, int tamResposta,
            boolean ehLeitura, int timeOut) throws ExcecaoErroImpressora
    {
        byte[] cmd = StringUtil.asciiToByteArray(comando);
        return protocolo.envia(cmd, tamResposta, ehLeitura, timeOut);
    }
    
    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
            Data dataFinal) throws ExcecaoErroImpressora
    {
        // The "s" variant of the memory-read command with ddMMyy start and end dates. It goes
        // straight to `protocolo` rather than through `envia`, so it does not take this instance's
        // lock.
        String cmd = StringUtil.sprintf("\u001b\u00fbs%02d%02d%02d%02d%02d%02d", new Object[]
        {
                new Integer(dataInicial.getDia()),
                new Integer(dataInicial.getMes()),
                new Integer(dataInicial.getAno() % 100),
                new Integer(dataFinal.getDia()),
                new Integer(dataFinal.getMes()),
                new Integer(dataFinal.getAno() % 100) });
        protocolo.envia_cmd_MF(cmd, arquivo);
    }

    public void salvaMemoriaFiscalArquivoReducao(File arquivo,
            int reducaoInicial, int reducaoFinal) throws ExcecaoErroImpressora
    {
        // Reduction-range variant: two six-digit numbers, handed directly to `protocolo` with the
        // target file.
        String cmd = StringUtil.sprintf("\u001b\u00fbs%06d%06d", new Object[]
        { new Integer(reducaoInicial), new Integer(reducaoFinal) });
        protocolo.envia_cmd_MF(cmd, arquivo);
    }

    public void vendeProduto(String codigo, String descricao,
            String totalizador, CSIBigDecimal valorUnitario,
            CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
            CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
            String descrDesconto, int layoutLinhaVenda)
            throws ExcecaoErroImpressora
    {
        this.vendeProduto(codigo, descricao, totalizador, valorUnitario,
                quantidade, valorTotal, unidade, reducaoBase, valorDesconto,
                descrDesconto, layoutLinhaVenda, null);
    }
    
    public void vendeProduto(String codigo, String descricao,
            String totalizador, CSIBigDecimal valorUnitario,
            CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
            CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
            String descrDesconto, int layoutLinhaVenda, String linhaExtra)
            throws ExcecaoErroImpressora
    {
        String descricaoLonga = "";

        if (linhaExtra != null && !linhaExtra.equals(""))
        {
            // An extra line is padded to 24 characters and put before the description. In that
            // case the description is not cut to the maximum length.
            linhaExtra = StringUtil.completaString(linhaExtra, 24, ' ', true);
            descricao = linhaExtra + " " + descricao;
        } else if (descricao.length() > getTamanhoMaximoDescricaoProduto())
        {
            descricao = descricao.substring(0,
                    getTamanhoMaximoDescricaoProduto());
        }
               
        // Sets `qtdeCalculada` and `valorUnitarioCalculado` for the send below. When no exact
        // combination is found, the short layout 1 is abandoned for layout 0.
        if (!ajustaValoresVendaPesoVariavel(valorUnitario, quantidade,
                valorTotal))
        {
            descricaoLonga += "\n          P.Unit: "
                    + valorUnitario.toString() + "    Qtde: "
                    + quantidade.toString();

            if (layoutLinhaVenda == 1)
            {
                layoutLinhaVenda = 0;
            }
        }

        String qtdLVLU = "";
        if (layoutLinhaVenda == 1)
        {
            // Layout 1 allows at most five characters of quantity text: "1,5" is padded with '0'
            // to five characters, the side depending on whether it contains a comma. Anything
            // longer switches to layout 0.
            qtdLVLU = simplifica(qtdeCalculada);
            if (qtdLVLU.length() <= 5)
            {
                qtdLVLU = StringUtil.completaString(qtdLVLU, 5, '0', qtdLVLU
                        .indexOf(',') < 0);
            } else
            {
                layoutLinhaVenda = 0;
            }
        }

        String cmd;
        if (layoutLinhaVenda == 1)
        {            
            // Layout 1 uses the last six characters of the code and a 13-character description.
            // The unit value moves one place left before its nine digits are formatted.
            codigo = codigo.substring(codigo.length() - 6);
            descricao = StringUtil.completaString(descricao, 13, ' ', false);
            cmd = StringUtil.sprintf("\u001b\u00c9%s%s1%09ld%09ld%s%s\u00ff", new Object[]
            { totalizador, codigo,
                    new Long(valorDesconto.movePointRight(2).setScale(0, 4).longValue()),
                    new Long(valorUnitarioCalculado.movePointLeft(1)
                            .longValue()), qtdLVLU, descricao });
            envia(cmd, 21, false /* não é leitura */, 5000 /* tmp espera */);            
        } else
        {            
            // Layout 0 pads the code to 18 characters with '0' and sends the unit value and
            // quantity in thousandths: a quantity of 1.5 becomes "00001500".
            codigo = StringUtil.completaString(codigo, 18, '0', true);
            cmd = StringUtil.sprintf("\u001b\u00ca%s%s1%09ld%010ld%08ld  %s\u00ff", new Object[]
            { totalizador, codigo,
                    new Long(valorDesconto.movePointRight(2).setScale(0, 4).longValue()),
                    new Long(valorUnitarioCalculado.longValue()),
                    new Long(qtdeCalculada.longValue()), descricao });
            envia(cmd, 21, false /* não é leitura */, 5000 /* tmp espera */);
        }        
    }

    public ImpressoraFiscalDarumaFS2XXX(CMOS cmos, String serial,
            String baudRatio, String dataBits, String parity, String stopBits, int modeloImp,
            int tamLinTexto, boolean autoEspac, boolean temMFD)
            throws ExcecaoPerifericos
    {
        // The fixed capability arguments for the base class are given positionally.
        super(cmos, true, 6, 15, 8, false, autoEspac, true, true, true, false,
                tamLinTexto, true, 2, true, 999, true, false, true, true, true,
                true, 999, false, true, 9, true, false, true, false, 25, true,
                false, true, true, false, true, true, 300, temMFD, false, false,
                8, false, false, false, false);
        CSIDebug
                .println(new StringBuffer(
                        "ImpressoraFiscalDarumaFS2xxx -> data de abertura CMOS = ")
                        .append(cmos.getDataAbertura()).toString());
        relGer = 1;

        try
        {
            // The printer model selects the protocol instance; a failure here becomes an
            // initialization exception before any port is opened.
            this.protocolo = ProtocoloDarumaFS2XXX.getInstanciaProtocolo(modeloImp);
        } catch (ExcecaoLocal e)
        {
        	throw new ExcecaoErroInicializacaoPeriferico(
        			this, e.getCodigo(), e);
        }        
        
        abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);

        try
        {
            // Every step here talks to the printer, so any printer error is wrapped as a PER727
            // peripheral failure and the object is not created.
            getLeituraModeloImpressora();
            
            setHorarioVeraoAtivo(estaEmHorarioVerao());

            // Lê as aliquotas, formas de pagamento e acumulador
            // Cadastrados para atualiza o array de controle
            leituraPersonalizacoes();

            // Sincroniza o relatório gerencial com o array de controle
            int i = sincronizaRelatorioGerencial("RELATORIO GERENCIAL");
            CSIDebug.println(new StringBuffer(
                    "ImpressoraFiscalDarumaFS2xxx -> SRG = ").append(i)
                    .toString());
        } catch (ExcecaoErroImpressora e)
        {
            throw new ExcecaoPerifericos(this, "PER727", e);
        }
              
        try
        {
            // Only seeds `flagEstado`, `subtotal` and `saldoAPagar`; any failure is swallowed so a
            // printer in an odd state still finishes construction.
            getEstadoFiscal();
        } catch (Exception e)
        {
            // Falha na leitura inicial do estado é ignorada
        }
        String msg = ">>> IMPRESSORA FISCAL DARUMA ";
        // The model number only chooses the text of the log line.
        switch (modeloImp)
        {
            case 1:
                msg += "FS2000";
                break;
            case 2:
                msg += "FS2100";
                break;
            default:
                msg += "(modelo desconhecido)";
        }
        msg += " <<<";
        CSIDebug.println(msg);
    }

    protected void setIndicadorPosCmd(int pos) throws ExcecaoErroImpressora
    {
        try
        {
            // A storage failure is reported as accepted and not re-sendable, the same as in
            // `iniciaDia`.
            cmos.setIndicadorPosicaoComando(pos);
        } catch (ExcecaoNaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora
    {
    }

    public void imprimeCodigoBarra(String codigo, int altura,
            int alinhamento, int codificacao) throws ExcecaoErroImpressora
    {
    }

    public String getLinhaComentarioCMOS(int numLin, boolean quebraLinha)
    {
        // Lines under 48 characters gain a newline when requested, and longer lines are cut to 48.
        // A 40-character line with `quebraLinha` set comes back as 41 characters.
        String linha = cmos.getLinhaComentario(numLin);
		if ((linha.length() < 48)
				&& quebraLinha) {
			linha = linha + "\n";
		}
		if (linha.length() > 48) {
			linha = linha.substring(0, 48);
		}
        return linha;
    }

    public void descontoVendaProduto(String codigo, String descricao,
            String totalizador, CSIBigDecimal valorUnitario,
            CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
            CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
            String descrDesconto, int numItem) throws ExcecaoErroImpressora
    {
        // The item number is three digits and the discount is nine digits in cents with no
        // rounding step: item 2 with 1.50 off gives "002" then "1" then "000000150".
        String cmd = StringUtil.sprintf("\u001b\u00cb%03d1%09ld", new Object[]
        { new Integer(numItem),
                new Long(valorDesconto.movePointRight(2).longValue()) });
        envia(cmd, 20, false /* não é leitura */, 3000 /* tmp espera */);
    }

    public abstract void salvaMemoriaFitaDetalheCOO(int cupomInicial, int cupomFinal,
            File arquivo) throws ExcecaoErroImpressora;

    /**
     * Finds an integer unit price and quantity whose product is the printed total. The unit and
     * quantity are in thousandths and the total in cents, and each is cut to an integer by
     * `setScale(0, 1)`.
     */
    protected boolean ajustaValoresVendaPesoVariavel(CSIBigDecimal valUnit,
            CSIBigDecimal qtde, CSIBigDecimal total)
    {
    	
        CSIBigDecimal cbd_unit = valUnit.movePointRight(3).setScale(0, 1);
        CSIBigDecimal cbd_quant = qtde.movePointRight(3).setScale(0, 1);
        CSIBigDecimal cbd_total = total.movePointRight(2).setScale(0, 1);
        CSIBigDecimal cbd_unitCalc;
        CSIBigDecimal cbd_qtdeCalc;
        CSIBigDecimal cbd_totalCalc;

        boolean solucao;
        int aj_qtde = 0;
        int aj_unit = 0;

        cbd_qtdeCalc = cbd_quant;

        do
        {  // qtde     
            cbd_unitCalc = cbd_unit;
            aj_unit = 0;
            do 
            {  // Total
                // Thousandths times thousandths gives millionths; moving four places left turns
                // that into cents to compare with the total.
                cbd_totalCalc = cbd_qtdeCalc.multiply(cbd_unitCalc).movePointLeft(4).setScale(0, 1);
                solucao = cbd_totalCalc.equals(cbd_total);

                if (!solucao) 
                {
                    cbd_unitCalc = cbd_unitCalc.add(CSIBigDecimal.getUm());
                    aj_unit++;
                }
            }
            while ((aj_unit < 9) && cbd_totalCalc.lesser(cbd_total));
            if (!solucao) 
            {
                cbd_qtdeCalc = cbd_qtdeCalc.subtract(CSIBigDecimal.getUm());
                aj_qtde++;
            }
        }
        while ((aj_qtde < 9) && !solucao);

        if (solucao)
        {
            valorUnitarioCalculado = cbd_unitCalc;
            qtdeCalculada = cbd_qtdeCalc;
        }
        else
        {
            // não foi possível calcular, então informaremos 1 como quantidade
            // e o valor total como valor unitário
        	qtdeCalculada = new CSIBigDecimal("1000");
        	// The fallback sends one unit at the whole total: a total of 500 cents becomes 5000
        	// thousandths.
        	valorUnitarioCalculado = cbd_total.movePointRight(1);
        }
        return solucao;
    }

    private void leituraPersonalizacoes() throws ExcecaoErroImpressora
    {
        String cmd = "\u001b\u00ea";
        // One 1425-byte response holds all the name tables. ANF names are 21 characters every 22
        // bytes from offset 27, payment names the same from offset 715, and report names every 21
        // bytes from offset 378.
        RetornoIF rt = envia(cmd, 1425, true /* leitura? */, 5000 /* tmp espera */);

        for (int i = 0; i < 16; i++)
        {
            tabelaANFs[i] = ProtocoloDarumaFS2XXX.getStringValue(rt, 27 + i * 22, 21);
            // An entry starting with 0xFF is an empty slot. In other entries any 0xFF characters
            // become spaces before trimming.
            if (tabelaANFs[i].charAt(0) == (char) 0xFF)
            {
                tabelaANFs[i] = null;
            } else
            {
                tabelaANFs[i] = tabelaANFs[i].replace((char) 0xFF, ' ').trim();
            }
            CSIDebug
                    .println(new StringBuffer(
                            "ImpressoraFiscalDarumaFS2xxx::leituraPersonalizacoes() -> ANF[")
                            .append(i).append("] = ").append(tabelaANFs[i])
                            .toString());
        }

        for (int i = 0; i < 32; i++)
        {
        	tabelaPgtos[i] = ProtocoloDarumaFS2XXX.getStringValue(rt, 715 + (i * 22), 21);
        	if (tabelaPgtos[i].charAt(0) == (char) 0xFF)
        	{
        		tabelaPgtos[i] = null;
        	} else
        	{
        		tabelaPgtos[i] = tabelaPgtos[i].replace((char) 0xFF, ' ').trim();
        	}
        	CSIDebug
        	.println(new StringBuffer(
        			"ImpressoraFiscalDarumaFS2xxx::leituraPersonalizacoes() -> pgto[")
        			.append(i).append("] = ").append(tabelaPgtos[i])
        			.toString());
        }

        for (int i = 0; i < 16; i++)
        {
            // Report names are never set to null, so an empty slot becomes an empty string.
            tabelaGer[i] = ProtocoloDarumaFS2XXX.getStringValue(rt, 378 + (i * 21), 21).replace((char) 0xFF,
            		' ').trim();
            CSIDebug
                    .println(new StringBuffer(
                            "ImpressoraFiscalDarumaFS2xxx::leituraPersonalizacoes() -> ger[")
                            .append(i).append("] = ").append(tabelaGer[i])
                            .toString());
        }

        /* leitura das aliquotas */
        /* Numero de aliquotas é dinamica, vamos verificar quantas existem... */
        cmd = "\u001b\u00e7";
        // A separate 87-byte response holds sixteen 5-character rate entries one after another; an
        // entry whose last four characters are "////" is stored as null.
        rt = envia(cmd, 87, true /* leitura? */, 5000 /* tmp espera */);

        for (int i = 0; i < 16; i++)
        {
            tabelaAliq[i] = ProtocoloDarumaFS2XXX.getStringValue(rt, 0 + i * 5, 5);
            CSIDebug
                    .println(new StringBuffer(
                            "ImpressoraFiscalDarumaFS2xxx::leituraPersonalizacoes() -> tabelaAliq[")
                            .append(i).append("] = ").append(tabelaAliq[i])
                            .toString());
            if (tabelaAliq[i].substring(1).equalsIgnoreCase("////"))
            {
                tabelaAliq[i] = null;
            }
        }
    }

    private String defineANF(String anf) throws ExcecaoErroImpressora
    {
        // The name is padded to 21 characters. The printer picks the slot and returns its
        // two-character code at offset 1.
        String cmd = "\u001b\u00df+"
                + StringUtil.completaString(anf, 21, ' ', false);
        RetornoIF rt = envia(cmd, 10, false /* não é leitura */,  2000 /* tmp espera */);
        return ProtocoloDarumaFS2XXX.getStringValue(rt, 1, 2);
    }

    private RegistradoresFiscais calculaImpostoDiario()
            throws ExcecaoErroImpressora
    {
        String cmd = "\u001b\u00ec";
        // For each configured rate the 14-digit value at 162 + 14*i is multiplied by the rate read
        // as four decimals. For example, 1000.00 under "1800" gives 0.1800, and so 180.00 of tax,
        // kept at two decimals.
        RetornoIF rt = envia(cmd, 393 /* tamanho esperado da resposta */,
                true /* leitura? */, 1000 /* tmp espera */);
        CSIBigDecimal impostoAcum = CSIBigDecimal.getZero(), totalAcum = CSIBigDecimal
                .getZero();
        for (int i = 0; i < 16; i++)
        {
            CSIBigDecimal val, perc, imp;
            if (tabelaAliq[i] != null)
            {
                // Pega o valor acumulado
                val = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(rt, 162 + (i * 14),
                        14), 2);
                long l = Long.parseLong(tabelaAliq[i].substring(1));
                perc = new CSIBigDecimal(l, 4);
                imp = val.multiply(perc, 2, 1);
                totalAcum = totalAcum.add(val);
                impostoAcum = impostoAcum.add(imp);
            }
        }
        for (int i = 0; i < 3; i++)
        {
            CSIBigDecimal val;
            // Pega o valor acumulado
            val = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(rt, 120 + (i * 14),
                    14), 2);
            totalAcum = totalAcum.add(val);
        }

        // Cancellations are the sum of the fields at offsets 50 and 92; discounts, below, are the
        // sum of those at 36 and 78.
        CSIBigDecimal cancelamentosICMS = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(
                rt, 50, 14), 2);
        CSIBigDecimal cancelamentosISS = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(
                rt, 92, 14), 2);
        CSIBigDecimal totCanc = cancelamentosICMS.add(cancelamentosISS);
        CSIBigDecimal descontosICMS = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(rt,
                36, 14), 2);
        CSIBigDecimal descontosISS = new CSIBigDecimal(ProtocoloDarumaFS2XXX.getLongValue(rt,
                78, 14), 2);
        CSIBigDecimal totDesc = descontosICMS.add(descontosISS);

        return new RegistradoresFiscais(totalAcum, impostoAcum, totCanc,
                totDesc);
    }

    private String definePgtos(int idx, String pgtos)
            throws ExcecaoErroImpressora
    {
        // The slot is sent as two digits, so 4 becomes "04" and 53 stays "53". The single
        // character the printer returns becomes the form's code.
        String cmd = "\u001b\u00de" 
                + (idx < 10 ? "0" + idx : idx + "" )
                + StringUtil.completaString(pgtos, 21, ' ', false);
        RetornoIF rt = envia(cmd, 9, false /* não é leitura */, 2000 /* tmp espera */);
        return ProtocoloDarumaFS2XXX.getStringValue(rt, 0, 1);
    }

    private int defineGer(String relger) throws ExcecaoErroImpressora
    {
        // The report name is padded to 21 characters; the printer's one-digit reply is the slot
        // number, or an exception if the definition fails.
        String cmd = "\u001b\u00e0"
                + StringUtil.completaString(relger, 21, ' ', false);
        RetornoIF rt = envia(cmd, 9, false /* não é leitura */, 2000 /* tmp espera */);
        return ProtocoloDarumaFS2XXX.getIntValue(rt, 0, 1);
    }

	public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo)
			throws ExcecaoErroImpressora
	{
		
	}

	public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora
	{
		return 0;
	}

	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora
	{
		return new CSIBigDecimal("0.00");
	}

	/**
	 * All four `gerarArquivo` variants throw `UnsupportedOperationException` whatever their
	 * arguments.
	 */
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, String caminho,
	        PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
	    throw new UnsupportedOperationException("Operação não suportada");
	}

	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal,
	        String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
	    throw new UnsupportedOperationException("Operação não suportada");
	}

	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, String caminho,
	        PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
	    throw new UnsupportedOperationException("Operação não suportada");
	}

	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal,
	        String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception {
	    throw new UnsupportedOperationException("Operação não suportada");
	}	
}
