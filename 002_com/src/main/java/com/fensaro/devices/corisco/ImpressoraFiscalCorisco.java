/*
 * Runs a fiscal printer over a serial link for a point-of-sale layer. Each operation builds an
 * ASCII command and sends it through the shared ProtocoloCorisco object by one of the envia
 * overloads. The checking overloads read the first reply byte: 48 means accepted, 51 raises a
 * paper error, and anything else raises a fiscal error. Printer state comes from the single-flag
 * queries in consultaFlagECF, which getEstadoFiscal folds into a bit mask that resumable
 * operations inspect. Most state-changing methods read and clear the inherited resend flag, choose
 * a starting step (posicao) from the printer state, and then run the remaining steps in order.
 * Per-rate sales, amount due and item cancellation totals are accumulated locally in a CMOSCorisco
 * store and updated only after the printer step before them has succeeded.
 */
package com.fensaro.devices.corisco;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * The resend flag, the cmos store and the resposta reply buffer are inherited from
 * ImpressoraFiscal. Most operations clear the resend flag on entry, so only the value read at that
 * moment tells a repeated call apart from a first one.
 */
public class ImpressoraFiscalCorisco extends ImpressoraFiscal {
    /**
     * Query selectors for consultaFlagECF. For types below 16 the flag reads as set when the reply
     * byte is 48; for 16 and above it reads as set when the reply byte is 49.
     */
    public static final byte EM_CUPOM_FISCAL = 1;
    public static final byte EM_CNF = 2;
    public static final byte CANCELA_CF_ANT = 3;
    public static final byte CANCELA_CNF_ANT = 4;
    public static final byte DIA_ABERTO = 5;
    public static final byte PERMITE_VINCULAR = 6;
    public static final byte EM_HORARIO_VERAO = 16;
    public static final byte CUPOM_TOTALIZADO = 18;
    public static final byte ROLAMENTO_DATA = 19;
    public static final byte ROLAMENTO_DATA_HORA = 20;
    /**
     * Obtained from ProtocoloCorisco.getInstancia(); every envia overload and liberaRecursos go
     * through it.
     */
    private ProtocoloCorisco portaSerial;
    /**
     * Cached by getLeituraDataUltimaAbertura and reset to null by iniciaDia and encerraDia, so
     * after those calls a caller has to read it again.
     */
    public Data dataUltimaAbertura = null;
    private boolean chegouResposta;
    /**
     * There are 33 slots. Slots 0-19 hold T rates 1-20, slots 20-29 hold S rates 1-10, and slots
     * 30-32 hold the fixed zero rates for I, F and N, following mapeiaTributacaoEmIndice. A rate
     * is a percentage, so reply digits 1800 become 18.00. The field becomes null if a rate read
     * fails during initialisation.
     */
    private CSIBigDecimal[] tabelaAliquotas = new CSIBigDecimal[33];
    /**
     * Holds the names of non-fiscal accumulators 0-9 as read from the printer, with null for
     * undefined slots. It has 20 entries, but only the first 10 are filled.
     */
    private String[] tabelaANFs;
    /**
     * Column 0 holds the payment form names for codes 0-9, with null for undefined codes;
     * sincronizaTabelaPagamentos matches and fills this column.
     */
    private String[][] tabelaPagamentos;
    private boolean diaIniciado;
    /**
     * Subtracted from the summed cancellation counters in getLeituraTotalizadoresDiarios, to turn
     * running counters into a count for the day.
     */
    private int contadorCancelamentosInicioDia;
    private String codigoOperador;
    /**
     * The last mask computed by getEstadoFiscal; that method overwrites it on each call.
     */
    private long estadoFiscal;
    /**
     * Local bit flags. Only bit 4 is set here, by iniciaCV and by finalizaCV on a resend.
     */
    private long flagEstado;
    private static final long FLAG_TOTALIZADA = 1L;
    private static final long FLAG_EM_CNF = 2L;
    private static final long FLAG_EM_CV = 4L;
    /**
     * A value of -1 means the till number has not been read yet; the first getLeituraNumeroCaixa
     * call replaces it.
     */
    private int numeroCaixa = -1;
    private static final boolean debug = false;
    private boolean respostaUmByte = false;
    /**
     * Text buffered for printing at the close of a document, with each line ending in '\r'.
     * finalizaVenda sends it via imprimeMsgPromo, and finalizaCNF and finalizaCV send it directly.
     * iniciaCupomVenda and iniciaCV empty it.
     */
    private String linhasPromocionais = "";
    /**
     * Counts buffered lines. The finalize methods add 1000 ms of reply wait per line, and
     * bufferizaLinhaNaoFiscal uses the count as a cap while a sale is open.
     */
    private int numeroLinhasPromocionais = 0;
    /**
     * Pending summer-time request: 1 means start, 0 means end, and -1 (set at construction) means
     * none. Only iniciaDia acts on it, by comparing it with the printer's flag 16.
     */
    private int horarioVerao;
    /**
     * Width of item codes as reported by the printer (0 if the read is refused). Codes are
     * left-padded with zeros and then cut to this many characters.
     */
    private int tamanhoCodigo = 0;
    /**
     * Slot i is true when the printer reported rate i as defined. Slots 30-32 are set true during
     * initialisation. Only true slots enter the tax and sales sums.
     */
    private boolean[] aliquotaDefinida = new boolean[33];
    /**
     * Store for locally kept totals and the operator code. Its failures surface as ExcecaoLocal
     * and are mostly converted to PER730.
     */
    private CMOSCorisco cmosImp;

    /**
     * Opens the port first, because every later step exchanges commands. Then it reads state, the
     * rate table and the code width. Any printer error in that block closes the port and is
     * wrapped as PER727. Opening the local store and reading the operator code come after and fail
     * as PER710, with the port left open.
     */
    public ImpressoraFiscalCorisco(CMOS cmos, String serial, String baudRatio, String dataBits, String parity, String stopBits) throws ExcecaoPerifericos {
        super(cmos, true, 6, 15, 8, false, false, true, true, true, true, 48, true, 2, true, 1, false, false, true, true, true, true, 500, false, false, 9, true, false, true, true, 35, false, false, false, false,
                false, true, false, 300, false, false, true, 8, false, false, false, false);
        // Every command in this class passes through this object, so the port opened below serves
        // all later calls.
        this.portaSerial = ProtocoloCorisco.getInstancia();
        // One 800-byte reply buffer is shared by every query. Each exchange overwrites it, so a
        // method must parse a reply before sending its next command.
        this.resposta = new byte[800];
        try {
            abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
            // This is the first real exchange after opening; a printer that does not answer fails
            // here and goes to the PER727 handler.
            getEstadoFiscal();
            this.horarioVerao = -1;
            inicializaTabelaAliquotas();
            // Runs after the rate table because it reuses resposta; a refused read leaves the
            // width at 0.
            this.tamanhoCodigo = leituraTamanhoCodigo();
        } catch (ExcecaoErroImpressora e) {
            // Closes the port before wrapping, so a failed construction does not keep the serial
            // port open.
            this.portaSerial.fecharComunicacao();
            throw new ExcecaoPerifericos(this, "PER727", e);
        }
        try {
            this.cmosImp = new CMOSCorisco();
            this.codigoOperador = this.cmosImp.getCodigoOperador();
        } catch (ExcecaoLocal e) {
            throw new ExcecaoPerifericos(this, "PER710", e);
        }
    }

    /**
     * Returns true only on success; a port failure is rethrown as PER107 rather than reported
     * through the return value.
     */
    protected boolean abrirComunicacao(String serial, String baudRate, String dataBits, String parity, String stopBits) throws ExcecaoErroInicializacaoPeriferico {
        try {
            this.portaSerial.abrirComunicacao(serial, baudRate, dataBits, parity, stopBits);
        } catch (ExcecaoPortaSerial e) {
            throw new ExcecaoErroInicializacaoPeriferico(this, "PER107", e);
        }
        return true;
    }

    /**
     * Does nothing: the printer clock is not set by this class.
     */
    public void atualizaRelogio(Data data) throws ExcecaoErroImpressora {
    }

    /**
     * Sends no line feeds; the request is ignored.
     */
    public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora {
    }

    /**
     * Adds one line to the text sent when the document closes. A null text adds nothing.
     * getEstadoFiscal is still called first, so each call costs several printer exchanges.
     */
    private void bufferizaLinhaNaoFiscal(String text) throws ExcecaoErroImpressora {
        long estado = getEstadoFiscal();
        // Longer lines are cut to the printer's line width rather than wrapped.
        int tamMax = getTamanhoMaximoLinhaTexto();
        if (text != null) {
            if (text.length() > tamMax)
                text = text.substring(0, tamMax);
            // Bit 4 is set while a sale coupon is open. In that state a line is dropped without
            // error once more than 8 are buffered, so at most 9 lines are kept: the tenth call
            // returns here.
            if (this.numeroLinhasPromocionais > 8 && (estado & 0x4L) != 0L) {
                return;
            }
            // The '\r' separates lines inside the block that finalizaVenda, finalizaCNF or
            // finalizaCV later send.
            this.linhasPromocionais = this.linhasPromocionais + text + '\r';
            this.numeroLinhasPromocionais++;
        }
    }

    /**
     * Cancels the open non-fiscal document. On a resend, if state bit 8 (set while query type 2
     * reads as set) is already clear, the document counts as cancelled and nothing is sent.
     */
    public void cancelaCNF() throws ExcecaoErroImpressora {
        // Read before clearing, because the flag is cleared for any command sent after this point.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando) {
            long estado = getEstadoFiscal();
            if ((estado & 0x8L) == 0L)
                posicao = 1;
        }
        if (posicao == 0) {
            byte[] comando = StringUtil.asciiToByteArray("7cC");
            try {
                // A 7-second reply wait; the printer must answer within it or envia raises an
                // error.
                envia(comando, 7000L);
                posicao = 1;
            } catch (ExcecaoErroImpressora e) {
                // Marks the command as accepted only when getOcorreuAntes() is false, and allows a
                // resend unless the printer answered with a fiscal error. The same pair of
                // settings recurs in most catch blocks below.
                e.setComandoAceito(!e.getOcorreuAntes());
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
    }

    /**
     * Cancels the previous non-fiscal document. On a resend, state bit 2 (no document open, day
     * open) means it is treated as done. Otherwise query type 4 must read as set, or error 707 is
     * raised before anything is sent.
     */
    public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando) {
            long estado = getEstadoFiscal();
            // Bit 2 comes from getEstadoFiscal when neither a coupon nor a non-fiscal document is
            // open and the day flag is set.
            if ((estado & 0x2L) != 0L)
                posicao = 1;
        }
        if (posicao == 0) {
            if (!consultaFlagECF(4))
                throw new ExcecaoErroFiscal("707", -707);
            byte[] comando = StringUtil.asciiToByteArray("7cD");
            try {
                envia(comando, 15000L);
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(!e.getOcorreuAntes());
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
    }

    /**
     * Cancels the open sale coupon and then zeroes the local coupon totals. If no coupon is open,
     * a first call fails with 704. A resend treats the cancellation as already done and still
     * clears the totals.
     */
    public void cancelaCupomVenda() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        boolean cupomAberto = consultaFlagECF(1);
        if (!cupomAberto)
            if (!flagReenvioComando) {
                throw new ExcecaoErroImpressora("704");
            } else {
                posicao = 1;
            }
        // Only a first call with an open coupon reaches the printer command; every path that gets
        // past the checks above ends by clearing the local totals.
        if (posicao == 0) {
            byte[] comando = StringUtil.asciiToByteArray("0CC");
            try {
                envia(comando, 8000L);
                posicao = 1;
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(!e.getOcorreuAntes());
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        // Zeroes all 33 per-rate coupon totals, the amount due and the subtotal discount, so the
        // next coupon starts from nothing. A store failure is reported as PER730, not accepted and
        // not resendable.
        try {
            for (int i = 0; i < 33; i++)
                this.cmosImp.setTotalVendasCupom(i, CSIBigDecimal.getZero());
            this.cmosImp.setValorAReceber(CSIBigDecimal.getZero());
            this.cmosImp.setDescontoSubtotal(CSIBigDecimal.getZero());
        } catch (ExcecaoLocal e) {
            try {
                // A rollback failure is ignored so that PER730 is the error the caller sees.
                this.cmosImp.rollbackTransaction();
            } catch (ExcecaoLocal excecaoLocal) {}
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
     * Cancels the previous sale coupon. There is no resend shortcut: query type 3 must read as
     * set, or 707 is raised without sending.
     */
    public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // The check runs after the resend flag is cleared, so a refused call still leaves the flag
        // cleared.
        if (!consultaFlagECF(3))
            throw new ExcecaoErroFiscal("707", -707);
        byte[] comando = StringUtil.asciiToByteArray("0CD");
        try {
            envia(comando, 15000L);
        } catch (ExcecaoErroImpressora e) {
            e.setComandoAceito(!e.getOcorreuAntes());
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
    }

    /**
     * Cancels one item of the open coupon on the printer, then adds its net value to the local
     * item-cancellation total. The step to resume from on a resend is derived from the printer
     * subtotal.
     */
    public void cancelaVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // Refused with PER735 when the coupon has at most one item (a non-48 item-count reply
        // counts as 0) or when it is already totalized (query type 18).
        if (leituraNumeroItens() <= 1 || consultaFlagECF(18))
            throw new ExcecaoErroFiscal("PER735", -735);
        // Example: with code "123" and tamanhoCodigo 13, the padded text keeps its last 13
        // characters, giving "0000000000123".
        String codItemImp = "00000000000000" + codigo;
        codItemImp = codItemImp.substring(codItemImp.length() - this.tamanhoCodigo);
        setFlagReenvio(false);
        int posicao = 0;
        // On a resend, the printer subtotal is compared with the sale total in the cmos store,
        // both rounded to two places, to decide which steps have already taken effect.
        if (flagReenvioComando) {
            CSIBigDecimal subtotal = leituraSubtotal();
            CSIBigDecimal totalVenda = this.cmos.getTotalVenda();
            // If the subtotal still equals the stored total, the printer has not applied the
            // cancellation. The command is sent again (step 0) when the cmos position indicator is
            // non-zero; when the indicator is 0, step 2 is chosen and nothing runs.
            if (subtotal.setScale(2, 4).equals(totalVenda.setScale(2, 4))) {
                posicao = (this.cmos.getIndicadorPosicaoComando() == 0) ? 2 : 0;
            } else if (subtotal.setScale(2, 4).equals(totalVenda.subtract(valorTotal).add(valorDesconto).setScale(2, 4))) {
                posicao = 1;
            } else {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
        // Step 0 sends the cancellation itself; step 1 records it locally.
        if (posicao == 0) {
            long estado = getEstadoFiscal();
            // Bit 0x20000 is set by getEstadoFiscal only while a coupon is open with a non-zero
            // subtotal and is not yet totalized.
            if ((estado & 0x20000L) == 0L)
                throw new ExcecaoErroFiscal("PER704", -704);
            // Values are sent in hundredths, rounded to whole numbers: quantity in 6 digits,
            // discount and unit price in 9. Example: quantity 1.5 becomes 000150 and unit price
            // 2.99 becomes 000000299.
            String cmd = StringUtil.sprintf("0CI%s%s%06ld%09ld%09ld", new Object[] { codItemImp, totalizador, new Long(quantidade.movePointRight(2).setScale(0, 4).longValue()), new Long(valorDesconto
                    .movePointRight(2).setScale(0, 4).longValue()), new Long(valorUnitario
                    .movePointRight(2).setScale(0, 4).longValue()) });
            byte[] comando = StringUtil.asciiToByteArray(cmd);
            try {
                envia(comando, 7000L);
                posicao = 1;
            } catch (ExcecaoErroImpressora e) {
                // Any printer failure is replaced by error 735, marked not accepted and resendable
                // unless the failure was fiscal.
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("735");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw ee;
            }
        }
        if (posicao == 1)
            try {
                // The local total grows by unit price times quantity minus discount. Example: 3 ×
                // 2.00 − 0.50 adds 5.50.
                CSIBigDecimal totalCancelado = valorUnitario.multiply(quantidade);
                CSIBigDecimal valorLiquido = totalCancelado.subtract(valorDesconto);
                CSIBigDecimal totalCancelamentosItens = this.cmosImp.getTotalCancelamentosItens();
                this.cmosImp.setTotalCancelamentosItens(totalCancelamentosItens.add(valorLiquido));
            } catch (ExcecaoLocal e) {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
    }

    /**
     * Sends a two-byte query whose second byte is chosen by tipoLeitura and returns whether the
     * flag reads as set. A type missing from the switch leaves the second byte at 0.
     */
    private boolean consultaFlagECF(int tipoLeitura) throws ExcecaoErroImpressora {
        byte[] cmdEstado = new byte[2];
        // The first byte is the same for every flag query.
        cmdEstado[0] = 50;
        switch (tipoLeitura) {
            case 1:
                cmdEstado[1] = 67;
                break;
            case 2:
                cmdEstado[1] = 110;
                break;
            case 3:
                cmdEstado[1] = 99;
                break;
            case 4:
                cmdEstado[1] = 113;
                break;
            case 5:
                cmdEstado[1] = 65;
                break;
            case 6:
                cmdEstado[1] = 76;
                break;
            case 16:
                cmdEstado[1] = 86;
                break;
            case 18:
                cmdEstado[1] = 71;
                break;
            case 19:
                cmdEstado[1] = 100;
                break;
            case 20:
                cmdEstado[1] = 68;
                break;
        }
        try {
            // Uses the overload that does not check the status byte, because for these queries the
            // first reply byte is the flag value itself.
            envia(cmdEstado, this.resposta);
            // flags below 16 are set when the reply is '0', the others when it is '1'
            return (tipoLeitura < 16) ? ((this.resposta[0] == 48)) : ((this.resposta[0] == 49));
        } catch (ExcecaoErroImpressora e) {
            throw e;
        }
    }

    /**
     * Clears the resend flag before refusing, so a caller's later command is not treated as a
     * resend.
     */
    public void cortaCupom() throws ExcecaoComandoNaoSuportado {
        setFlagReenvio(false);
        throw new ExcecaoComandoNaoSuportado();
    }

    /**
     * Prints a fiscal memory report for a date range, sending each date as a 4-digit year, 2-digit
     * month and 2-digit day. It is refused with PER708 while a sale coupon or a non-fiscal
     * document is open. relatResumido is not used.
     */
    public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal, boolean relatResumido) throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        String cmd = StringUtil.sprintf("1LD%04d%02d%02d%04d%02d%02d", new Object[] { new Integer(dataInicial.getAno()), new Integer(dataInicial.getMes()), new Integer(dataInicial.getDia()), new Integer(dataFinal.getAno()), new Integer(dataFinal.getMes()), new Integer(dataFinal.getDia()) });
        byte[] comando = StringUtil.asciiToByteArray(cmd);
        try {
            if (consultaFlagECF(1) || consultaFlagECF(2))
                throw new ExcecaoErroFiscal("PER708", -708);
            // The reply wait grows with the range. Example: if subtraiDatas gives a difference of
            // 10, the wait is 25000 + 1500 × 12 = 43000 ms.
            long espera = 25000 + 1500 * (Math.abs(dataFinal.subtraiDatas(dataInicial)) + 2);
            envia(comando, espera);
        } catch (ExcecaoErroImpressora e) {
            e.setComandoAceito(!e.getOcorreuAntes());
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
    }

    /**
     * Prints a fiscal memory report for a range of reduction numbers (4 digits each), with the
     * same open-document refusal as the date variant.
     */
    public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido) throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        String cmd = StringUtil.sprintf("1LR%04d%04d", new Object[] { new Integer(reducaoInicial), new Integer(reducaoFinal) });
        byte[] comando = StringUtil.asciiToByteArray(cmd);
        try {
            if (consultaFlagECF(1) || consultaFlagECF(2))
                throw new ExcecaoErroFiscal("PER708", -708);
            // One 1500 ms slice is allowed per reduction in the range. Example: reductions 1 to 20
            // give 25000 + 1500 × 20 = 55000 ms.
            long espera = 25000 + 1500 * (reducaoFinal - reducaoInicial + 1);
            long esperaSuc = 10L;
            envia(comando, espera);
        } catch (ExcecaoErroImpressora e) {
            e.setComandoAceito(!e.getOcorreuAntes());
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
    }

    /**
     * Prints an X reading that ends with the operator code. It is refused with PER706 while a
     * coupon or a non-fiscal document is open; that error comes from outside the try block, so its
     * accept and resend settings are not adjusted.
     */
    public void emiteLeituraX() throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        // The two queries are short-circuited: query type 2 is sent only when no sale coupon is
        // open.
        if (consultaFlagECF(1) || consultaFlagECF(2))
            throw new ExcecaoErroImpressora("PER706");
        // The operator code is padded to 8 characters with spaces so the command field has a fixed
        // width. The reading gets a 70-second reply wait.
        byte[] comando = StringUtil.asciiToByteArray("1X" + StringUtil.completaString(this.codigoOperador, 8, ' ', false) + "\r}");
        try {
            envia(comando, 70000L);
        } catch (ExcecaoErroImpressora e) {
            e.setComandoAceito(!e.getOcorreuAntes());
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
    }

    /**
     * Closes the fiscal day. On a resend with the day still open, nothing is sent and the cached
     * fields stay as they are. On a first call, a closed day raises PER705.
     */
    public void encerraDia() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        boolean diaAberto = consultaFlagECF(5);
        // The day flag is read once, before the resend flag decides anything, and serves both
        // checks below.
        if (flagReenvioComando && diaAberto)
            posicao = 1;
        if (posicao == 0) {
            if (!diaAberto)
                throw new ExcecaoErroFiscal("PER705", -705);
            byte[] comando = StringUtil.asciiToByteArray("1F" + StringUtil.completaString(this.codigoOperador, 8, ' ', false) + "\n}");
            try {
                envia(comando, 60000L);
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(!e.getOcorreuAntes());
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
            // Runs only after the printer accepted the close, so a failed close keeps the cached
            // opening date.
            this.dataUltimaAbertura = null;
            this.diaIniciado = false;
        }
    }

    /**
     * Checking overload without a first-reply wait. Reply byte 48 returns normally, 51 raises a
     * paper-problem error, and any other value raises fiscal error PER701. It is synchronized
     * because the reply goes into the shared resposta buffer.
     */
    protected synchronized int envia(byte[] comando) throws ExcecaoErroImpressora {
        int result = this.portaSerial.envia(comando, this.resposta);
        // The reply is checked even when the protocol call returns normally, so a refusal by the
        // printer still raises an exception.
        if (this.resposta[0] != 48)
            if (this.resposta[0] == 51)
                throw new ExcecaoErroProblemasPapel("PER724", true);
            else
                throw new ExcecaoErroFiscal("PER701", -701);
        return result;
    }

    /**
     * Raw overload: the reply goes into saida without any status check, and the return value is 0
     * whatever the protocol returns. Callers must interpret the first byte themselves.
     */
    protected synchronized int envia(byte[] entrada, byte[] saida) throws ExcecaoErroImpressora {
        this.portaSerial.envia(entrada, saida);
        return 0;
    }

    /**
     * Raw overload with a first-reply wait in milliseconds, used for commands that print before
     * answering; the status byte is not checked.
     */
    protected synchronized int envia(byte[] entrada, byte[] saida, long esperaPrimeiro) throws ExcecaoErroImpressora {
        this.portaSerial.envia(entrada, saida, esperaPrimeiro);
        return 0;
    }

    /**
     * Checking overload like the one-argument envia, but passing esperaPrimeiro on. The long
     * printing commands use it, with waits from 5000 to 90000 ms.
     */
    protected synchronized int envia(byte[] comando, long esperaPrimeiro) throws ExcecaoErroImpressora {
        int result = this.portaSerial.envia(comando, this.resposta, esperaPrimeiro);
        if (this.resposta[0] != 48)
            if (this.resposta[0] == 51)
                throw new ExcecaoErroProblemasPapel("PER724", true);
            else
                throw new ExcecaoErroFiscal("PER701", -701);
        return result;
    }

    /**
     * Closes a non-fiscal document and prints the buffered lines and the operator code. On a
     * resend, state bit 2 (no document open, day open) means the document is already closed.
     */
    public void finalizaCNF() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando) {
            long estado = getEstadoFiscal();
            if ((estado & 0x2L) != 0L)
                posicao = 1;
        }
        if (posicao == 0) {
            // The buffered lines sit between the opening brace and the padded operator code, so
            // anything added with imprimeLinhaNaoFiscal since the buffer was last emptied is
            // printed here.
            byte[] comando = StringUtil.asciiToByteArray("1X{" + this.linhasPromocionais + StringUtil.completaString(this.codigoOperador, 8, ' ', false) + "\r}");
            try {
                // Example: with 3 buffered lines the reply wait is 60000 + 3 × 1000 = 63000 ms.
                envia(comando, (60000 + this.numeroLinhasPromocionais * 1000));
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(!e.getOcorreuAntes());
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
    }

    /**
     * Finishes a non-fiscal receipt in three printer steps: a total command, then payment with the
     * form stored by iniciaCNV, then a close command. After these it clears the stored form and
     * reads the coupon counter. A resend resumes at the step number held in the cmos position
     * indicator.
     */
    public void finalizaCNV() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int formaPgtoCNV = -1;
        int posicao = 0;
        // The indicator is read from cmos as it stands; this method does not write it.
        if (flagReenvioComando)
            posicao = this.cmos.getIndicadorPosicaoComando();
        // The subtotal and the payment form are read before any step, so the payment step uses
        // values that were fixed before the total command was sent.
        CSIBigDecimal valorTotal = leituraSubtotalCNV();
        try {
            formaPgtoCNV = this.cmosImp.getFormaPgtoCNV();
        } catch (ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        // Each step moves posicao on only after the printer accepts, so a failure leaves the later
        // steps unsent. Errors in these steps are marked not accepted.
        if (posicao == 0) {
            byte[] comando = StringUtil.asciiToByteArray("7T");
            try {
                envia(comando, 10000L);
                posicao = 1;
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(false);
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        if (posicao == 1) {
            // Example: a subtotal of 12.34 is sent as 000000001234 after the form code and two
            // carriage returns.
            String cmd = StringUtil.sprintf("7P" + formaPgtoCNV + "\r\r%012ld", new Object[] { new Long(valorTotal.movePointRight(2).setScale(0, 4).longValue()) });
            byte[] comando = StringUtil.asciiToByteArray(cmd);
            try {
                envia(comando, 10000L);
                posicao = 2;
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(false);
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        if (posicao == 2) {
            byte[] comando = StringUtil.asciiToByteArray("7F");
            try {
                envia(comando, 20000L);
                posicao = 3;
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(false);
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        // Reached only after the close succeeded, so a store failure here is marked as accepted
        // (the receipt is already closed) and not resendable.
        if (posicao == 3)
            try {
                this.cmosImp.setFormaPgtoCNV(0);
                getLeituraNumeroCupom();
            } catch (ExcecaoLocal e) {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw ee;
            }
    }

    /**
     * The lines are ignored; this overload runs the same three steps as finalizaCNV().
     */
    public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        finalizaCNV();
    }

    /**
     * Closes a linked voucher by sending the buffered lines, with a reply wait of 15000 ms plus
     * 1000 ms per line. ultimoCV is not used. On a resend the method also sets the voucher bit in
     * flagEstado.
     */
    public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando) {
            this.flagEstado |= 0x4L;
            if ((this.flagEstado & 0x4L) == 0L)
                posicao = 1;
        }
        if (posicao == 0) {
            // The five spaces and the '\r' come before the buffered text, and a closing brace ends
            // the command.
            String cmd = StringUtil.sprintf("7V     \r%s\r}", new Object[] { this.linhasPromocionais });
            byte[] comando = StringUtil.asciiToByteArray(cmd);
            try {
                // Example: 4 buffered lines give 15000 + 4 × 1000 = 19000 ms.
                envia(comando, (15000 + this.numeroLinhasPromocionais * 1000));
                posicao = 1;
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(false);
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
    }

    /**
     * Records the request only; nothing is sent until iniciaDia finds that the printer flag
     * differs.
     */
    public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
        this.horarioVerao = 0;
    }

    /**
     * Closes the sale coupon. It first checks that payment is complete, then buffers the message
     * and operator lines, sends the buffered text, sends the close command and clears the local
     * coupon totals. A resend skips the steps that the coupon state shows were already done.
     */
    public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        try {
            // A remaining amount due above 0.00001 means payment is incomplete, so the close is
            // refused with fiscal code 118. A store read failure becomes PER730 marked as
            // accepted.
            if (this.cmosImp.getValorAReceber().greater(new CSIBigDecimal("0.00001")))
                throw new ExcecaoErroFiscal("PER701", true, 118);
        } catch (ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
        int posicao = 0;
        // On a resend, an open coupon restarts at sending the buffered text without buffering the
        // lines again; a coupon that is no longer open goes straight to the close command.
        if (flagReenvioComando)
            posicao = consultaFlagECF(1) ? 1 : 2;
        if (posicao == 0) {
            String mensagem1 = null;
            String mensagem2 = null;
            // Only the first newline splits the message. Example: "A\nB\nC" gives the lines "A"
            // and "B\nC". Empty parts are not buffered.
            int i = mensagem.indexOf('\n');
            if (i != -1) {
                mensagem1 = mensagem.substring(0, i);
                mensagem2 = mensagem.substring(i + 1);
            } else {
                mensagem1 = mensagem;
            }
            if (mensagem1 != null && mensagem1.length() > 0)
                imprimeLinhaNaoFiscal(mensagem1);
            if (mensagem2 != null && mensagem2.length() > 0)
                imprimeLinhaNaoFiscal(mensagem2);
            imprimeLinhaNaoFiscal(StringUtil.completaString(this.codigoOperador, 8, ' ', false));
            posicao = 1;
        }
        // imprimeMsgPromo uses a raw envia overload, so a refused reply does not stop the close
        // that follows.
        if (posicao == 1) {
            imprimeMsgPromo(this.linhasPromocionais);
            posicao = 2;
        }
        // The close command goes through the checking overload with a 15-second wait.
        if (posicao == 2) {
            byte[] comando = StringUtil.asciiToByteArray("0F");
            try {
                envia(comando, 15000L);
                posicao = 3;
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(!e.getOcorreuAntes());
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        // Runs on every path that reaches this point, including a resend where the printer had
        // already closed the coupon. A store failure is marked as accepted because the printer
        // side is finished.
        try {
            for (int i = 0; i < 33; i++)
                this.cmosImp.setTotalVendasCupom(i, CSIBigDecimal.getZero());
            this.cmosImp.setValorAReceber(CSIBigDecimal.getZero());
            this.cmosImp.setDescontoSubtotal(CSIBigDecimal.getZero());
        } catch (ExcecaoLocal e) {
            try {
                this.cmosImp.rollbackTransaction();
            } catch (ExcecaoLocal excecaoLocal) {}
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
     * Builds a state mask from flag queries, using between three and seven exchanges. An open sale
     * coupon gives a base of 4, a non-fiscal document 8, an open day 2, and otherwise 1. While a
     * coupon is open, one more bit describes its progress, and 0x100 is added when query type 19
     * reads as set and type 20 does not.
     */
    public long getEstadoFiscal() throws ExcecaoErroImpressora {
        byte[] comando = new byte[2];
        try {
            // Each branch assigns estadoFiscal rather than combining bits with it, so no bit from
            // an earlier call carries over.
            if (consultaFlagECF(1)) {
                this.estadoFiscal = 4L;
                comando = StringUtil.asciiToByteArray("0S");
                envia(comando, this.resposta);
                // The subtotal reply is checked for twelve zero digits: an empty coupon gets
                // 0x10000; otherwise a coupon not yet totalized (query type 18 clear) gets
                // 0x20000.
                if (!resultadoLeituraZero(this.resposta)) {
                    // For a totalized coupon a further query decides the bit. Reply byte 48 leads
                    // to a second reading: all zero digits give 0x40000 and anything else gives
                    // 0x80000. Any other reply byte gives 0x100000.
                    if (consultaFlagECF(18)) {
                        comando = StringUtil.asciiToByteArray("2y");
                        envia(comando, this.resposta);
                        if (this.resposta[0] == 48) {
                            comando = StringUtil.asciiToByteArray("0p");
                            envia(comando, this.resposta);
                            this.estadoFiscal |= (resultadoLeituraZero(this.resposta) ? 262144L : 524288L);
                        } else {
                            this.estadoFiscal |= 0x100000L;
                        }
                    } else {
                        this.estadoFiscal |= 0x20000L;
                    }
                } else {
                    this.estadoFiscal |= 0x10000L;
                }
            } else if (consultaFlagECF(2)) {
                this.estadoFiscal = 8L;
            } else {
                this.estadoFiscal = consultaFlagECF(5) ? 2L : 1L;
            }
            // Type 20 is queried only when type 19 reads as set.
            if (consultaFlagECF(19) && !consultaFlagECF(20))
                this.estadoFiscal |= 0x100L;
        } catch (ExcecaoErroImpressora e) {
            e.setComandoAceito(!e.getOcorreuAntes());
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
        return this.estadoFiscal;
    }

    /**
     * Reports 0 without contacting the printer.
     */
    public long getEstadoImpressora() {
        return 0L;
    }

    /**
     * Returns true once global counter 2 exceeds 1880. Example: 1880 gives false and 1881 gives
     * true.
     */
    public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        return (leituraContadorInterno(2, 'G') > 1880);
    }

    /**
     * Accumulator codes 0-9 map to global totalizers 81-90, read with 12 digits. Other numbers
     * raise 745, and a non-numeric code makes parseInt throw NumberFormatException.
     */
    public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora {
        int num = Integer.parseInt(codAcumulador);
        if (num < 0 || num > 9)
            throw new ExcecaoErroImpressora("745");
        return leituraTotalizadorInterno(num + 81, 'G', 12);
    }

    /**
     * Payment codes 0-9 map to global totalizers 71-80. Out-of-range codes raise 714.
     */
    public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora {
        int num = Integer.parseInt(codPagamento);
        if (num < 0 || num > 9)
            throw new ExcecaoErroImpressora("714");
        return leituraTotalizadorInterno(num + 71, 'G', 12);
    }

    /**
     * Reads the date and then the time with two raw queries; seconds are always 0. Any send
     * failure becomes PER711. If Data rejects the digits, the message is printed and null is
     * returned.
     */
    public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
        byte[] comando = new byte[2];
        int dia, mes, ano, hora, minuto, segundo;
        Data dataAtual = null;
        try {
            comando = StringUtil.asciiToByteArray("4D");
            envia(comando, this.resposta);
            // Two-digit fields are rebuilt from ASCII digits at fixed reply offsets. Example: the
            // bytes '1' and '7' at offsets 1 and 2 give 10 × 1 + 7 = 17. Offsets 3 and 6 are
            // skipped as separators.
            dia = 10 * (this.resposta[1] - 48) + this.resposta[2] - 48;
            mes = 10 * (this.resposta[4] - 48) + this.resposta[5] - 48;
            ano = 1000 * (this.resposta[7] - 48) + 100 * (this.resposta[8] - 48) + 10 * (this.resposta[9] - 48) + this.resposta[10] - 48;
            comando = StringUtil.asciiToByteArray("4H");
            envia(comando, this.resposta);
            // The time query uses the same layout: hour at offsets 1-2 and minutes at 4-5.
            hora = 10 * (this.resposta[1] - 48) + this.resposta[2] - 48;
            minuto = 10 * (this.resposta[4] - 48) + this.resposta[5] - 48;
            segundo = 0;
        } catch (ExcecaoErroImpressora e) {
            // The original exception is not chained; only PER711 reaches the caller.
            throw new ExcecaoErroImpressora("PER711");
        }
        try {
            dataAtual = new Data(dia, mes, ano, new Hora(hora, minuto, segundo));
        } catch (ExcecaoLocal e) {
            System.out.println("Erro: " + e);
        }
        return dataAtual;
    }

    /**
     * Reads the last opening date from global register 24 and caches it in dataUltimaAbertura. The
     * reply holds a 4-digit year, a 2-digit month and a 2-digit day, starting after the status
     * byte.
     */
    public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray("4t024");
        try {
            envia(comando, this.resposta);
        } catch (ExcecaoErroImpressora e) {
            throw new ExcecaoErroImpressora("PER711");
        }
        // The field order differs from getLeituraDataAtual: here the day is at offsets 7-8 and the
        // month at 5-6.
        int dia = 10 * (this.resposta[7] - 48) + this.resposta[8] - 48;
        int mes = 10 * (this.resposta[5] - 48) + this.resposta[6] - 48;
        int ano = 1000 * (this.resposta[1] - 48) + 100 * (this.resposta[2] - 48) + 10 * (this.resposta[3] - 48) + this.resposta[4] - 48;
        try {
            this.dataUltimaAbertura = new Data(dia, mes, ano);
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroImpressora("PER711");
        }
        return this.dataUltimaAbertura;
    }

    /**
     * Reads the till number once and caches it; later calls return the cached value without any
     * exchange.
     */
    public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
        if (this.numeroCaixa == -1) {
            byte[] comando = new byte[4];
            comando = StringUtil.asciiToByteArray("3CL6");
            envia(comando, this.resposta);
            // Parses the four digits after the status byte; a non-numeric reply throws
            // NumberFormatException instead of a printer error.
            this.numeroCaixa = Integer.parseInt(new String(this.resposta, 1, 4));
        }
        return this.numeroCaixa;
    }

    /**
     * The coupon number is global counter 3.
     */
    public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
        return leituraContadorInterno(3, 'G');
    }

    /**
     * Returns a map of day sales by rate, with keys such as "01" for slot 0 and "13" for slot 12.
     * Each value is read from the printer totalizer that mapeiaIndiceEmTotalizadores gives for
     * table 'D'.
     */
    public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        if (this.tabelaAliquotas == null)
            inicializaTabelaAliquotas();
        Map result = new Hashtable<>();
        byte[] aux = new byte[18];
        aux[1] = 48;
        aux[0] = 48;
        for (int i = 0; i < 33; i++) {
            // Example: slot 0 maps to totalizer 30 and slot 20 to totalizer 61.
            int indice = mapeiaIndiceEmTotalizadores(i, 'D');
            // A rate equal to 100 marks a slot as undefined in this check, and such slots are left
            // out of the map.
            if (!this.tabelaAliquotas[i].equals(CSIBigDecimal.getCem())) {
                CSIBigDecimal vendasDia = leituraTotalizadorInterno(indice, 'G', 12);
                String chave = (i < 10) ? ("0" + (1 + i)) : ("" + (i + 1));
                result.put(chave, vendasDia);
            }
        }
        return result;
    }

    /**
     * Sums coupon and day sales, and their taxes, from the local store rather than the printer.
     * The sums cover either one rate (T01, S03, I...) or every defined rate when codTotalizador is
     * "TodasTributacoes". Coupon figures stay zero unless a sale coupon is open.
     */
    public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
        // The returned mask is discarded; the call still issues its flag queries before the
        // open-coupon query below.
        getEstadoFiscal();
        boolean emVenda = consultaFlagECF(1);
        boolean todas = codTotalizador.equals("TodasTributacoes");
        CSIBigDecimal vendasTributacao = CSIBigDecimal.getZero();
        int totalizador = -1;
        if (!todas)
            totalizador = mapeiaTributacaoEmIndice(codTotalizador);
        CSIBigDecimal vendasCupom = CSIBigDecimal.getZero();
        CSIBigDecimal impostoCupom = CSIBigDecimal.getZero();
        if (emVenda)
            for (int i = 0; i < 33; i++) {
                if (this.aliquotaDefinida[i] && (todas || totalizador == i)) {
                    try {
                        vendasTributacao = this.cmosImp.getTotalVendasCupom(i);
                    } catch (ExcecaoLocal e) {
                        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("730");
                        ee.setComandoAceito(false);
                        ee.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                        throw ee;
                    }
                    // Tax is sales times the percentage rate, moved two places left. Example:
                    // 200.00 at 18.00 gives 3600.00 moved to 36.00.
                    impostoCupom = impostoCupom.add(vendasTributacao.multiply(this.tabelaAliquotas[i])
                            .movePointLeft(2));
                    vendasCupom = vendasCupom.add(vendasTributacao);
                }
            }
        CSIBigDecimal vendasDia = CSIBigDecimal.getZero();
        CSIBigDecimal impostoDia = CSIBigDecimal.getZero();
        // The index is recomputed with the same input, so the day loop uses the same rate as the
        // coupon loop.
        if (!todas)
            totalizador = mapeiaTributacaoEmIndice(codTotalizador);
        for (int i = 0; i < 33; i++) {
            if (this.aliquotaDefinida[i] && (todas || totalizador == i)) {
                try {
                    vendasTributacao = this.cmosImp.getTotalVendasDiarias(i);
                } catch (ExcecaoLocal e) {
                    ExcecaoErroImpressora ee = new ExcecaoErroImpressora("730");
                    ee.setComandoAceito(false);
                    ee.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                    throw ee;
                }
                impostoDia = impostoDia.add(vendasTributacao.multiply(this.tabelaAliquotas[i])
                        .movePointLeft(2));
                vendasDia = vendasDia.add(vendasTributacao);
            }
        }
        return new InfoTotaisTributacao(vendasCupom, impostoCupom, vendasDia, impostoDia);
    }

    /**
     * Builds coupon-level sale figures: cancellations and discounts come from coupon-scope printer
     * totalizers, while the amount due, subtotal discount and per-rate sales come from the local
     * store. Store read failures are ignored and leave zero in place.
     */
    public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        CSIBigDecimal impostoCupom, vendasTributacao, vendasCupom, zero = impostoCupom = vendasTributacao = vendasCupom = CSIBigDecimal.getZero();
        CSIBigDecimal descontoSubtotal = zero;
        CSIBigDecimal valorReceber = zero;
        try {
            valorReceber = this.cmosImp.getValorAReceber();
            descontoSubtotal = this.cmosImp.getDescontoSubtotal();
        } catch (ExcecaoLocal excecaoLocal) {}
        // Coupon cancellations are the sum of coupon registers 33, 43 and 34; 'C' selects the
        // coupon-scope query form.
        CSIBigDecimal totalCancelamentos = leituraTotalizadorInterno(33, 'C', 12);
        totalCancelamentos = totalCancelamentos.add(leituraTotalizadorInterno(43, 'C', 12));
        totalCancelamentos = totalCancelamentos.add(leituraTotalizadorInterno(34, 'C', 12));
        // Coupon discounts are the sum of registers 26, 44 and 27.
        CSIBigDecimal totalDescontos = leituraTotalizadorInterno(26, 'C', 12);
        totalDescontos = totalDescontos.add(leituraTotalizadorInterno(44, 'C', 12));
        totalDescontos = totalDescontos.add(leituraTotalizadorInterno(27, 'C', 12));
        boolean todas = codTotalizador.equals("TodasTributacoes");
        // An unknown code maps to slot 0, the same slot as T01.
        int totalizador = todas ? 0 : mapeiaTributacaoEmIndice(codTotalizador);
        // Per-rate sales and tax are summed only while a sale coupon is open; otherwise both stay
        // zero.
        if (consultaFlagECF(1))
            for (int i = 0; i < 33; i++) {
                if (this.aliquotaDefinida[i] && (todas || totalizador == i)) {
                    try {
                        vendasTributacao = this.cmosImp.getTotalVendasCupom(i);
                    } catch (ExcecaoLocal excecaoLocal) {}
                    impostoCupom = impostoCupom.add(vendasTributacao.multiply(this.tabelaAliquotas[i]).movePointLeft(2));
                    vendasCupom = vendasCupom.add(vendasTributacao);
                }
            }
        InfoTotaisVenda info = new InfoTotaisVenda(vendasCupom, totalCancelamentos, totalDescontos, valorReceber, impostoCupom, descontoSubtotal);
        return info;
    }

    /**
     * Builds the day's figures. Cancelled documents and the cancellation and discount amounts come
     * from global printer registers. Sales and tax come from the local day totals, for one rate or
     * for all rates.
     */
    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora {
        int totalizador = -1;
        // Counters 8 and 20 are added and the start-of-day value is subtracted. Example: 12 + 3 −
        // 10 gives 5 documents cancelled today.
        int numeroDocumentosCancelados = leituraContadorInterno(8, 'G') +
                                         leituraContadorInterno(20, 'G') - this.contadorCancelamentosInicioDia;
        // Day cancellation amounts are the sum of global totalizers 22, 29 and 51.
        CSIBigDecimal totalCancelamentos = leituraTotalizadorInterno(22, 'G', 12);
        totalCancelamentos = totalCancelamentos.add(leituraTotalizadorInterno(29, 'G', 12));
        totalCancelamentos = totalCancelamentos.add(leituraTotalizadorInterno(51, 'G', 12));
        // Day discount amounts are the sum of global totalizers 18, 28 and 50.
        CSIBigDecimal totalDescontos = leituraTotalizadorInterno(18, 'G', 12);
        totalDescontos = totalDescontos.add(leituraTotalizadorInterno(28, 'G', 12));
        totalDescontos = totalDescontos.add(leituraTotalizadorInterno(50, 'G', 12));
        boolean todas = codTotalizador.equalsIgnoreCase("TodasTributacoes");
        if (!todas)
            totalizador = mapeiaTributacaoEmIndice(codTotalizador);
        CSIBigDecimal totalImposto = CSIBigDecimal.getZero();
        CSIBigDecimal totalVendasDia = CSIBigDecimal.getZero();
        CSIBigDecimal vendasDia = CSIBigDecimal.getZero();
        CSIBigDecimal totalCancelamentosItens = CSIBigDecimal.getZero();
        try {
            totalCancelamentosItens = this.cmosImp.getTotalCancelamentosItens();
            for (int i = 0; i < 33; i++) {
                if (this.aliquotaDefinida[i] && (todas || totalizador == i)) {
                    vendasDia = this.cmosImp.getTotalVendasDiarias(i);
                    totalVendasDia = totalVendasDia.add(vendasDia);
                    // Tax per rate is day sales times the rate, moved two places left, in the same
                    // way as getLeituraTotaisTributacao.
                    totalImposto = totalImposto.add(vendasDia.multiply(this.tabelaAliquotas[i])
                            .movePointLeft(2));
                }
            }
        } catch (ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        // The item-cancellation figure comes from the local store, not from the printer.
        return new InfoTotalizadoresDiarios(totalVendasDia, totalCancelamentosItens, totalDescontos, totalCancelamentos, totalImposto, numeroDocumentosCancelados, 0);
    }

    /**
     * Reads the grand totals with 16 digits: the current value from register 1 and the previous
     * one from register 9. It adds the reduction count (counter 2) and the cancelled-document
     * count (counters 8 plus 20).
     */
    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        CSIBigDecimal gt = leituraTotalizadorInterno(1, 'G', 16);
        CSIBigDecimal gtAnt = leituraTotalizadorInterno(9, 'G', 16);
        int numRed = leituraContadorInterno(2, 'G');
        int numCanc = leituraContadorInterno(8, 'G') + leituraContadorInterno(20, 'G');
        return new InfoTotalizadoresGlobais(gt, gtAnt, numRed, numCanc, 0, 0);
    }

    /**
     * Does nothing; the port is opened only by the constructor.
     */
    public void habilita() throws ExcecaoPerifericos {
    }

    /**
     * Nothing is printed here; the text waits in the buffer until a finalize method sends it.
     */
    public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
        bufferizaLinhaNaoFiscal(texto);
    }

    /**
     * Sends the given text between the print-text prefix and a closing brace, with a 15-second
     * wait. It uses a raw envia, so a refused reply raises no error.
     */
    private void imprimeMsgPromo(String texto) throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        String cmd = "0L" + texto + "}";
        byte[] comando = StringUtil.asciiToByteArray(cmd);
        try {
            envia(comando, this.resposta, 15000L);
        } catch (ExcecaoErroImpressora e) {
            e.setComandoAceito(!e.getOcorreuAntes());
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
    }

    /**
     * Sends no command. It only reads and clears the resend flag and, on a resend, queries the
     * state mask.
     */
    public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando) {
            long estado = getEstadoFiscal();
            if ((estado & 0x2L) == 0L)
                posicao = 1;
        }
    }

    /**
     * Opens a non-fiscal receipt and stores the payment form code for finalizaCNV. The form is
     * stored even when the open command is skipped on a resend.
     */
    public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando) {
            long estado = getEstadoFiscal();
            // On a resend, bit 0x40 of the state mask means the receipt is already open and the
            // open command is skipped.
            if ((estado & 0x40L) != 0L)
                posicao = 1;
        }
        if (posicao == 0) {
            byte[] comando = StringUtil.asciiToByteArray("7N");
            try {
                envia(comando, 10000L);
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(false);
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        // A non-numeric code throws NumberFormatException after the printer has already opened the
        // receipt.
        try {
            this.cmosImp.setFormaPgtoCNV(Integer.parseInt(codFormaPagamento));
        } catch (ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
     * Delegates with an empty name and address; the three-argument version uses only the customer
     * identification.
     */
    public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora {
        iniciaCupomVenda(identificacaoCliente, "", "");
    }

    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoErroImpressora {
        iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
    }

    /**
     * Opens a sale coupon. It resets the text buffer and the local coupon figures, then sends the
     * open command, and buffers a customer ID line when one is given. A closed day is refused with
     * PER733, which is marked resendable.
     */
    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        // The day flag and coupon counter are read before the resend flag is cleared, so a failure
        // in these reads leaves the flag set for the next attempt.
        boolean diaAberto = consultaFlagECF(5);
        getLeituraNumeroCupom();
        int posicao = 0;
        this.numeroLinhasPromocionais = 0;
        this.linhasPromocionais = "";
        if (!diaAberto)
            throw new ExcecaoErroFiscal("PER733", true, -733);
        setFlagReenvio(false);
        // On a resend, bit 0x10000 (coupon open with a zero subtotal) means the printer already
        // opened it, so only the local reset runs.
        if (flagReenvioComando) {
            long estado = getEstadoFiscal();
            posicao = ((estado & 0x10000L) == 0L) ? 0 : 1;
        }
        if (this.tabelaAliquotas == null)
            inicializaTabelaAliquotas();
        try {
            this.cmosImp.setDescontoSubtotal(CSIBigDecimal.getZero());
            this.cmosImp.setTotalCancelamentosItens(CSIBigDecimal.getZero());
            this.cmosImp.setValorAReceber(CSIBigDecimal.getZero());
        } catch (ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        // The local reset above runs on both paths, so a resumed call also starts from a zero
        // amount due.
        if (posicao == 0) {
            byte[] comando = StringUtil.asciiToByteArray("0V");
            try {
                envia(comando, 10000L);
                // The ID line is only buffered; it prints when the coupon is closed, together with
                // the other buffered text.
                if (identificacaoCliente.length() != 0) {
                    imprimeLinhaNaoFiscal("CGC/CPF Consumidor: " + identificacaoCliente);
                }
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(false);
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
    }

    /**
     * Prepares a linked voucher without sending anything. It sets the voucher bit and requires
     * query type 6 to read as set, raising PER730 otherwise. It then empties the text buffer for
     * the voucher text that finalizaCV sends.
     */
    public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
            posicao = ((this.flagEstado & 0x4L) != 0L) ? 1 : 0;
        this.flagEstado |= 0x4L;
        if (!consultaFlagECF(6))
            throw new ExcecaoErroImpressora("PER730");
        this.linhasPromocionais = "";
    }

    /**
     * Opens the fiscal day. If a summer-time request differs from the printer's flag 16, it first
     * sends the change. It then sends the opening command with a 90-second wait and, in a
     * transaction, zeroes all local day and coupon totals. On a resend, an open day skips straight
     * to the reset.
     */
    public void iniciaDia() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        boolean diaAberto = consultaFlagECF(5);
        byte[] comando = new byte[10];
        // On a first call, an already open day is refused with PER734.
        if (flagReenvioComando && diaAberto)
            posicao = 1;
        if (posicao == 0) {
            if (diaAberto)
                throw new ExcecaoErroFiscal("PER734", 734);
            boolean hv = consultaFlagECF(16);
            // A request of -1 matches neither condition, so no summer-time command is sent until
            // iniciaHorarioVerao or finalizaHorarioVerao has been called.
            if ((this.horarioVerao == 1 && !hv) || (this.horarioVerao == 0 && hv)) {
                comando[0] = 51;
                comando[1] = 86;
                // The third byte is chosen by the direction of the change; the first two bytes are
                // fixed.
                comando[2] = (byte)((this.horarioVerao == 1) ? 69 : 83);
                try {
                    envia(comando);
                } catch (ExcecaoErroImpressora e) {
                    e.setComandoAceito(!e.getOcorreuAntes());
                    e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                    throw e;
                }
            }
            // The cached opening date is cleared before sending, so it is cleared even if the
            // command then fails.
            byte[] cmdInicioDia = StringUtil.asciiToByteArray("1A");
            this.dataUltimaAbertura = null;
            try {
                envia(cmdInicioDia, 90000L);
                posicao = 1;
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(!e.getOcorreuAntes());
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        // The reset runs only after the printer opened the day or was already open on a resend. A
        // store failure is marked as accepted because the day is open on the printer.
        if (posicao == 1)
            try {
                // The transaction makes the 67 writes apply together or not at all.
                this.cmosImp.beginTransaction();
                this.cmosImp.setTotalCancelamentosItens(CSIBigDecimal.getZero());
                for (int i = 0; i < 33; i++) {
                    this.cmosImp.setTotalVendasCupom(i, CSIBigDecimal.getZero());
                    this.cmosImp.setTotalVendasDiarias(i, CSIBigDecimal.getZero());
                }
                this.cmosImp.commitTransaction();
            } catch (ExcecaoLocal e) {
                try {
                    this.cmosImp.rollbackTransaction();
                } catch (ExcecaoLocal excecaoLocal) {}
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw ee;
            }
    }

    public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
        this.horarioVerao = 1;
    }

    /**
     * Loads all 33 rates from the printer into tabelaAliquotas and aliquotaDefinida. Slots 30-32
     * are set directly to zero and marked defined, so only the 30 programmable slots cost an
     * exchange.
     */
    public void inicializaTabelaAliquotas() throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        byte[] comando = new byte[5];
        // The three fixed slots hold zero because no percentage is read for them.
        this.tabelaAliquotas[32] = this.tabelaAliquotas[31] = this.tabelaAliquotas[30] = CSIBigDecimal.getZero();
        this.aliquotaDefinida[32] = this.aliquotaDefinida[31] = this.aliquotaDefinida[30] = true;
        for (int i = 0; i < 30; i++) {
            // Slots 0-19 are queried with the 3IL form numbered 01-20, and slots 20-29 with the
            // 3iL form numbered 01-10. Example: slot 22 sends 3iL03.
            comando = (i < 20) ? StringUtil.asciiToByteArray(StringUtil.sprintf("3IL%02d", new Object[] { new Integer(i + 1) })) : StringUtil.asciiToByteArray(StringUtil.sprintf("3iL%02d", new Object[] { new Integer(i - 19) }));
            try {
                envia(comando, this.resposta);
            } catch (ExcecaoErroImpressora e) {
                // The table is set to null so that callers which test for null reload it next
                // time.
                this.tabelaAliquotas = null;
                throw e;
            }
            // A reply byte other than 48 marks the slot as undefined and stores zero.
            this.aliquotaDefinida[i] = (this.resposta[0] == 48);
            if (this.aliquotaDefinida[i]) {
                // Four digits after the status byte give a percentage with two decimals. Example:
                // 1800 becomes 18.00.
                CSIBigDecimal aux = new CSIBigDecimal(new String(this.resposta, 1, 4));
                aux = aux.movePointLeft(2);
                this.tabelaAliquotas[i] = aux;
            } else {
                this.tabelaAliquotas[i] = CSIBigDecimal.getZero();
            }
        }
    }

    /**
     * Creates fresh name tables and fills payment codes 0-9 and accumulator codes 0-9 from the
     * printer, one query each.
     */
    public void inicializaTabelaANFsPagamentos() throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        this.tabelaANFs = new String[20];
        this.tabelaPagamentos = new String[20][2];
        getEstadoFiscal();
        byte[] aux = new byte[2];
        byte[] desc = new byte[20];
        for (int i = 0; i < 10; i++) {
            // Each call overwrites resposta, so the two reads for index i are parsed one at a time
            // inside their helpers.
            this.tabelaPagamentos[i][0] = internoLeituraStatusPagamento(i);
            this.tabelaANFs[i] = internoLeituraStatusANF(i);
        }
    }

    /**
     * Returns the name of accumulator anf, or null when the printer does not answer with 48. The
     * name is the text up to the first byte 3 within 40 reply bytes, trimmed and upper-cased.
     */
    private String internoLeituraStatusANF(int anf) throws ExcecaoErroImpressora {
        String cmd = StringUtil.sprintf("3NL%d", new Object[] { new Integer(anf) });
        byte[] comando = StringUtil.asciiToByteArray(cmd);
        try {
            envia(comando, this.resposta, 7000L);
            if (this.resposta[0] != 48)
                return null;
            // The slice starts after the status byte; the terminator has to lie inside these 40
            // bytes.
            String nomePagamento = new String(this.resposta, 1, 40);
            return nomePagamento.substring(0, nomePagamento.indexOf('\003')).trim().toUpperCase();
        } catch (ExcecaoErroImpressora e) {
            // The command counts as accepted only for a cover-open error that getOcorreuAntes()
            // does not flag; any other error is marked not accepted.
            e.setComandoAceito(!(!(e instanceof ExcecaoErroTampaAberta) || e.getOcorreuAntes()));
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
    }

    /**
     * Same as the accumulator lookup, but for payment forms and reading at most 17 reply bytes
     * before the terminator.
     */
    private String internoLeituraStatusPagamento(int pagamento) throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray(StringUtil.sprintf("3PL%d", new Object[] { new Integer(pagamento) }));
        try {
            envia(comando, this.resposta, 7000L);
            if (this.resposta[0] != 48)
                return null;
            // Example: reply text "DINHEIRO" followed by byte 3 and padding gives "DINHEIRO".
            String nomePagamento = new String(this.resposta, 1, 17);
            return nomePagamento.substring(0, nomePagamento.indexOf('\003')).trim().toUpperCase();
        } catch (ExcecaoErroImpressora e) {
            // Uses the same accept rule as the accumulator lookup.
            e.setComandoAceito(!(!(e instanceof ExcecaoErroTampaAberta) || e.getOcorreuAntes()));
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
    }

    /**
     * Reads a 6-digit counter. Scope 'G' uses the 4t form with a 3-digit index, and any other
     * scope uses the 4V form with 2 digits. Example: index 2 in 'G' scope sends 4t002. The status
     * byte is not checked before parsing.
     */
    private int leituraContadorInterno(int indice, char escopo) throws ExcecaoErroImpressora {
        String strcmd = (escopo == 'G') ? StringUtil.sprintf("4t%03d", new Object[] { new Integer(indice) }) : StringUtil.sprintf("4V%02d", new Object[] { new Integer(indice) });
        byte[] cmd = StringUtil.asciiToByteArray(strcmd);
        try {
            envia(cmd, this.resposta);
        } catch (ExcecaoErroImpressora e) {
            e.setComandoAceito(!e.getOcorreuAntes());
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
        // A non-numeric reply throws NumberFormatException rather than a printer error.
        return Integer.parseInt(new String(this.resposta, 1, 6));
    }

    /**
     * Returns the item count of the open coupon from the four digits after a 48 status byte; any
     * other status gives 0.
     */
    private int leituraNumeroItens() throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray("0N");
        try {
            envia(comando, this.resposta);
        } catch (ExcecaoErroImpressora e) {
            throw e;
        }
        return (this.resposta[0] == 48) ?
               Integer.parseInt(new String(this.resposta, 1, 4)) : 0;
    }

    /**
     * Returns the printer subtotal as a whole number of hundredths. Example: the digits
     * 000000001050 give 1050, which means 10.50.
     */
    private CSIBigDecimal leituraSubtotal() throws ExcecaoErroImpressora {
        byte[] cmd = { 48, 83 };
        try {
            envia(cmd, this.resposta);
        } catch (ExcecaoErroImpressora e) {
            throw e;
        }
        // No status check and no decimal shift; callers compare against values multiplied by 100
        // or rounded.
        return new CSIBigDecimal(new String(this.resposta, 1, 12));
    }

    /**
     * Reads the non-fiscal receipt subtotal in the same 12-digit, unscaled form as
     * leituraSubtotal.
     */
    private CSIBigDecimal leituraSubtotalCNV() throws ExcecaoErroImpressora {
        byte[] cmd = { 55, 83 };
        try {
            envia(cmd, this.resposta);
        } catch (ExcecaoErroImpressora e) {
            throw e;
        }
        return new CSIBigDecimal(new String(this.resposta, 1, 12));
    }

    /**
     * Reads the item-code width as two digits, or returns 0 if the printer refuses.
     */
    private int leituraTamanhoCodigo() throws ExcecaoErroImpressora {
        byte[] comando = StringUtil.asciiToByteArray("3OL");
        try {
            envia(comando, this.resposta);
        } catch (ExcecaoErroImpressora e) {
            throw e;
        }
        return (this.resposta[0] == 48) ?
               Integer.parseInt(new String(this.resposta, 1, 2)) : 0;
    }

    /**
     * Reads a money totalizer of tamanho digits and returns it in units with two decimals. A
     * non-48 status byte returns zero. Send failures become PER711.
     */
    private CSIBigDecimal leituraTotalizadorInterno(int indice, char escopo, int tamanho) throws ExcecaoErroImpressora {
        String strcmd = (escopo == 'G') ? StringUtil.sprintf("4t%03d", new Object[] { new Integer(indice) }) : StringUtil.sprintf("4V%02d", new Object[] { new Integer(indice) });
        byte[] cmd = StringUtil.asciiToByteArray(strcmd);
        try {
            envia(cmd, this.resposta);
        } catch (ExcecaoErroImpressora e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER711");
            ee.setComandoAceito(!e.getOcorreuAntes());
            ee.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw ee;
        }
        // Example: the digits 000000012345 become 123.45.
        return (this.resposta[0] == 48) ? (new CSIBigDecimal(new String(this.resposta, 1, tamanho))).movePointLeft(2).setScale(2, 4)
                                       : CSIBigDecimal.getZero();
    }

    /**
     * Closes the serial link. Later commands would use the closed port, since nothing here reopens
     * it.
     */
    public void liberaRecursos() {
        this.portaSerial.fecharComunicacao();
    }

    /**
     * Does nothing; no error state is kept here to clear.
     */
    public void limpaErroPendente() {
    }

    /**
     * Manual check. It opens the port directly, sends one payment-name query, prints which kind of
     * error occurred, and then hands the class name and port settings to ImpressoraFiscal.main.
     * The query reply is not inspected.
     */
    public static void main(String[] args) {
        String porta = "COM2";
        String baudRate = "19200";
        String dataBits = "8";
        String parity = "N";
        String stopBits = "1";
        ProtocoloCorisco p = ProtocoloCorisco.getInstancia();
        try {
            p.abrirComunicacao(porta, baudRate, dataBits, parity, stopBits);
            byte[] cmd = StringUtil.asciiToByteArray("3PL1");
            byte[] resposta = new byte[100];
            p.envia(cmd, resposta);
        } catch (ExcecaoPortaSerial e) {
            System.out.println("Excecao porta serial\n");
        } catch (ExcecaoErroImpressora e) {
            System.out.println("Excecao erro impressora\n");
        }
        // These settings use parity "E", unlike the direct test above which uses "N".
        ImpressoraFiscal.main(new String[] { "com.fensaro.devices.corisco.ImpressoraFiscalCorisco", "COM2", "19200", "8", "E", "1" });
    }

    /**
     * Maps a rate slot to a printer totalizer index: table 'D' for day registers, any other table
     * for the second set.
     */
    private int mapeiaIndiceEmTotalizadores(int indice, char tabela) {
        // Slots 0-19 map to 30-49 in 'D' and to 1-20 otherwise.
        if (indice < 20)
            return (tabela == 'D') ? (indice + 30) : (indice + 1);
        // Slots 20-29 map to 61-70 in 'D' and to 46-55 otherwise.
        if (indice < 30)
            return (tabela == 'D') ? (indice + 41) : (indice + 26);
        // Slots 30-32 map to 12-14 in 'D' and to 21-23 otherwise.
        return (tabela == 'D') ? (indice - 18) : (indice - 9);
    }

    /**
     * Turns a tax code into a slot: T01-T20 become 0-19 and S01-S10 become 20-29. I, F and N
     * become 30, 31 and 32. Example: S03 gives 3 + 19 = 22.
     */
    private int mapeiaTributacaoEmIndice(String tributacao) {
        char tipo = tributacao.charAt(0);
        switch (tipo) {
            case 'T':
                return Integer.parseInt(tributacao.substring(1)) - 1;
            case 'S':
                return Integer.parseInt(tributacao.substring(1)) + 19;
            case 'I':
                return 30;
            case 'F':
                return 31;
            case 'N':
                return 32;
        }
        // An unknown first letter falls through to slot 0, the same slot as T01, without any
        // error.
        return 0;
    }

    /**
     * Registers one payment on a totalized coupon. The local amount due is reduced before sending,
     * and the reduction is undone if the printer refuses.
     */
    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago) throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        // The coupon must be totalized (query type 18) or the payment is refused with PER731.
        if (!consultaFlagECF(18))
            throw new ExcecaoErroFiscal("PER731", -731);
        CSIBigDecimal aReceber;
        try {
            aReceber = this.cmosImp.getValorAReceber();
            // Example: with 50.00 due, paying 20.00 stores 30.00 due. Overpaying leaves a negative
            // amount, which finalizaVenda accepts.
            aReceber = aReceber.subtract(valorPago);
            this.cmosImp.setValorAReceber(aReceber);
        } catch (ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        // The form code is followed by two carriage returns and the amount in 12 digits of
        // hundredths.
        String cmd = StringUtil.sprintf("0P" + codPagamento + "\r\r%012ld", new Object[] { new Long(valorPago.movePointRight(2).setScale(0, 4).longValue()) });
        byte[] comando = StringUtil.asciiToByteArray(cmd);
        try {
            envia(comando, 5000L);
        } catch (ExcecaoErroImpressora e) {
            // Adds the payment back so the stored amount due again matches the printer. A failure
            // to write it is ignored.
            aReceber = aReceber.add(valorPago);
            try {
                this.cmosImp.setValorAReceber(aReceber);
            } catch (ExcecaoLocal excecaoLocal) {}
            // Uses the same cover-open accept rule as the name lookups.
            e.setComandoAceito(!(!(e instanceof ExcecaoErroTampaAberta) || e.getOcorreuAntes()));
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
    }

    /**
     * Does nothing; no reset command is sent.
     */
    public void reset() throws ExcecaoErroImpressora {
    }

    /**
     * True when reply bytes 1 to 12 are all 48. The status byte at offset 0 is not examined, and
     * the buffer must hold at least 13 bytes.
     */
    private boolean resultadoLeituraZero(byte[] resultado) {
        for (int i = 1; i < 13; i++) {
            if (resultado[i] != 48)
                return false;
        }
        return true;
    }

    /**
     * Matches accumulator names against the printer and programs unknown names into free slots. It
     * returns the names that could be neither matched nor created. For each resolved name, codigos
     * receives its slot number formatted by completaString.
     */
    public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        String[] acumuladores = new String[20];
        boolean[] definidos = new boolean[20];
        boolean[] naEntrada = new boolean[20];
        // Reloads both name tables from the printer on every call, so matching uses the printer's
        // current names.
        inicializaTabelaANFsPagamentos();
        for (int i = 0; i < 10; i++) {
            definidos[i] = (this.tabelaANFs[i] != null);
            acumuladores[i] = this.tabelaANFs[i];
        }
        Vector v = new Vector();
        Vector result = new Vector();
        // An empty request returns the names of all defined accumulators, and codigos is left
        // untouched.
        if (anfs.length == 0) {
            for (int i = 0; i <= 9; i++) {
                if (definidos[i])
                    result.addElement(acumuladores[i]);
            }
        } else {
            // Matching is case-insensitive because stored names are upper-cased by the lookup.
            // Requested names are cut to 20 characters before comparing.
            for (int k = 0; k < anfs.length; k++) {
                String nomeAcum = anfs[k];
                String nomeAcumulador = nomeAcum.toUpperCase();
                if (nomeAcumulador.length() > 20)
                    nomeAcumulador = nomeAcumulador.substring(0, 20);
                int index = -1;
                // The search stops at the first defined slot with an equal name, so duplicate
                // names resolve to the lowest slot.
                for (int i = 0; i <= 9 && index == -1; ) {
                    if (definidos[i] && nomeAcumulador.equals(acumuladores[i]))
                        index = i;
                    i++;
                }
                // Only when no slot matches is the first undefined slot programmed.
                if (index == -1)
                    for (int j = 0; j <= 9 && index == -1; j++) {
                        if (!definidos[j]) {
                            if (nomeAcumulador.length() > 20)
                                nomeAcumulador = nomeAcumulador.substring(0, 20);
                            String cmd = StringUtil.sprintf("%3NE%d%-20s\n", new Object[] { new Integer(j), nomeAcumulador });
                            byte[] comando = StringUtil.asciiToByteArray(cmd);
                            try {
                                // Uses the status-checking envia, so any reply other than 48
                                // raises an error and the slot is not recorded.
                                envia(comando);
                                definidos[j] = true;
                                acumuladores[j] = nomeAcumulador;
                                index = j;
                            } catch (ExcecaoErroImpressora e) {
                                // Setting j to 10 ends the search, so one refused definition
                                // leaves this name unresolved without trying other free slots.
                                j = 10;
                            }
                        }
                    }
                // The original spelling, before upper-casing and cutting, is what gets reported
                // back.
                if (index == -1)
                    result.addElement(nomeAcum);
                // Unresolved names leave their codigos entry as the caller passed it.
                if (index != -1)
                    codigos[k] = StringUtil.completaString("" + index, 2, '0', true);
            }
        }
        String[] res = new String[result.size()];
        for (int i = 0; i < res.length; ) {
            res[i] = (String)result.elementAt(i);
            i++;
        }
        return res;
    }

    /**
     * Matches payment form names against printer codes 0-9 and programs unknown names into free
     * codes. It returns the names that could not be placed. The tables are loaded from the printer
     * only when they have not been loaded yet.
     */
    public String[] sincronizaTabelaPagamentos(String[] formasPagamentos, boolean[] emiteComprovante, String[] codigos) throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        // Unlike sincronizaTabelaANFs, an already loaded table is reused, so names programmed by
        // earlier calls are matched from memory.
        if (this.tabelaPagamentos == null)
            inicializaTabelaANFsPagamentos();
        int quantANFsVazios = 0;
        boolean[] naEntrada = new boolean[20];
        Vector v = new Vector();
        Vector result = new Vector();
        if (formasPagamentos.length == 0) {
            for (int i = 0; i <= 9; i++) {
                if (this.tabelaPagamentos[i][0] != null)
                    result.addElement(this.tabelaPagamentos[i][0]);
            }
        } else {
            for (int f = 0; f < formasPagamentos.length; f++) {
                String formaPagto = formasPagamentos[f];
                // Names are upper-cased and trimmed, but they are compared before being cut to 20
                // characters.
                String formaPagamento = formaPagto.toUpperCase().trim();
                int index = -1;
                // Matching looks at column 0 only; slots that hold null never match.
                for (int i = 0; i <= 9 && index == -1; ) {
                    if (formaPagamento.equals(this.tabelaPagamentos[i][0]))
                        index = i;
                    i++;
                }
                if (index == -1)
                    for (int j = 0; j <= 9 && index == -1; j++) {
                        // The first code with no name is programmed. A refusal ends the search in
                        // the same way as for accumulators.
                        if (this.tabelaPagamentos[j][0] == null) {
                            if (formaPagamento.length() > 20)
                                formaPagamento = formaPagamento.substring(0, 20);
                            // The definition carries the code digit and the name padded to 20
                            // characters, and ends with a newline.
                            String cmd = StringUtil.sprintf("3PE%d%-20s\n", new Object[] { new Integer(j), formaPagamento });
                            byte[] comando = StringUtil.asciiToByteArray(cmd);
                            try {
                                envia(comando);
                                this.tabelaPagamentos[j][0] = formaPagamento;
                                index = j;
                            } catch (ExcecaoErroImpressora e) {
                                j = 10;
                            }
                        }
                    }
                if (index == -1)
                    result.addElement(formaPagto);
                // Written for every entry, including unresolved ones, where index is -1.
                codigos[f] = StringUtil.completaString("" + index, 2, '0', true);
                if (index >= 0)
                    naEntrada[index] = true;
            }
        }
        String[] res = (String[])result.toArray(new String[0]);
        return res;
    }

    /**
     * Matches requested tax codes and rates against the printer's rate table and returns the
     * entries with no matching slot. Resolved entries get T01-T20, S01-S10 or a fixed I00, F00 or
     * N00 in codigos; unresolved ones get null. The tributacoes array is upper-cased in place.
     */
    public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos) throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        boolean[] definidos = new boolean[33];
        char[] tipos = new char[33];
        int numIndef = 0;
        byte[] comando = new byte[5];
        CSIBigDecimal[] auxTabelaAliquotas = new CSIBigDecimal[33];
        auxTabelaAliquotas[32] = auxTabelaAliquotas[31] = auxTabelaAliquotas[30] = CSIBigDecimal.getZero();
        // The state mask decides where the rate table comes from: the cached copy in cmos while a
        // sale coupon is open (bit 4), or printer queries otherwise.
        long estado = getEstadoFiscal();
        // In this branch no rate query is sent to the printer.
        if ((estado & 0x4L) != 0L) {
            // each rate is stored as its type followed by four digits, or five blanks when undefined
            String infoAliq = this.cmos.getInfoAliquotas();
            int indAliq = 0;
            int i = 0;
            for (indAliq = 0; indAliq < 30; indAliq++) {
                char c = infoAliq.charAt(i++);
                if (c == ' ') {
                    definidos[indAliq] = false;
                    numIndef++;
                    auxTabelaAliquotas[indAliq] = CSIBigDecimal.getCem();
                    // Skips the four blanks after the marker, keeping i on a five-character stride
                    // per slot.
                    i += 4;
                    continue;
                }
                tipos[indAliq] = c;
                definidos[indAliq] = true;
                // Example: the entry T1800 gives type 'T' and the rate 18.00.
                CSIBigDecimal aux = new CSIBigDecimal(infoAliq.substring(i, i + 4));
                i += 4;
                aux = aux.movePointLeft(2);
                auxTabelaAliquotas[indAliq] = aux;
            }
        } else {
            // Builds the same 150-character layout that the cached branch parses, and stores it in
            // cmos for later calls made while a coupon is open.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 30; i++) {
                comando = (i < 20) ? StringUtil.asciiToByteArray(StringUtil.sprintf("3IL%02d", new Object[] { new Integer(i + 1) })) : StringUtil.asciiToByteArray(StringUtil.sprintf("3iL%02d", new Object[] { new Integer(i - 19) }));
                envia(comando, this.resposta);
                if (this.resposta[0] != 48) {
                    definidos[i] = false;
                    numIndef++;
                    // Undefined slots get the marker rate 100 so that they can never equal a
                    // requested rate.
                    auxTabelaAliquotas[i] = CSIBigDecimal.getCem();
                    sb.append("     ");
                    continue;
                }
                // The type letter is set by slot position, not read from the reply: slots below 20
                // are T and the rest are S.
                tipos[i] = (i < 20) ? 'T' : 'S';
                sb.append(tipos[i]);
                sb.append((char)this.resposta[1]);
                sb.append((char)this.resposta[2]);
                sb.append((char)this.resposta[3]);
                sb.append((char)this.resposta[4]);
                definidos[i] = true;
                CSIBigDecimal aux = new CSIBigDecimal(new String(this.resposta, 1, 4));
                aux = aux.movePointLeft(2);
                auxTabelaAliquotas[i] = aux;
            }
            // A store failure here is raised as PER42, a different code from the PER730 used
            // below.
            try {
                this.cmos.beginTransaction();
                this.cmos.setInfoAliquotas(sb.toString());
                this.cmos.commitTransaction();
            } catch (ExcecaoNaoLocal e) {
                try {
                    this.cmos.rollbackTransaction();
                } catch (ExcecaoNaoLocal excecaoNaoLocal) {}
                throw new ExcecaoErroImpressora("PER42");
            }
        }
        try {
            this.cmos.beginTransaction();
            for (int i = 0; i < auxTabelaAliquotas.length; i++) {}
            this.cmos.commitTransaction();
        } catch (ExcecaoNaoLocal e) {
            try {
                this.cmos.rollbackTransaction();
            } catch (ExcecaoNaoLocal excecaoNaoLocal) {}
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        Vector v = new Vector();
        // I, F and N are resolved by their first letter alone; the requested rate is ignored for
        // them.
        for (int i = 0; i < tributacoes.length; i++) {
            tributacoes[i] = tributacoes[i].toUpperCase();
            // Only the first character decides the kind, so "ISENTO" and "I" both give I00.
            if (tributacoes[i].charAt(0) == 'I') {
                codigos[i] = "I00";
                continue;
            }
            if (tributacoes[i].charAt(0) == 'F') {
                codigos[i] = "F00";
                continue;
            }
            if (tributacoes[i].charAt(0) == 'N') {
                codigos[i] = "N00";
                continue;
            }
            int indTrib = -1;
            // A slot matches when its type letter equals the requested letter, it is defined, and
            // its rate equals the requested rate. The lowest such slot wins.
            for (int j = 0; j < 30 && indTrib == -1; ) {
                if (tipos[j] == tributacoes[i].charAt(0) &&
                        definidos[j] &&
                        !auxTabelaAliquotas[j].equals(CSIBigDecimal.getCem()) &&
                        auxTabelaAliquotas[j].equals(aliquotas[i]))
                    indTrib = j;
                j++;
            }
            // Slot numbers turn back into printer codes. Example: slot 2 gives T03 and slot 22
            // gives S03.
            if (indTrib != -1) {
                if (indTrib < 20) {
                    codigos[i] = StringUtil.sprintf("T%02d", new Object[] { new Integer(indTrib + 1) });
                    continue;
                }
                codigos[i] = StringUtil.sprintf("S%02d", new Object[] { new Integer(indTrib - 19) });
                continue;
            }
            // Unmatched codes are returned upper-cased, because the array entry was replaced
            // above.
            v.addElement(tributacoes[i]);
            codigos[i] = null;
        }
        String[] result = new String[v.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = (String)v.elementAt(i);
        return result;
    }

    /**
     * Adds an amount to a non-fiscal accumulator. Example: 15.5 on accumulator 3 sends the number
     * 3, two carriage returns and 000000001550.
     */
    public void somaEmANF(String codANF, CSIBigDecimal valor) throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        int numANF = Integer.parseInt(codANF);
        // Amounts are rounded to whole hundredths before formatting.
        CSIBigDecimal valor100 = valor.movePointRight(2).setScale(0, 4);
        String cmd = StringUtil.sprintf("7I%d\r\r%012ld", new Object[] { new Integer(numANF), new Long(valor100.longValue()) });
        byte[] comando = StringUtil.asciiToByteArray(cmd);
        try {
            envia(comando, 5000L);
        } catch (ExcecaoErroImpressora e) {
            e.setComandoAceito(!e.getOcorreuAntes());
            e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
            throw e;
        }
    }

    /**
     * Totalizes the sale coupon. It checks that the printer subtotal matches totalVendas, sends an
     * adjustment when descontoTotal is non-zero, sends the total command, and then stores the
     * discount and the amount due. Resends pick a step from the state mask.
     */
    public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        // The subtotal comes back in hundredths, so it is compared with totalVendas multiplied by
        // 100 and rounded.
        CSIBigDecimal subtotal = leituraSubtotal();
        CSIBigDecimal aux1 = subtotal;
        // Example: totalVendas 10.50 becomes 1050, which must equal the subtotal digits 1050 or
        // PER735 is raised.
        CSIBigDecimal aux2 = totalVendas.movePointRight(2).setScale(0, 4);
        if (!aux1.equals(aux2))
            throw new ExcecaoErroImpressora("PER735");
        CSIBigDecimal aux3 = totalVendas.subtract(descontoTotal).movePointRight(2).setScale(0, 4);
        if (flagReenvioComando) {
            long estado = getEstadoFiscal();
            // Bit 0x40000 means the coupon is already totalized, so only the local update runs.
            if ((estado & 0x40000L) != 0L) {
                posicao = 2;
            } else {
                // Bit 0x20000 (open, items present, not totalized) is required to resume; any
                // other state stops with PER737.
                if ((estado & 0x20000L) == 0L) {
                    ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
                    ee.setComandoAceito(false);
                    ee.setPodeReenviar(false);
                    throw ee;
                }
                if (aux1.equals(aux2)) {
                    posicao = 0;
                } else if (aux1.equals(aux3)) {
                    posicao = 1;
                } else {
                    ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
                    ee.setComandoAceito(false);
                    ee.setPodeReenviar(false);
                    throw ee;
                }
            }
        }
        if (posicao == 0) {
            // A zero descontoTotal sends no adjustment, and the method goes straight to the total
            // command.
            if (!descontoTotal.equals(CSIBigDecimal.getZero())) {
                CSIBigDecimal valorAcrescimo = descontoTotal.abs();
                Long valor = new Long(valorAcrescimo.movePointRight(2).longValue());
                // The sign selects the command: a positive value is sent with the 0AV form and a
                // negative one with 0DV. Both carry the absolute value in 9 digits of hundredths;
                // example: −1.25 sends 0DV000000125.
                String cmd = descontoTotal.greater(CSIBigDecimal.getZero()) ? StringUtil.sprintf("0AV%09ld", new Object[] { valor }) : StringUtil.sprintf("0DV%09ld", new Object[] { valor });
                byte[] comando = StringUtil.asciiToByteArray(cmd);
                try {
                    envia(comando);
                } catch (ExcecaoErroImpressora e) {
                    e.setComandoAceito(!e.getOcorreuAntes());
                    e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                    throw e;
                }
            }
            posicao = 1;
        }
        if (posicao == 1) {
            byte[] comando = { 48, 84 };
            try {
                envia(comando);
                posicao = 2;
            } catch (ExcecaoErroImpressora e) {
                // The total command counts as accepted only if no adjustment was sent in this call
                // and getOcorreuAntes() is false.
                e.setComandoAceito(!(!descontoTotal.equals(CSIBigDecimal.getZero()) || e.getOcorreuAntes()));
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        // Runs after the total command has been accepted, or directly on a resend of an already
        // totalized coupon.
        if (posicao == 2)
            try {
                this.cmosImp.setDescontoSubtotal(descontoTotal);
                CSIBigDecimal desconto = descontoTotal.movePointRight(2).setScale(2, 4);
                // The amount due is the subtotal plus the discount in hundredths, shifted back two
                // places. Example: 1050 + 50 for a discount of 0.50 gives 1100, stored as 11.00.
                this.cmosImp.setValorAReceber(subtotal.add(desconto).movePointLeft(2).setScale(2, 4));
            } catch (ExcecaoLocal e) {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
    }

    /**
     * The new code is used right away in commands that print the operator. If the store write
     * fails, the in-memory code has still changed and the stored one has not.
     */
    public void trocaOperador(String codOperador) {
        this.codigoOperador = codOperador;
        try {
            this.cmosImp.setCodigoOperador(codOperador);
        } catch (ExcecaoLocal excecaoLocal) {}
    }

    /**
     * Does nothing; no alignment command is sent.
     */
    public void alinhaDocumento() throws ExcecaoErroImpressora {
    }

    /**
     * Authentication is not available and always ends in ExcecaoComandoNaoSuportado.
     */
    public void autenticaDocumento(String[] linhas, double[] x, double[] y) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        throw new ExcecaoComandoNaoSuportado();
    }

    public void desabilita() throws ExcecaoPerifericos {
    }

    /**
     * The till number is returned as the serial number, read or cached through
     * getLeituraNumeroCaixa.
     */
    public String getLeituraNumeroSerie() throws ExcecaoErroImpressora {
        return "" + getLeituraNumeroCaixa();
    }

    /**
     * The description is not sent; the call behaves like the two-argument version.
     */
    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora {
        recebePagamento(codPagamento, valorPago);
    }

    /**
     * Writes no file and sends no command; the same holds for the reduction-range variant below.
     */
    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal) throws ExcecaoErroImpressora {
    }

    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal) throws ExcecaoErroImpressora {
    }

    /**
     * Does nothing: no item discount is sent and no local total changes.
     */
    public void descontoVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoErroImpressora {
    }

    /**
     * Prints no barcode; the request is ignored.
     */
    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao) throws ExcecaoErroImpressora {
    }

    public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws ExcecaoErroImpressora {
    }

    /**
     * Registers one item on the open coupon, then adds unit price times quantity to the local day
     * and coupon totals for its rate. Non-positive price or quantity, or a tax code shorter than 3
     * characters, is refused with PER737 before anything is sent.
     */
    public void vendeProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        totalizador.charAt(0);
        int indiceTotalizador = 0;
        setFlagReenvio(false);
        int posicao = 0;
        // The check comes before the resend logic, so invalid input is rejected even on a resend.
        if (valorUnitario.lesserOrEquals(CSIBigDecimal.getZero()) || quantidade
                .lesserOrEquals(CSIBigDecimal.getZero()) || totalizador
                .length() < 3) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        // On a resend, the printer subtotal is compared with the cmos sale total to tell whether
        // the item reached the printer.
        if (flagReenvioComando) {
            CSIBigDecimal subtotal = leituraSubtotal();
            CSIBigDecimal totalVenda = this.cmos.getTotalVenda();
            CSIBigDecimal bd = totalVenda.add(valorTotal.subtract(valorDesconto));
            bd = subtotal.subtract(bd);
            // If the subtotal equals the stored total within 0.00001, the item was not registered.
            // The command is sent again (step 0) when the cmos position indicator is non-zero;
            // with the indicator at 0, step 2 is chosen and nothing runs.
            if (subtotal.subtract(totalVenda).abs().lesser(new CSIBigDecimal("0.00001"))) {
                posicao = (this.cmos.getIndicadorPosicaoComando() == 0) ? 2 : 0;
            } else if (bd.abs().lesser(new CSIBigDecimal("0.00001"))) {
                posicao = 1;
            } else {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
        // Cut to 62 characters first, then below to the printer's limit when that is lower.
        if (descricao.length() > 62)
            descricao = descricao.substring(0, 62);
        try {
            // The position indicator is set to 1 before the command is sent; a store failure stops
            // the call without sending.
            this.cmos.setIndicadorPosicaoComando(1);
        } catch (ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        // Item codes are padded and cut in the same way as in cancelaVendaProduto.
        String codItemImp = "00000000000000" + codigo;
        codItemImp = codItemImp.substring(codItemImp.length() - this.tamanhoCodigo);
        if (posicao == 0) {
            if (descricao.length() > getTamanhoMaximoDescricaoProduto())
                descricao = descricao.substring(0, getTamanhoMaximoDescricaoProduto());
            // After the code and description come three carriage returns and the tax code. Then
            // follow quantity (6 digits), discount (9 digits) and unit price (9 digits), each in
            // hundredths.
            String cmd = StringUtil.sprintf("0I%s%s\r\r\r%s%06ld%09ld%09ld", new Object[] { codItemImp, descricao, totalizador, new Long(quantidade.movePointRight(2).setScale(0, 4).longValue()), new Long(valorDesconto.movePointRight(2).setScale(0, 4).longValue()), new Long(valorUnitario.movePointRight(2).setScale(0, 4).longValue()) });
            byte[] comando = StringUtil.asciiToByteArray(cmd);
            try {
                envia(comando, 5000L);
                posicao = 1;
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(false);
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        // The local totals grow by unit price times quantity, not by valorTotal and not net of the
        // discount. Example: 3 × 2.50 adds 7.50 to the day total and to the coupon total of that
        // rate.
        if (posicao == 1) {
            indiceTotalizador = mapeiaTributacaoEmIndice(totalizador);
            try {
                CSIBigDecimal acumulado = this.cmosImp.getTotalVendasDiarias(indiceTotalizador);
                // This value is added to both totals, so the day and coupon figures move together.
                CSIBigDecimal totalCalculado = valorUnitario.multiply(quantidade);
                acumulado = acumulado.add(totalCalculado);
                this.cmosImp.setTotalVendasDiarias(indiceTotalizador, acumulado);
                acumulado = this.cmosImp.getTotalVendasCupom(indiceTotalizador);
                acumulado = acumulado.add(totalCalculado);
                this.cmosImp.setTotalVendasCupom(indiceTotalizador, acumulado);
            } catch (ExcecaoLocal e) {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
    }

    /**
     * Behaves like the overload without linhaExtra, using the same steps, checks and local
     * updates. The extra line is neither sent nor buffered.
     */
    public void vendeProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto, int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        totalizador.charAt(0);
        int indiceTotalizador = 0;
        setFlagReenvio(false);
        int posicao = 0;
        if (valorUnitario.lesserOrEquals(CSIBigDecimal.getZero()) || quantidade
                .lesserOrEquals(CSIBigDecimal.getZero()) || totalizador
                .length() < 3) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        // Resend resolution uses the same subtotal comparison as the other vendeProduto overload.
        if (flagReenvioComando) {
            CSIBigDecimal subtotal = leituraSubtotal();
            CSIBigDecimal totalVenda = this.cmos.getTotalVenda();
            CSIBigDecimal bd = totalVenda.add(valorTotal.subtract(valorDesconto));
            bd = subtotal.subtract(bd);
            if (subtotal.subtract(totalVenda).abs().lesser(new CSIBigDecimal("0.00001"))) {
                posicao = (this.cmos.getIndicadorPosicaoComando() == 0) ? 2 : 0;
            } else if (bd.abs().lesser(new CSIBigDecimal("0.00001"))) {
                posicao = 1;
            } else {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
        if (descricao.length() > 62)
            descricao = descricao.substring(0, 62);
        try {
            // The position indicator is written before sending, as in the other overload.
            this.cmos.setIndicadorPosicaoComando(1);
        } catch (ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        String codItemImp = "00000000000000" + codigo;
        codItemImp = codItemImp.substring(codItemImp.length() - this.tamanhoCodigo);
        if (posicao == 0) {
            if (descricao.length() > getTamanhoMaximoDescricaoProduto())
                descricao = descricao.substring(0, getTamanhoMaximoDescricaoProduto());
            String cmd = StringUtil.sprintf("0I%s%s\r\r\r%s%06ld%09ld%09ld", new Object[] { codItemImp, descricao, totalizador, new Long(quantidade.movePointRight(2).setScale(0, 4).longValue()), new Long(valorDesconto.movePointRight(2).setScale(0, 4).longValue()), new Long(valorUnitario.movePointRight(2).setScale(0, 4).longValue()) });
            byte[] comando = StringUtil.asciiToByteArray(cmd);
            try {
                envia(comando, 5000L);
                posicao = 1;
            } catch (ExcecaoErroImpressora e) {
                e.setComandoAceito(false);
                e.setPodeReenviar(!(e instanceof com.fensaro.devices.ExcecaoErroFiscal));
                throw e;
            }
        }
        // Adds unit price times quantity to the day and coupon totals of the item's rate slot.
        if (posicao == 1) {
            indiceTotalizador = mapeiaTributacaoEmIndice(totalizador);
            try {
                CSIBigDecimal acumulado = this.cmosImp.getTotalVendasDiarias(indiceTotalizador);
                CSIBigDecimal totalCalculado = valorUnitario.multiply(quantidade);
                acumulado = acumulado.add(totalCalculado);
                this.cmosImp.setTotalVendasDiarias(indiceTotalizador, acumulado);
                acumulado = this.cmosImp.getTotalVendasCupom(indiceTotalizador);
                acumulado = acumulado.add(totalCalculado);
                this.cmosImp.setTotalVendasCupom(indiceTotalizador, acumulado);
            } catch (ExcecaoLocal e) {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
    }

    /**
     * Writes no file and sends no command.
     */
    public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
    }

    /**
     * Reports 0 without querying the printer.
     */
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
        return 0;
    }

    /**
     * Reports a fixed 0.00 without querying the printer.
     */
    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
        return new CSIBigDecimal("0.00");
    }

    /**
     * Prints no barcode; every argument is ignored.
     */
    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI, int fonteCodBarra, int larguraCodBarra) throws ExcecaoErroImpressora {
    }

    /**
     * Unlike the one-argument version, this overload does not buffer the text, so nothing is
     * printed later.
     */
    public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
    }

    /**
     * Creates no file and returns dataInicio unchanged.
     */
    public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
        return dataInicio;
    }

    /**
     * Returns null without querying. The identity and tax getters down to getVersaoSoftwareBasico
     * also return null, so callers must handle null.
     */
    public String getCNPJUsuario() throws ExcecaoErroImpressora {
        return null;
    }

    /**
     * Reports 0 without querying; the coupon counters and getNumeroOrdemUsuario below do the same.
     */
    public int getContadorCCD() throws ExcecaoErroImpressora {
        return 0;
    }

    public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
        return null;
    }

    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
        return null;
    }

    public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
        return null;
    }

    public String getDescontoISSQN() throws ExcecaoErroImpressora {
        return null;
    }

    public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
        return null;
    }

    public String getGNF() throws ExcecaoErroImpressora {
        return null;
    }

    public String getGRG() throws ExcecaoErroImpressora {
        return null;
    }

    public String getICMSAcrecimo() throws ExcecaoErroImpressora {
        return null;
    }

    public String getICMSDesconto() throws ExcecaoErroImpressora {
        return null;
    }

    public String getIEUsuario() throws ExcecaoErroImpressora {
        return null;
    }

    public String getISSAcrecimo() throws ExcecaoErroImpressora {
        return null;
    }

    public String getISSDesconto() throws ExcecaoErroImpressora {
        return null;
    }

    /**
     * A constant 0, unrelated to getLeituraNumeroCupom, which does read a printer counter.
     */
    public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
        return 0;
    }

    public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
        return 0;
    }

    /**
     * Returns null rather than an empty map; the non-fiscal totals map below does the same.
     */
    public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
        return null;
    }

    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora {
        return null;
    }

    /**
     * Returns null; the other accumulator getters that follow behave the same way.
     */
    public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
        return null;
    }

    /**
     * Returns null instead of a value, so arithmetic on the result throws.
     */
    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora {
        return null;
    }

    /**
     * Returns null without querying the printer.
     */
    public String getMarcaECF() throws ExcecaoErroImpressora {
        return null;
    }

    public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
        return null;
    }

    public String getModeloECF() throws ExcecaoErroImpressora {
        return null;
    }

    public String getNomeClienteECF() throws ExcecaoErroImpressora {
        return null;
    }

    /**
     * Reports 0 without querying.
     */
    public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
        return 0;
    }

    public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
        return null;
    }

    public String getTipoECF() throws ExcecaoErroImpressora {
        return null;
    }

    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
        return null;
    }

    /**
     * Does nothing at all; unlike the one-argument iniciaCNF, it does not even clear the resend
     * flag.
     */
    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    }

    /**
     * Returns null instead of an array of unmatched names.
     */
    public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos) throws ExcecaoErroImpressora {
        return null;
    }

    /**
     * Throws the unchecked UnsupportedOperationException; the other date and range variants below
     * do the same.
     */
    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo) {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Does nothing; the forms, values and messages are ignored.
     */
    public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    }

    /**
     * Returns false without creating a file; the two variants after it do the same.
     */
    public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora {
        return false;
    }

    public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
        return false;
    }

    public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora {
        return false;
    }

    public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {
    }

    /**
     * Throws a printer error whose message says the method is not implemented; the COO-range
     * variant below does the same.
     */
    public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
        throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }

    public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
        throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }
}
