/*
 * Drives a fiscal printer over a serial port through one JFiscal232 handle, kept in static fields
 * and shared by a single instance. getInstancia works out the port number from the port name and
 * builds that instance, whose constructor opens the port and polls status. enviaRecebeCmdo passes
 * a command to transmiteComando, which resends it while the result is 32 and reads replies through
 * aguardaStatusFinal into a shared 400-byte buffer; the outcome is then read from that buffer into
 * a RetornoIF. testaRetornoIF turns the RetornoIF into exceptions. For codes 200 and 1200 it also
 * records a pending command in CMOS storage, so the next enviaRecebeCmdo first sends a fixed
 * four-byte command.
 */
package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.generic.ConstantesPortaSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.ibm.sj6.JFiscal232;

public class ProtocoloIBMSJ6
        implements ConstantesProtocoloIBMSJ6, ConstantesPortaSerial {

    private final static String CLASS_NAME = "ProtocoloIBMSJ6";

    /**
     * Per-instance read cache, reachable only through getCache.
     */
    private final CacheLeituraIBMSJ6 cache = new CacheLeituraIBMSJ6();

    /**
     * CMOS store holding the pending-command flag, created in the constructor and changed inside
     * begin/commit transactions by enviaRecebeCmdo and testaRetornoIF.
     */
    private CMOSIBMSJ6 cmosImp = null;

    /**
     * Tracks whether abrirComunicacao has run since the last fecharComunicacao; the constructor
     * leaves it false even though it already opens the port.
     */
    private boolean commOpened = false;

    /**
     * Set by transmiteComando when JSendCommand returns 5; aguardaStatusFinal then stops polling
     * after the 30th read, clears it, and closes and reopens the port.
     */
    private static boolean erro5 = false;

    /**
     * Shared printer handle where null means not initialised: inicializa opens the port only while
     * it is null, and fecharComunicacao nulls it so the next abrirComunicacao opens again.
     */
    private static JFiscal232 impressora = null;

    private static ProtocoloIBMSJ6 instancia = null;

    /**
     * One-element array that JReadStatus fills with the reply length; transmiteComando zeroes it
     * before each send, so a send that reads no status leaves length 0.
     */
    private static long[] responseLength = new long[1];
    /**
     * Shared reply buffer overwritten by every status read, so callers read it right after
     * transmiteComando and before any other command.
     */
    private static byte[] responseBuffer = new byte[400];

    /**
     * Port number passed to the open calls, set once in getInstancia before the first instance is
     * built.
     */
    private static int serial;

    //------------------------------

    private ProtocoloIBMSJ6()
            throws ExcecaoLocal {
        this.cmosImp = new CMOSIBMSJ6();

        // A nonzero result from the startup poll aborts construction, so getInstancia never stores
        // an instance whose start failed.
        if (ProtocoloIBMSJ6.inicializa() != 0) {
            throw new ExcecaoLocal("PER00");
        }
    }

    //------------------------------

    private static int inicializa() {
        final String msgDbg = "ProtocoloIBMSJ6::inicializa() -> ";

        // Returns at once when the handle exists, so the constructor and abrirComunicacao together
        // open the port only once until fecharComunicacao clears it.
        if (impressora != null) {
            return 0;
        }

        CSIDebug.println(msgDbg +
                "Instanciando a classe de acesso ao ECF (JFiscal232)...");
        impressora = new JFiscal232();

        CSIDebug.println(msgDbg +
                "Configurando porta serial (115.2kbps)...");
        impressora.JSetFiscalPrinterComPortBaudRate(115200L);

        CSIDebug.println(msgDbg +
                "Abrindo porta serial (" + serial + ")...");
        // Uses the number computed by getInstancia, for example 1 from "COM1".
        impressora.JOpenFiscalPrinterComPortNoReset(serial);

        try {
            // Waits ten seconds after opening before the first command; an interrupt only ends the
            // wait early.
            Thread.sleep(10000);
        } catch (InterruptedException e1) {
        }

        int result = 0;
        // All three rounds run whatever their outcome, and only the last round's result is
        // returned.
        for (int tentativa = 0; tentativa < 3; tentativa++) {
            CSIDebug.println(msgDbg + "Lendo status...");
            // Sends the four-byte command used here as the status read; the reply is left in
            // responseBuffer.
            result = ProtocoloIBMSJ6.transmiteComando(new byte[]{0x1b, 'f', (byte) 0xf9, 0});

            // Resends while any of the top three bits (0xe0) of reply byte 8 is set, logged as
            // waiting for the printer to finish; a nonzero result ends the wait.
            while ((result == 0) && ((responseBuffer[8] & 0xe0) != 0)) {
                CSIDebug.println(msgDbg + "Esperando impressora concluir comando...");
                result = ProtocoloIBMSJ6.transmiteComando(new byte[]{0x1b, 'f', (byte) 0xf9, 0});
            }
            CSIDebug.println(msgDbg + "Resultado do status = '" + result + "'.");
        }

        if (result != 0) {
            impressora.JCloseFiscalPrinterComPort();
        }
        else {
            CSIDebug.println(msgDbg + "Comunicacao iniciada com sucesso!");
        }

        return result;
    }

    //------------------------------

    private static int aguardaStatusFinal() {
        // Polls JReadStatus until a final status, a timeout or an unexpected completion code, and
        // returns the printer's result byte or a mapped code.
        final String msgDbg = "ProtocoloIBMSJ6::aguardaStatusFinal() -> ";

        int returnCode = 0;

        int tentativas = 0;

        boolean iplInProgress = false;
        boolean pldDetected = false;
        boolean timeoutDetected = false;
        boolean finalStatusReceived = false;

        int completionCode;

        do {
            tentativas++;
            // With erro5 set, the loop ends after the 30th read instead of waiting for a final
            // status; that read is still handled below, and an unknown code still returns at once.
            if (tentativas == 30 && ProtocoloIBMSJ6.erro5) {
                finalStatusReceived = true;
            }
            completionCode = ProtocoloIBMSJ6.impressora.JReadStatus(responseBuffer, responseLength);
            switch (completionCode) {
                case 0:
                case 1:
                    // Status is final only when bits 0x60 of byte 8 are clear; otherwise polling
                    // goes on.
                    if ((responseBuffer[8] & 0x60) == 0) {
                        finalStatusReceived = true;
                        // Turns the signed byte into 0..255: 0xC8 is -56 as a byte, giving 128 +
                        // 0x48 = 200.
                        if (responseBuffer[13] < 0) {
                            returnCode = 128 + (responseBuffer[13] & 0x7f);
                        }
                        else {
                            returnCode = responseBuffer[13];
                        }
                    }
                    // A normal reply resets the once-only log flags, so a later PLD, timeout or
                    // IPL is logged again.
                    timeoutDetected = false;
                    pldDetected = false;
                    iplInProgress = false;
                    break;
                // Codes 2, 5 and 6 all keep polling; 5 and 6 log only on their first occurrence.
                case 2:
                    break;
                case 5:
                    if (pldDetected == false) {
                        pldDetected = true;
                        CSIDebug.println(msgDbg + "Recuperando comando apos PLD!");
                    }
                    break;
                // Code 16 ends polling with 114, the value enviaRecebeCmdo maps to codRet -1.
                case 16:
                    if (timeoutDetected == false) {
                        timeoutDetected = true;
                        CSIDebug.println(msgDbg + "ECF offline... Aguardando reconexao!");
                    }
                    finalStatusReceived = true;
                    returnCode = 114;
                    break;
                case 6:
                    if (iplInProgress == false) {
                        iplInProgress = true;
                        CSIDebug.println(msgDbg + "IPL em andamento... Aguarde!");
                    }
                    break;
                // Any other completion code is returned unchanged, skipping the erro5 reopen
                // below.
                default:
                    return completionCode;
            }
        }
        while (finalStatusReceived == false);

        // After an erro5 wait the port is closed, reopened on the same number and given ten
        // seconds; failures are only logged.
        if (ProtocoloIBMSJ6.erro5) {
            ProtocoloIBMSJ6.erro5 = false;
            CSIDebug.println(msgDbg + "Erro5 detectado! Fechando comunicacao...");
            try {
                ProtocoloIBMSJ6.impressora.JCloseFiscalPrinterComPort();
            }
            catch (Exception e) {
                CSIDebug.println(msgDbg + "Erro ao fechar comunicacao com ECF!");
            }
            CSIDebug.println(msgDbg + "Tentando reabrir comunicacao...");
            try {
                ProtocoloIBMSJ6.impressora.JOpenFiscalPrinterComPortNoReset(serial);

                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                }
            }
            catch (Exception e) {
                CSIDebug.println(msgDbg + "Erro ao abrir comunicacao com ECF!");
            }
        }

        // Only logs; bit 0x40 of byte 9 does not change the result.
        if ((responseBuffer[9] & 0x40) != 0) {
            CSIDebug.println(msgDbg + "Dados na impressora!");
        }

        // A result byte of 67 is replaced by the completion code, which is 0 or 1 since 67 only
        // comes from a normal reply; any other byte is returned as is.
        return (returnCode != 67) ? returnCode : completionCode;
    }

    //------------------------------

    private static int transmiteComando(byte[] cmd) {
        // Returns the aguardaStatusFinal result for cmd, or 114 when JSendCommand returns 16, in
        // which case no status is read and the port is reopened.
        final String msgDbg = "ProtocoloIBMSJ6::transmiteComando() -> ";

        String msgTmp = "";
        int ct = 0;
        int i;
        int r = 0;

        final int tamanho = cmd.length;

        msgTmp = msgDbg + "Bytes = ";
        // Builds a hex dump for the log, for example "1b 66 f9 00 (tam. = 4)."
        for (int n = 0; n < cmd.length; n++) {
            i = cmd[n] & 0xff; // '0xff' para evitar que valor tenha sinal;
            msgTmp += StringUtil.sprintf("%02x ", new Object[]{new Integer(i)});
        }
        msgTmp += "(tam. = " + cmd.length + ").";
        CSIDebug.println(msgTmp);

        // Cleared before sending so that a send which never reads status leaves length 0, which
        // enviaRecebeCmdo treats as a short reply.
        ProtocoloIBMSJ6.responseLength[0] = 0L;

        do {
            r = ProtocoloIBMSJ6.impressora.JSendCommand(cmd, tamanho);
            if (r != 0) {
                CSIDebug.println(msgDbg +
                        "Erro da biblioteca '0x" + Integer.toHexString(r) + "'!");
            }
            // Code 5 still goes on to read status; the flag makes aguardaStatusFinal stop after 30
            // reads and reopen the port.
            if (r == 5) {
                ProtocoloIBMSJ6.erro5 = true;
            }
            // Code 16 skips the status read: it reports 114, closes and reopens the port and waits
            // ten seconds, logging any close or open failure.
            if (r == 16) {
                r = 114;
                CSIDebug.println(msgDbg + "Erro de comunicacao 114 (impossivel enviar dados)!");
                try {
                    ProtocoloIBMSJ6.impressora.JCloseFiscalPrinterComPort();
                }
                catch (Exception e) {
                    CSIDebug.println(msgDbg + "Erro ao fechar porta serial!");
                }
                try {
                    ProtocoloIBMSJ6.impressora.JOpenFiscalPrinterComPortNoReset(serial);

                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e1) {
                    }
                }
                catch (Exception e) {
                    CSIDebug.println(msgDbg + "Erro ao abrir porta serial!");
                }
            }
            else {
                r = ProtocoloIBMSJ6.aguardaStatusFinal();
            }

            ct++;
            // A result of 32 resends the same command, up to five sends in all; after the fifth,
            // 32 is returned.
            if ((ct < 5) && (r == 32)) {
                CSIDebug.println(msgDbg +
                        "O comando sera' reenviado pois ECF esta' em processo de IPL!");
            }
        }
        while ((ct < 5) && (r == 32));

        return r;
    }

    //------------------------------

    protected synchronized void abrirComunicacao()
            throws ExcecaoLocal {
        // Runs at most once per open/close cycle; when the constructor already opened the port,
        // inicializa returns 0 and only the flag changes.
        final String msgDbg = "ProtocoloIBMSJ6::abrirComunicacao() -> ";

        if (this.commOpened) {
            return;
        }
        this.commOpened = true;

        if (ProtocoloIBMSJ6.inicializa() != 0) {
            throw new ExcecaoLocal("PER710");
        }

        CSIDebug.println(msgDbg + "ProtocoloIBMSJ6 instanciado com sucesso!");
    }

    //------------------------------

    protected synchronized void fecharComunicacao() {
        final String msgDbg = "ProtocoloIBMSJ6::fecharComunicacao() -> ";

        // Only an instance marked open closes the port and drops the shared handle, so the next
        // inicializa builds a new JFiscal232 and waits again; close errors are ignored.
        if (this.commOpened) {
            CSIDebug.println(msgDbg + "comunicacao com ECF encerrada!");
            try {
                ProtocoloIBMSJ6.impressora.JCloseFiscalPrinterComPort();
            }
            catch (Throwable t) {
            }
            ProtocoloIBMSJ6.impressora = null;
        }

        this.commOpened = false;
    }

    //------------------------------

    protected CacheLeituraIBMSJ6 getCache() {
        return this.cache;
    }

    //------------------------------

    protected CMOSIBMSJ6 getCMOS() {
        return this.cmosImp;
    }

    //------------------------------

    public RetornoIF enviaRecebeCmdo(byte[] cmd) {
        // Sends cmd and packs the result into a RetornoIF: codRet -1 for result 114, -3 for a
        // short or flagged reply, otherwise 0 with codErro taken from byte 13.
        final String msgDbg = "ProtocoloIBMSJ6::enviaRecebeCmdo() -> ";

        final byte[] cmd2;
        boolean cmdPendente=false;
        RetornoIF rc = new RetornoIF();
        int ct = 0;
        int r = -1;

        try {
            // A failed CMOS read is treated as no pending command.
            cmdPendente = this.cmosImp.getComandoPendente();
        }
        catch (ExcecaoLocal ee) {
        }

        // A command left pending by testaRetornoIF is followed up first with a fixed four-byte
        // command; a reply under 15 bytes returns -3 without sending cmd and keeps the flag set.
        if (cmdPendente) {
            cmd2 = new byte[4];
            cmd2[0] = 0x1b;
            cmd2[1] = 'f';
            cmd2[2] = (byte) 0xdb;
            cmd2[3] = 0;

            r = ProtocoloIBMSJ6.transmiteComando(cmd2);
            if (ProtocoloIBMSJ6.responseLength[0] < 15) {
                rc = new RetornoIF();
                rc.codRet = -3;
                return rc;
            }

            try {
                this.cmosImp.beginTransaction();
                // The pending flag is cleared only after a full-length reply, and CMOS errors here
                // are ignored.
                this.cmosImp.setComandoPendente(false);
                this.cmosImp.commitTransaction();
            }
            catch (ExcecaoLocal ee) {
            }
        }

        // Apart from 114, r is not consulted; the outcome is read from the shared buffer that this
        // call fills.
        r = ProtocoloIBMSJ6.transmiteComando(cmd);

        if (r == 114) {
            rc.codRet = -1;
        }
        else if ((ProtocoloIBMSJ6.responseLength[0] < 15) ||
                ((ProtocoloIBMSJ6.responseBuffer[8] & 8) != 0)) {
            rc.codRet = -3;
        }
        else {
            rc.codRet = 0;
            // Masked to 0..255, so byte 0xC8 gives 200; when bit 0x40 of byte 0 is set, any value
            // except 200 becomes 1200, which testaRetornoIF handles on its own.
            rc.codErro = ProtocoloIBMSJ6.responseBuffer[13] & 0xff;
            if ((rc.codErro != 200) && ((ProtocoloIBMSJ6.responseBuffer[0] & 0x40) > 0)) {
                rc.codErro = 1200;
            }
        }

        // Reply bytes are copied out of the shared buffer so rc keeps them after later commands
        // overwrite it; with no reply, resposta stays empty.
        if (ProtocoloIBMSJ6.responseLength[0] > 0) {
            String msgTmp = "";
            final int length = (int) ProtocoloIBMSJ6.responseLength[0];
            final byte[] resp = new byte[length];
            System.arraycopy(ProtocoloIBMSJ6.responseBuffer, 0, resp, 0, length);
            rc.resposta = resp;
            int i;

            msgTmp = msgDbg + "Resposta = ";
            for (ct = 0; ct < ProtocoloIBMSJ6.responseLength[0]; ct++) {
                i = ProtocoloIBMSJ6.responseBuffer[ct] & 0xff; // '0xff' para evitar que valor tenha sinal;
                msgTmp += StringUtil.sprintf("%02x ", new Object[]{new Integer(i)});
            }
            msgTmp += " (tam. = " + length + ").";
            CSIDebug.println(msgTmp);
        }

        if (rc.codRet != 0) {
            CSIDebug.println(msgDbg +
                    "Erro no envio/recebimento de dados (codRet = '" + rc.codRet + "')!");
        }

        return rc;
    }

    //------------------------------

    public static synchronized ProtocoloIBMSJ6 getInstancia(String porta)
            throws ExcecaoLocal {
        // Returns the single instance, building it on the first call from the port name; later
        // calls use porta only for the environment log line.
        final String msgDbg = "ProtocoloIBMSJ6::getInstancia() -> ";

        boolean isWin = false;

        CSIDebug.println(msgDbg + "Porta = '" + porta + "'.");

        // A name starting with COM, in any case and after trimming, counts as Windows.
        if ((porta != null) && (porta.toUpperCase().trim().indexOf("COM") == 0)) {
            isWin = true;
        }

        if (ProtocoloIBMSJ6.instancia == null) {
            if ((porta == null) || (porta.trim().length() == 0)) {
                throw new ExcecaoLocal("PER65");
            }

            try {
                // Only the last character is parsed, so "COM1" gives 1 and "/dev/ttyS0" gives 0; a
                // non-digit throws PER65.
                ProtocoloIBMSJ6.serial =
                        Integer.parseInt(porta.trim().substring(porta.trim().length() - 1));
            }
            catch (Throwable t) {
                throw new ExcecaoLocal("PER65", t);
            }

            // Non-Windows names are shifted by one, so "/dev/ttyS0" opens port 1.
            if (!isWin) {
                ProtocoloIBMSJ6.serial++;
            }

            // Assigned only when the constructor succeeds, so a failed start leaves instancia null
            // and the next call tries again.
            ProtocoloIBMSJ6.instancia = new ProtocoloIBMSJ6();
        }

        if (isWin) {
            CSIDebug.println(msgDbg + "Protocolo iniciado em ambiente Windows!");
        }
        else {
            CSIDebug.println(msgDbg + "Protocolo iniciado em ambiente Linux!");
        }

        return ProtocoloIBMSJ6.instancia;
    }

    //------------------------------

    public void testaRetornoIF(RetornoIF rc)
            throws ExcecaoErroImpressora {
        // Throws an ExcecaoErroImpressora subtype for every outcome except codErro 67 with codRet
        // other than -1 and -3, which returns normally and forces codRet to 0.
        final String msgDbg = "ProtocoloIBMSJ6::testaRetornoIF() -> ";

        ExcecaoErroImpressora e = null;

        switch (rc.codRet) {
            case -1:
            case -3:
                // A failed send or unusable reply: not accepted, may be resent.
                e = new ExcecaoErroImpressoraSemComunicacao();
                e.setComandoAceito(false);
                e.setPodeReenviar(true);
                break;

            default:
                switch (rc.codErro) {
                    case 67:
                        rc.codRet = 0;
                        break;

                    // 200 means accepted but not resendable; setting the pending flag makes the
                    // next enviaRecebeCmdo send its fixed follow-up command first.
                    case 200:
                        CSIDebug.println(msgDbg + "Erro fiscal = " + rc.codErro + ".");
                        e = new ExcecaoErroProblemasPapel();
                        e.setComandoAceito(true);
                        e.setPodeReenviar(false);

                        try {
                            this.cmosImp.beginTransaction();
                            this.cmosImp.setComandoPendente(true);
                            this.cmosImp.commitTransaction();
                        }
                        catch (ExcecaoLocal ee) {
                        }
                        break;

                    // 1200 means not accepted and resendable, and it also marks a pending command.
                    case 1200:
                        CSIDebug.println(msgDbg + "Erro fiscal = " + rc.codErro + ".");
                        e = new ExcecaoErroProblemasPapel();
                        e.setComandoAceito(false);
                        e.setPodeReenviar(true);

                        try {
                            this.cmosImp.beginTransaction();
                            this.cmosImp.setComandoPendente(true);
                            this.cmosImp.commitTransaction();
                        }
                        catch (ExcecaoLocal ee) {
                        }
                        break;

                    default:
                        CSIDebug.println(msgDbg + "Erro fiscal = " + rc.codErro + ".");
                        // Any other code, 0 included, becomes fiscal error PER701 carrying that
                        // code.
                        e = new ExcecaoErroFiscal("PER701", false, rc.codErro);
                        e.setComandoAceito(false);
                        e.setPodeReenviar(true);
                        break;
                }

                break;
        }

        if (e != null) {
            throw e;
        }
    }

    //------------------------------

    public void trataErroCMOS(ExcecaoLocal excecaoOriginal, boolean aceito)
            throws ExcecaoErroImpressora {
        // Always throws: it rolls back the open CMOS transaction, ignoring rollback errors, and
        // rethrows the original code as not resendable, with aceito passed to setComandoAceito.
        try {
            this.cmosImp.rollbackTransaction();
        }
        catch (ExcecaoLocal e) {
        }

        ExcecaoErroImpressora ee = new ExcecaoErroImpressora(excecaoOriginal.getCodigo());
        ee.setComandoAceito(aceito);
        ee.setPodeReenviar(false);
        throw ee;
    }

    //------------------------------

    public boolean isComunicacaoAberta() {
        return this.commOpened;
    }

    //------------------------------
}
