/*
 * Exchanges one text message with another process through files. sendMsg writes the request into a
 * file under writePath, then polls readPath for a reply file, splitting the timeout into
 * checkNumber waits. The operation mode decides the file names. In TYPE_MODE both files share one
 * name and get the request or reply extension appended. In DUAL_MODE the two files have the same
 * name in different directories. Each path, name and extension setter rechecks the configuration
 * through modoOperacaoOk and restores the old value on failure. The netSend methods adapt sendMsg
 * to the Internet interface.
 */
package com.fensaro.services.comm.swapFile;

import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.comm.stringMessagesComm.Internet;
import com.fensaro.services.comm.stringMessagesComm.InternetListener;
import com.fensaro.services.comm.stringMessagesComm.MsgStringCommunication;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class SwapFileCommunication extends MsgStringCommunication implements Internet {

    public static final int NORMAL_MODE = 0;
    public static final int DUAL_MODE = 1;
    public static final int TYPE_MODE = 2;
    /**
     * Used by setCheckNumber whenever a zero or negative poll count is given.
     */
    public static final long CHECK_NUMBER_DEFAULT = 10;

    private String writePath = "c:\\";
    private String readPath = "c:\\";
    private String writeFileName = "msgperg";
    private String readFileName = "msgresp";
    private long checkNumber = CHECK_NUMBER_DEFAULT;
    /**
     * When true, readRet deletes the reply file after reading it and treats a failed delete as no
     * reply yet.
     */
    private boolean apagaResposta = false;
    private String extPerg = "P";
    private String extResp = "R";
    /**
     * Holds the non-null listeners added through addInternetListener.
     */
    private Vector listeners = new Vector();

    private int operationMode = NORMAL_MODE;

    /**
     * A null configuration is rejected before any field is touched.
     */
    public SwapFileCommunication(ConfSwapFileCommunication conf) throws ExcecaoDadoInvalido {
        if (conf == null)
            throw new ExcecaoDadoInvalido("MSGSTRCOM001");

        setCheckNumber(conf.getCheckNumber());
        setReadFileName(conf.getReadFileName());
        setReadPath(conf.getReadPath());
        setTimeout(conf.getTimeout());
        setWriteFileName(conf.getWriteFileName());
        setWritePath(conf.getWritePath());

        setExtPerg(conf.getExtPerg());
        setExtResp(conf.getExtResp());
        // The mode is set after the names and extensions. Until then operationMode is still
        // NORMAL_MODE, so the earlier setters cannot fail the mode check, and this call then
        // validates the finished configuration for the requested mode.
        setOperationMode(conf.getOperMode());
        setApagaResposta(conf.getApagaResposta());
    }

    /**
     * Applies the same setter order as the configuration constructor, so the mode is checked only
     * once all names, paths and extensions are in place.
     */
    public SwapFileCommunication(int timeout,
                                 String writePath,
                                 String writeFileName,
                                 String readPath,
                                 String readFileName,
                                 long checkNumeber,
                                 int operMode,
                                 String extPerg,
                                 String extResp,
                                 boolean apagaResposta) throws ExcecaoDadoInvalido {

        setCheckNumber(checkNumeber);
        setReadFileName(readFileName);
        setReadPath(readPath);
        setTimeout(timeout);
        setWriteFileName(writeFileName);
        setWritePath(writePath);

        setExtPerg(extPerg);
        setExtResp(extResp);
        setOperationMode(operMode);
        setApagaResposta(apagaResposta);
    }

    /**
     * Runs one exchange in NORMAL_MODE with a 60000 ms timeout and 10 checks, so sendMsg polls
     * every 6000 ms. It prints the reply and the elapsed time, or the timeout or error code.
     */
    public static void main(String[] args) {

        ConfSwapFileCommunication c = new ConfSwapFileCommunication();

        c.setCheckNumber(CHECK_NUMBER_DEFAULT);
        c.setReadFileName("Resp");
        c.setReadPath("c:\\capas");
        c.setTimeout(60000L);
        c.setWriteFileName("Perg");
        c.setWritePath("c:\\capas");
        c.setExtPerg("P");
        c.setExtResp("R");
        c.setOperMode(NORMAL_MODE);
        c.setApagaResposta(true);

        long t1 = 0;
        long t2 = 0;

        try {
            SwapFileCommunication sfc = new SwapFileCommunication(c);
            t1 = System.currentTimeMillis();
            try {
                sfc.setReadFileName("Resp");
                sfc.setWriteFileName("Perg");
                String s = sfc.sendMsg("MENSAGEM DE PERGUNTA");
                t2 = System.currentTimeMillis();
                CSIDebug.println("RESPOSTA: " + s);
                CSIDebug.println("TEMPO DE PROC: " + (t2 - t1));
            } catch (ExcecaoTimeout etm) {
                CSIDebug.println("TIMEOUT: " + etm);

            }

        } catch (ExcecaoLocal e) {
            t2 = System.currentTimeMillis();
            CSIDebug.println("ERRO DE TESTE DO TROC ARQ: " + e);
            CSIDebug.println("CODIGO DO ERRO: " + e.getCodigo());
            CSIDebug.println("TEMPO DE PROC: " + (t2 - t1));
        }
        // Ends the JVM whether the exchange succeeded, timed out or failed.
        System.exit(0);
    }

    public boolean getApagaResposta() {
        return this.apagaResposta;
    }

    public long getCheckNumber() {
        return this.checkNumber;
    }

    public String getExtPerg() {
        return this.extPerg;
    }

    public String getExtResp() {
        return this.extResp;
    }

    public String getReadFileName() {
        return this.readFileName;
    }

    public String getReadPath() {
        return this.readPath;
    }

    public String getWriteFileName() {
        return this.writeFileName;
    }

    public String getWritePath() {
        return this.writePath;
    }

    /**
     * Builds a fixed-width sample message by concatenating literal fields. A field's position in
     * the result depends only on the lengths of the fields before it, so changing any literal's
     * length shifts everything after it.
     */
    private static String montaMsgTeste() {
        String verHeader = "1";
        String sistOri = "SAL";
        String idfMsgOri = "0011";
        String endOri = "00001ESTAC01";
        String sistDes = "CLI";
        String idfMsgDes = "0011";
        String endDest = "CICSPRD     ";
        String tamMsg = "00228";
        String timeSt = "300900000";
        String idfTr = "00100002";
        String tpSinc = "S";
        String retCode = "00";
        String msgErro = "               ";

        // The header is the thirteen header fields joined in this order with no separators.
        String retHeader =
            verHeader
                + sistOri
                + idfMsgOri
                + endOri
                + sistDes
                + idfMsgDes
                + endDest
                + tamMsg
                + timeSt
                + idfTr
                + tpSinc
                + retCode
                + msgErro;

        String numPedido = "000001";
        String nome = "MARIA SOUZA LIMA                        ";
        String dataNasc = "19711129";
        String cgcCpf = "00012345678900";
        String tpCgcCpf = "1";
        String codCliente = "00000000001";
        String tpCartao = "BB";
        String ident = "00000001234567";
        String origDoc = "SSPPE ";
        String loja = "0001";
        String tpEntrega = "L";
        String ddd = "081";
        String telefone = "05550000";
        String confFone = "S";
        String matrVendedor = "12345";
        String banco = "341";
        String agencia = "0364";
        String noCheque = "930531";
        String dvCheque = "9";
        String valor = "00000540000";

        // The body fields follow the header directly in this order.
        String msg =
            retHeader
                + numPedido
                + nome
                + dataNasc
                + cgcCpf
                + tpCgcCpf
                + codCliente
                + tpCartao
                + ident
                + origDoc
                + loja
                + tpEntrega
                + ddd
                + telefone
                + confFone
                + matrVendedor
                + banco
                + agencia
                + noCheque
                + dvCheque
                + valor;
        return msg;
    }

    // DUAL_MODE: distinct paths with the same file name; TYPE_MODE: same file name with distinct extensions
    private boolean modoOperacaoOk(int value) {
        // Any value other than the three mode constants is refused. The mode-specific checks read
        // the current fields, so setters call this after storing a new value.
        if (value != NORMAL_MODE && value != DUAL_MODE && value != TYPE_MODE)
            return false;

        if (value == DUAL_MODE) {
            // Example: readPath "a", writePath "b" and both names "x" passes; the same path for
            // both, or different names, fails.
            if (!getReadPath().equals(getWritePath()) && getReadFileName().equals(getWriteFileName()))
                return true;
            else
                return false;

        } else if (value == TYPE_MODE) {

            // Example: both names "msg" with extensions "P" and "R" passes; equal extensions or
            // different names fail.
            if (getExtPerg().equals(getExtResp()) || (!getWriteFileName().equals(getReadFileName())))
                return false;
            else
                return true;

        } else {
            // NORMAL_MODE places no constraint on names, paths or extensions.
            return true;

        }

    }

    /**
     * Nothing to set up or release; each send opens and closes its own files.
     */
    public void netFinaliza() {
    }
    public void netInicializa() {
    }
    public String netSend(String mensagem)
        throws ExcecaoDadoInvalido, ExcecaoAcessoComunicacao, ExcecaoTimeout {
        // Narrows the stored timeout to int and delegates to the two-argument form.
        return netSend(mensagem, (int) getTimeout());
    }
    public String netSend(String mensagem, int timeout)
        throws ExcecaoDadoInvalido, ExcecaoAcessoComunicacao, ExcecaoTimeout {
        // A null message, or a zero or negative timeout, is rejected before anything is written.
        if (mensagem == null || timeout <= 0)
            throw new ExcecaoDadoInvalido();

        try {
            // The new timeout stays stored, so later sends without a timeout argument use it too.
            setTimeout(timeout);
            return sendMsg(mensagem);

        } catch (ExcecaoDiretorioInvalido dei) {
            // Write failures reach the caller as a communication access exception, without the
            // original code.
            throw new ExcecaoAcessoComunicacao();

        } catch (ExcecaoTimeout etm) {
            // Both timeout causes, whether the poll limit was reached or the wait was interrupted,
            // surface as a plain ExcecaoTimeout without their codes.
            throw new ExcecaoTimeout();
        }
    }

    public void netSendAssincrono(String mensagem, int idfTransacao) throws ExcecaoDadoInvalido {
    }
    public void netSendAssincrono(String mensagem, int idfTransacao, int timeout)
        throws ExcecaoDadoInvalido {
    }
    /**
     * Returns the first line of the reply file, or null when there is no usable reply. That covers
     * a missing file, a read error, an empty file (readLine gives null), or a required delete that
     * failed. sendMsg treats null as keep waiting.
     */
    private String readRet() {
        String fileName = getReadFileName();
        if (getOperationMode() == TYPE_MODE)
            fileName += ("." + getExtResp());

        File file = new File(getReadPath(), fileName);

        String resp = null;

        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            resp = br.readLine();
            br.close();

            // With deletion enabled, the reply counts only once the file is gone, so the same
            // reply is not read on a later send.
            if (!getApagaResposta() || file.delete())
                return resp;
            else
                return null;

        } catch (FileNotFoundException fnfe) {
            return null;

        } catch (IOException ioe) {
            return null;

        }

    }
    public void addInternetListener(InternetListener listener) {
        if (listener != null)
            listeners.addElement(listener);
    }
    /**
     * Synchronized because wait needs the object's monitor; it also serialises sends, which share
     * the same request and reply files. Example: timeout 60000 and checkNumber 10 give tWait 6000,
     * one immediate read and up to 10 waits; timeout 65 gives 6 ms by integer division; a timeout
     * of 10 or less gives 1 ms.
     */
    public synchronized String sendMsg(String msg) throws ExcecaoDiretorioInvalido,
                                                          ExcecaoTimeout {
        long tWait = 0;
        long qtdInteracoes = 0;
        String resp = null;
        if (getTimeout() > getCheckNumber())
            tWait = getTimeout() / getCheckNumber();
        else
            tWait = 1;

        // The request is written before the first read. A reply file left from an earlier exchange
        // when deletion is off is returned at once.
        writeMsg(msg);

        resp = readRet();
        if (resp != null)
            return resp;

        do {
            // Checked before each wait, so exactly checkNumber waits happen before the timeout
            // exception.
            if (qtdInteracoes >= getCheckNumber())
                throw new ExcecaoTimeout("MSGSTRCOM007");
            try {
                // wait releases the monitor and returns after tWait ms unless the thread is
                // notified or interrupted.
                wait(tWait);
            } catch (InterruptedException ie) {
                // An interrupt ends the send as a timeout with its own code; the request file
                // stays in place.
                throw new ExcecaoTimeout("MSGSTRCOM006");
            }
            qtdInteracoes++;
            resp = readRet();

        } while (resp == null);
        return resp;
    }
    public void setApagaResposta(boolean value) {
        this.apagaResposta = value;
    }
    /**
     * Zero or negative counts fall back to the default instead of failing, which also prevents
     * division by zero in sendMsg.
     */
    public void setCheckNumber(long newCheckNumber) {
        if (newCheckNumber <= 0)
            this.checkNumber = CHECK_NUMBER_DEFAULT;
        else
            this.checkNumber = newCheckNumber;
    }

    /**
     * Blank values are refused. A value that breaks the current mode's rule is rolled back before
     * the exception, so the object stays consistent. The other path, name and extension setters
     * follow the same pattern.
     */
    public void setExtPerg(String value) throws ExcecaoDadoInvalido {
        if (value == null || value.trim().equals(""))
            throw new ExcecaoDadoInvalido("MSGSTRCOM013");

        String oldValue = getExtPerg();

        this.extPerg = value;
        if (!modoOperacaoOk(getOperationMode())) {
            this.extPerg = oldValue;
            throw new ExcecaoDadoInvalido("MSGSTRCOM013");

        }

    }

    public void setExtResp(String value) throws ExcecaoDadoInvalido {
        if (value == null || value.trim().equals(""))
            throw new ExcecaoDadoInvalido("MSGSTRCOM014");

        String oldValue = getExtResp();

        this.extResp = value;
        if (!modoOperacaoOk(getOperationMode())) {
            this.extResp = oldValue;
            throw new ExcecaoDadoInvalido("MSGSTRCOM014");

        }

    }

    public int getOperationMode() {
        return this.operationMode;
    }
    /**
     * The mode is checked against the fields already stored and kept only if they satisfy it.
     */
    public void setOperationMode(int value) throws ExcecaoDadoInvalido {
        if (!modoOperacaoOk(value))
            throw new ExcecaoDadoInvalido("MSGSTRCOM012");

        this.operationMode = value;
    }
    public void setReadFileName(String newReadFileName) throws ExcecaoDadoInvalido {
        if (newReadFileName == null || newReadFileName.trim().equals(""))
            throw new ExcecaoDadoInvalido("MSGSTRCOM005");

        String oldValue = getReadFileName();

        this.readFileName = newReadFileName;

        if (!modoOperacaoOk(getOperationMode())) {
            this.readFileName = oldValue;
            throw new ExcecaoDadoInvalido("MSGSTRCOM005");

        }

    }
    public void setReadPath(String newReadPath) throws ExcecaoDadoInvalido {
        if (newReadPath == null || newReadPath.trim().equals(""))
            throw new ExcecaoDadoInvalido("MSGSTRCOM003");

        String oldValue = getReadPath();

        this.readPath = newReadPath;

        if (!modoOperacaoOk(getOperationMode())) {
            this.readPath = oldValue;
            throw new ExcecaoDadoInvalido("MSGSTRCOM003");

        }

    }
    public void setWriteFileName(String newWriteFileName) throws ExcecaoDadoInvalido {
        if (newWriteFileName == null || newWriteFileName.trim().equals(""))
            throw new ExcecaoDadoInvalido("MSGSTRCOM004");

        String oldValue = getWriteFileName();

        this.writeFileName = newWriteFileName;

        if (!modoOperacaoOk(getOperationMode())) {
            this.writeFileName = oldValue;
            throw new ExcecaoDadoInvalido("MSGSTRCOM004");

        }

    }

    public void setWritePath(String newWritePath) throws ExcecaoDadoInvalido {
        if (newWritePath == null || newWritePath.trim().equals(""))
            throw new ExcecaoDadoInvalido("MSGSTRCOM002");

        String oldValue = getWritePath();

        this.writePath = newWritePath;

        if (!modoOperacaoOk(getOperationMode())) {
            this.writePath = oldValue;
            throw new ExcecaoDadoInvalido("MSGSTRCOM002");

        }

    }

    /**
     * Creates or overwrites the request file; in TYPE_MODE the name gets the request extension. A
     * null message produces an empty file.
     */
    private void writeMsg(String msg) throws ExcecaoDiretorioInvalido {
        String fileName = getWriteFileName();
        if (getOperationMode() == TYPE_MODE)
            fileName = getWriteFileName() + "." + getExtPerg();

        File file = new File(getWritePath(), fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            String msgWrite = "";

            if (msg != null)
                msgWrite = msg;

            // getBytes uses the platform default charset, so the reader must decode with the same
            // one.
            fos.write(msgWrite.getBytes());
            fos.flush();
            fos.close();

        } catch (IOException ioe) {
            // Any I/O failure, including a missing directory, becomes ExcecaoDiretorioInvalido
            // with code MSGSTRCOM008.
            throw new ExcecaoDiretorioInvalido("MSGSTRCOM008");

        }

    }
}
