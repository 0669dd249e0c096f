/*
 * Sends framed commands to the printer over a serial port and reads back its replies, through one
 * shared instance. envia frames each command with preparaProtocolo, sends it with bematechSend
 * once CTS is raised, and reads the reply with bematechReceive. The reply either fills an
 * in-memory buffer up to an expected length or, when a file is given, is streamed to that file
 * until byte 3 arrives. Sending is retried when the reply is rejected or ST2 has bits 7 and 0 set,
 * and testaRetorno then turns the status bytes into exceptions. abrirComunicacao must have opened
 * the port before any envia call.
 */
package com.fensaro.devices.bematech;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial2;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProtocoloBematech implements ConstantesProtocoloBematech
{
    public PortaSerial2            porta        = new PortaSerial2();
    /**
     * Created eagerly, so getInstancia and getInstanciaProtocolo both return this same object.
     */
    private static ProtocoloBematech instancia    = new ProtocoloBematech();
    /**
     * Makes abrirComunicacao a no-op while the port is open; only fecharComunicacao clears it.
     */
    private boolean                   comunicacaoAberta = false;
    /**
     * Reused and reset for every in-memory reply, which is one reason the send and receive methods
     * are synchronized on the shared instance.
     */
    private ByteArrayOutputStream     bufResp           = new ByteArrayOutputStream();
    protected byte                    resposta[]        = new byte[3000];

    /**
     * Opens the port once, raises RTS and DTR and sets a 4096-byte output buffer; a second call
     * before fecharComunicacao returns at once.
     */
    protected synchronized void abrirComunicacao(String serial, String baudRate, String dataBits, String parity, String stopBits) throws ExcecaoPortaSerial
    {
        if (comunicacaoAberta) return;
        porta.abrirPortaSerial(serial, baudRate, dataBits, parity, stopBits);
        porta.setRTS(true);
        porta.setDTR(true);
        porta.setTamanhoBufferSaida(4096);
        comunicacaoAberta = true;
    }

    /**
     * Polls CTS every 100 ms until it is raised or timeOut ms have passed, and returns 0 on
     * success or -4 on timeout.
     */
    private int esperaCTS(int timeOut)
    {
        long marcador1 = System.currentTimeMillis();
        long marcador2 = marcador1;
        boolean ok = false;
        while (true)
        {
            ok = porta.isCTS();
            marcador2 = System.currentTimeMillis();
            if (ok || (marcador2 - marcador1) >= timeOut) break;
            try
            {
                Thread.sleep(100);
            }
            catch (Exception e)
            {
            }
        }
        if (!ok)
        {
            CSIDebug.println("ProtocoloBematech::esperaCTS() -> timeout CTS! Tempo esperado = " + (marcador2 - marcador1) + " ms");
            return -4;
        }
        return 0;
    }

    /**
     * Returns -1 if CTS stays low for 2500 ms or the write fails, and 0 once the framed bytes are
     * written and flushed.
     */
    private synchronized int bematechSend(byte comando[])
    {
        try
        {
            if (esperaCTS(2500) == -4) return -1;
            byte cmdEnvio[] = preparaProtocolo(comando);
            CSIDebug.println("ProtocoloBematech::new bematechSend() -> enviando '" + byteArrayToString(cmdEnvio) + "'");
            porta.enviarBytes(cmdEnvio);
            porta.flush();
            return 0;
        }
        catch (IOException e)
        {
            CSIDebug.println("ProtocoloBematech::new bematechSend() -> Erro de I/O escrevendo na porta serial!!!");
            CSIDebug.println(e);
            return -1;
        }
    }

    /**
     * Sign extension from the shift does not matter because only bit 0 is kept: b = (byte) 0x80, i
     * = 7 gives -1 & 1 = 1, so true.
     */
    public boolean bitAceso(byte b, int i)
    {
        return ((b >> i) & 1) == 1;
    }

    protected synchronized void fecharComunicacao()
    {
        porta.fecharPortaSerial();
        comunicacaoAberta = false;
    }

    public static ProtocoloBematech getInstancia()
    {
        return instancia;
    }

    public static synchronized ProtocoloBematech getInstanciaProtocolo() throws ExcecaoLocal
    {
        // Rebuilds the instance only if the static field was ever cleared.
        if (instancia == null) instancia = new ProtocoloBematech();
        return instancia;
    }

    // Monta o pacote: STX, tamanho (comando + checksum), comando e checksum
    private byte[] preparaProtocolo(byte comando[])
    {
        // Example: a 3-byte command gives an 8-byte packet, with 3 header bytes and 2 checksum
        // bytes.
        int len = comando.length;
        byte resultado[] = new byte[len + 5];
        resultado[0] = 2;
        // The length counts the command plus the two checksum bytes, low byte first; a 3-byte
        // command gives 5 and 0.
        resultado[1] = (byte) ((len + 2) % 256);
        resultado[2] = (byte) ((len + 2) / 256);
        System.arraycopy(comando, 0, resultado, 3, len);
        int checksum = 0;
        int i = 0;
        // Masking with 0xff sums unsigned values, so 0xFF adds 255 rather than -1; the header
        // bytes are not included.
        while (i < len)
            checksum += 0xff & comando[i++];
        // Example: 27 + 19 + 255 = 301 is stored as low byte 45 and high byte 1.
        resultado[len + 3] = (byte) (checksum % 256);
        resultado[len + 4] = (byte) (checksum / 256);
        return resultado;
    }

    private static String byteArrayToString(byte valor[])
    {
        String ret = "";
        if (valor != null)
        {
            for (int i = 0; i < valor.length; i++)
                ret += byteToHex(valor[i]) + " ";

        }
        return ret;
    }

    private static String byteToHex(byte valor)
    {
        int d1 = valor & 0x0f;
        // Adding 55 maps 10..15 to 'A'..'F' and adding 48 maps 0..9 to '0'..'9'; 0x3C becomes
        // "3C".
        d1 += d1 >= 10 ? 55 : 48;
        int d2 = (valor & 0xf0) >> 4;
        d2 += d2 >= 10 ? 55 : 48;
        String ret = "";
        ret = ret + (char) d2 + (char) d1;
        return ret;
    }

    protected synchronized RetornoIF envia(byte comando[], int tamResposta, int timeOut) throws ExcecaoErroImpressora
    {
        return envia(comando, tamResposta, timeOut, null);
    }

    /**
     * Waits for a lead byte of 6 or 21, then collects the data and status bytes, returning codRet
     * 0 (done), -2 (no lead byte), -10 (byte 21) or -3 (data timeout).
     */
    private synchronized RetornoIF bematechReceive(boolean espera, int tamResposta, File arquivo, int timeOut) throws ExcecaoErroImpressora
    {
        RetornoIF retorno = new RetornoIF();
        FileOutputStream logMF = null;
        int rc, ctRecebidos;
        int tempoRestante = timeOut;
        long marcador;
        CSIDebug.println("ProtocoloBematech::bematechReceive() -> Esperando resposta de " + (tamResposta + 3) + " bytes(timeout=" + timeOut + ")...");
        if (arquivo != null) try
        {
            logMF = new FileOutputStream(arquivo);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new ExcecaoErroImpressora("PER999", e.getMessage());
        }
        marcador = System.currentTimeMillis();
        // Bytes other than 6 and 21 are discarded while waiting for the lead byte.
        do
        {
            rc = porta.receberByteTimeout(timeOut);
            if (rc != -1) continue;
            // With timeOut 0, an empty read returns codRet 0 and an empty response instead of a
            // timeout.
            if (timeOut != 0) break;
            retorno.codRet = 0;
            retorno.resposta = new byte[0];
            return retorno;
        }
        while (rc != 6 && rc != 21);
        retorno.resposta = new byte[0];
        if (rc == -1)
        {
            CSIDebug.println("ProtocoloBematech::bematechReceive() -> time-out 1o. byte");
            retorno.codRet = -2;
            return retorno;
        }
        CSIDebug.println("ProtocoloBematech::bematechReceive() -> 1o byte = " + rc);
        if (rc == 21)
        {
            retorno.codRet = -10;
            return retorno;
        }
        bufResp.reset();
        // The expected count covers the lead byte 6, which is stored first, plus ST1 and ST2;
        // tamResposta 0 waits for exactly 3 bytes.
        tamResposta += 3;
        ctRecebidos = 0;
        CSIDebug.println("ProtocoloBematech::recebendo dados adicionais e status...");
        do
        {
            tempoRestante -= System.currentTimeMillis() - marcador;
            marcador = System.currentTimeMillis();
            if (tempoRestante < 0 || tempoRestante > timeOut)
            {
                CSIDebug.println("ProtocoloBematech::receive() -> Estranho, tempo restante<0 ou >timeout");
                tempoRestante = 0;
            }
            // In file mode only bytes above 6 are written, so the lead byte is not saved.
            if (logMF == null) bufResp.write(rc);
            else
            if (rc > 6) try
            {
                logMF.write(rc);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                try
                {
                    logMF.close();
                }
                catch (IOException e2)
                {
                }
                arquivo.delete();
                throw new ExcecaoErroImpressora("PER999", e.getMessage());
            }
            ctRecebidos++;
            if (logMF == null && ctRecebidos >= tamResposta)
            {
                CSIDebug.println("ProtocoloBematech::dados adicionais e/ou status recebidos...");
                byte resposta[] = bufResp.toByteArray();
                CSIDebug.println("ProtocoloBematech::bematechReceive() -> resposta(" + resposta.length + ") = '" + byteArrayToString(resposta) + "'");
                retorno.codRet = 0;
                retorno.resposta = resposta;
                return retorno;
            }
            rc = porta.receberByteTimeout(timeOut);
            // Byte 3 ends file mode, returning codRet 0 with an empty response.
            if (rc == 3 && logMF != null)
            {
                try
                {
                    logMF.close();
                }
                catch (IOException e)
                {
                    throw new ExcecaoErroImpressora("PER999", e.getMessage());
                }
                retorno.codRet = 0;
                return retorno;
            }
        }
        while (rc != -1);
        // A timeout in file mode closes and deletes the partial file and throws PER727; the
        // IOException catch covers only the close.
        if (logMF != null)
        {
            try
            {
                logMF.close();
                arquivo.delete();
                throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
            }
            catch (IOException e)
            {
                throw new ExcecaoErroImpressora("PER999", e.getMessage());
            }
        }
        CSIDebug.println("ProtocoloBematech::receive() -> time-out! " + ctRecebidos + " bytes recebidos");
        retorno.codRet = -3;
        return retorno;
    }

    /**
     * Only the last two response bytes are read as ST1 and ST2, and the first set bit in the
     * checked order decides the exception.
     */
    private void testaRetorno(RetornoIF rc) throws ExcecaoErroImpressora
    {
        if (rc.codRet == -10) throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
        // Fewer than two bytes, as after codRet -2 or -3, is reported as PER727.
        if (rc.resposta.length >= 2)
        {
            byte ST1 = rc.resposta[rc.resposta.length - 2];
            byte ST2 = rc.resposta[rc.resposta.length - 1];
            // Bit 7 of ST1 throws before the low-paper flag is set, so flagPoucoPapel is updated
            // only when bit 7 is clear.
            if (bitAceso(ST1, 7)) throw new ExcecaoErroProblemasPapel("PER752", true);
            if (bitAceso(ST1, 6))
            {
                CSIDebug.println("Pouco papel...");
                rc.flagPoucoPapel = true;
            }
            else
                rc.flagPoucoPapel = false;
            if (bitAceso(ST1, 5)) throw new ExcecaoErroFiscal("PER741", true, 741);
            if (bitAceso(ST1, 4)) throw new ExcecaoErroFiscal("PER721", true, 721);
            if (bitAceso(ST1, 3)) throw new ExcecaoErroFiscal("PER742", true, 742);
            if (bitAceso(ST1, 2)) throw new ExcecaoErroFiscal("PER743", true, 743);
            if (bitAceso(ST1, 0)) throw new ExcecaoErroFiscal("PER744", true, 744);
            if (bitAceso(ST2, 7)) throw new ExcecaoErroFiscal("PER745", true, 745);
            if (bitAceso(ST2, 6)) throw new ExcecaoErroFiscal("PER746", true, 746);
            if (bitAceso(ST2, 5)) throw new ExcecaoErroFiscal("PER737", true, 737);
            if (bitAceso(ST2, 4)) throw new ExcecaoErroFiscal("PER714", true, 714);
            if (bitAceso(ST2, 3)) throw new ExcecaoErroFiscal("PER747", true, 747);
            if (bitAceso(ST2, 2)) throw new ExcecaoErroFiscal("PER748", true, 748);
            if (bitAceso(ST2, 1)) throw new ExcecaoErroFiscal("PER749", true, 749);
            if (bitAceso(ST2, 0)) throw new ExcecaoErroFiscal("PER83", true, 83);
        } else
        {
            throw new ExcecaoErroImpressoraSemComunicacao("PER727", true);
        }
    }

    /**
     * Makes up to 10 attempts with a 1 s pause between them, and retries only on codRet -10 or
     * when ST2 has both bits 7 and 0 set.
     */
    protected synchronized RetornoIF envia(byte comando[], int tamResposta, int timeOut, File farq) throws ExcecaoErroImpressora
    {
        RetornoIF rc = null;
        for (int i = 0; i < 10; i++)
        {
            bematechSend(comando);
            rc = bematechReceive(false, tamResposta, farq, timeOut);
            if (rc.codRet != -10)
            {
                // Timeouts and short replies stop retrying at once and go straight to
                // testaRetorno.
                if (rc.resposta.length < 2) break;
                byte ST2 = rc.resposta[rc.resposta.length - 1];
                if ((ST2 & 129) != 129) break;
            }
            CSIDebug.println("ProtocoloBematech::envia() -> erro! reenviando o cmd...");
            try
            {
                Thread.sleep(1000);
            }
            catch (Exception e)
            {
            }
        }

        // After the last attempt the final result is checked, so a persistent rejection throws
        // PER727.
        testaRetorno(rc);
        return rc;
    }
}
