/*
 * Implements the serial link to a fiscal printer (ECF). Commands are framed with a start byte, a
 * sequence byte and an additive checksum, then written to a PortaSerial2. Replies are read back as
 * ACK-prefixed frames whose error code and length byte drive the parsing. pegaInstancia keeps one
 * shared instance that opens the port from static settings, and open/close calls can be
 * reference-counted. There are two send paths: one numbered by nSeqPac, with CTS readiness checks,
 * retries and recovery through status command 0x03; and one locked on lockEnvioRecepcao, numbered
 * by its own seq counter, with a periodic paper check. testaRetornoIF turns a reply into printer
 * exceptions, and recebeMFMFD streams a multi-packet transfer into a file.
 */
package com.fensaro.devices.itautec;

import com.fensaro.devices.ExcecaoErroFalhaMecanica;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.generic.ConstantesPortaSerial;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.devices.generic.PortaSerial2;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The class holds all connection state: port, open flag, open counter, sequence counters, last
 * fiscal error and power-off flag. The open, close, send and receive methods must therefore run on
 * the same instance. pegaInstancia keeps one shared instance, while getInstanciaProtocolo builds
 * extra ones that share none of this state.
 */
public class ProtocoloItautecBF implements ConstantesProtocoloItautecBF, ConstantesPortaSerial {
    
    /**
     * Scratch buffer for recebeResposta. It is reset at the start of each frame and again after
     * its bytes are copied out, so no bytes carry over between replies.
     */
    private ByteArrayOutputStream bufResp = new ByteArrayOutputStream();
    /**
     * Handed out as is by pegaCache; nothing in this class reads or fills it.
     */
    private CacheLeituraItautec cache = new CacheLeituraItautec();
    /**
     * Created anew by each constructor. trataErroCMOS rolls back its transaction before raising a
     * printer error.
     */
    private CMOSItautec cmosImp = null;
    /**
     * Set after a successful open and cleared by the close methods. abrirComunicacao() and the
     * five-argument open return early when it is set, and fecharComunicacao() closes the port only
     * when it is set.
     */
    private boolean comunicAberta = false;
    /**
     * Shared instance for pegaInstancia. Once set, later calls return it and ignore their port
     * arguments.
     */
    private static ProtocoloItautecBF instancia = null;
    /**
     * Like serial, velocidade, bitsDados and bitsParada, this is written by pegaInstancia only on
     * its first call. It is read by abrirComunicacao() and abrirComunicacao(boolean). Being
     * static, these settings are the same for every instance.
     */
    private static String paridade;
    
    /**
     * Created only by abrirComunicacao(). The other open methods and all send/receive methods use
     * it as already set.
     */
    private PortaSerial2 porta = null;
    protected byte[] resposta = new byte[3000];
    /**
     * Sent as the second frame byte by transmiteComando(byte[], boolean), which never changes it,
     * so its callers increment it themselves. As a Java byte it wraps from 127 to -128, which is
     * 0x80 on the wire.
     */
    private byte nSeqPac = 0; // numero de sequencia do pacote (0..255)

    // O numero de seq. da aplicacao inicia em ZERO e incrementa por 1 a cada
    // comando enviado que o suporta; e' usado para identificar o ultimo comando
    // executado pelo ECF...
    private int nSeqApl = 0; // numero de seq. de aplicacao (0..65535)    
    
    private static String serial;
    private static String velocidade;
    /**
     * Number of abrirComunicacao(false) calls not yet matched by fecharComunicacao(false). The
     * port is physically closed only when it drops back to 0. Each change stores a new Integer
     * object.
     */
    private Integer qtdAberturas = new Integer(0);
    /**
     * Serialises the five-argument enviaRecebeCmdo, so one command and its reply finish before
     * another starts on that path.
     */
    private Object lockEnvioRecepcao = new Object();
    /**
     * When set, the five-argument enviaRecebeCmdo first sends command 0x4F. It aborts with codRet
     * -1 unless that command gets a reply with codRet 0.
     */
    private boolean dispSlipNaoSelec = false;
    /**
     * Counts paper-checked thermal commands. The status query fires on the fifth one, and the
     * counter then restarts from 0.
     */
    private int contadorCMD = 0;
    /**
     * Sequence byte for transmiteComando(byte[]). It is incremented after each successful write
     * and wraps as a Java byte.
     */
    private byte seq = 0;
    /**
     * Error code of the last successful reply on the three-argument enviaRecebeCmdo path. A later
     * failed exchange reports it back when it is 8000 or higher.
     */
    private int ultimoErroFiscal = 0;
    
    // Para detectar desligamento/religamento do ECF...
    private boolean detectadoDesligamento = false;
    private static String bitsDados;
    private static String bitsParada;
    
    /**
     * Creates a new PortaSerial2 and opens it with the static settings, then raises DTR and RTS
     * and sets a 16384-byte output buffer. The early return means a second call creates no new
     * port and never touches qtdAberturas. A port error propagates before comunicAberta is set, so
     * the flag stays false.
     */
    protected synchronized void abrirComunicacao() throws ExcecaoPortaSerial 
    {
        String msgDbg =	"ProtocoloItautecBF::abrirComunicacao() -> ";
        
        CSIDebug.println(msgDbg + "Tentando abrir comunicacao!");
        if (comunicAberta) return;
        CSIDebug.println(msgDbg + "Instanciando porta serial!");
        porta = new PortaSerial2();
        porta.abrirPortaSerial(serial, velocidade, bitsDados, paridade, bitsParada);
        CSIDebug.println(msgDbg + "Setando DTR e RTS!");
        porta.setDTR(true);
        porta.setRTS(true);
        CSIDebug.println(msgDbg + "Setando tamanho do buffer de saida!");
        porta.setTamanhoBufferSaida(16384);
        comunicAberta = true;
    } // abrirComunicacao

    /**
     * Reference-counted open over the port object created earlier. Passing true skips the counter
     * and reopens unconditionally. Passing false adds one to qtdAberturas and opens only when
     * comunicAberta is false, so two calls leave the count at 2 with one physical open. Both
     * branches clear the input buffer so stale bytes are not read as the next reply.
     */
    protected synchronized void abrirComunicacao(boolean ignoraQtdeAberturas) throws ExcecaoPortaSerial {
        // se e' para ignorar controle de abertura/fechamento...
        if (ignoraQtdeAberturas) 
        {
        	porta.abrirPortaSerial(serial, velocidade, bitsDados, paridade, bitsParada);
        	porta.setDTR(true);
        	porta.setRTS(true);
        	porta.setTamanhoBufferSaida(16384);
            porta.limpaBufferEntrada(); // limpa recepcao...
        	comunicAberta = true;
        	return;
        
        }
        
        synchronized (qtdAberturas) 
        {
            qtdAberturas = new Integer(qtdAberturas.intValue() + 1);
            if (!comunicAberta) 
            {
            	porta.abrirPortaSerial(serial, velocidade, bitsDados, paridade, bitsParada);
            	porta.setDTR(true);
            	porta.setRTS(true);
            	porta.setTamanhoBufferSaida(16384);
            	comunicAberta = true;
            }
            porta.limpaBufferEntrada(); // limpa recepcao...
        }
    } // abrirComunicacao
    
    /**
     * Sends a command on the nSeqPac path and returns its reply, making up to three attempts. Each
     * attempt needs CTS, a successful write and a reply, and a NAK (-9) simply retries. Any other
     * reply failure on a non-read command asks the ECF which application sequence it executed
     * last. If that equals nSeqApl, the command is taken as done and codRet becomes 0; if the
     * query itself fails, the loop stops.
     */
    public RetornoIF enviaRecebeCmdo(byte[] cmd, boolean cmdLeitura, int timeout) 
    {
        String msgDbg =	"ProtocoloItautecBF::enviaRecebeCmdo() -> ";
        RetornoIF rc = null;
        int ultSeqAplExec;
        
        // Verifica se o comando utiliza numero de seq. de aplicacao...
        boolean cmdSuportaSeqApl = ((cmd[0] & 0xFF) >= 0x15);
        
        // Se comando utiliza numero de seq. de aplicacao, substitui
        // bytes de nro. seq. no cmd...
        if (cmdSuportaSeqApl && cmd.length >= 5) {
            // Written little-endian into bytes 3 and 4: nSeqApl 0x1234 writes 0x34, then 0x12. The
            // caller's array is changed in place.
            cmd[3] = (byte)(nSeqApl & 0xFF);
            cmd[4] = (byte)((nSeqApl & 0xFF00) >> 8);
        }
        
        for (int nTent = 0; nTent < 3; nTent++) 
        {
            // Dropping pending input keeps leftovers from an earlier exchange from being read as
            // this attempt's ACK.
            porta.limpaBufferEntrada(); // limpa recepcao

            // Allows up to 10 s for CTS, which is 50 polls of 200 ms once a power-off has been
            // recorded, plus the 17 s boot wait.
            if (!impressoraOnline(10000)) 
            {
                CSIDebug.println(msgDbg + "ECF nao pronto (tentativa envio " + (nTent+1) + ")");
            } 
            else if (transmiteComando(cmd, cmdLeitura) != 0)
            {
                CSIDebug.println(msgDbg + "Erro no envio (tentativa envio " + (nTent+1) + ")");
            } 
            else 
            {
                rc = recebeResposta(timeout);
                if (rc.codRet == -9) 
                {
                    CSIDebug.println(msgDbg + "Erro NAK (tentativa envio " + (nTent+1) + ")");
                } 
                else if (rc.codRet == 0) 
                {
                    // ok
                    break;
                } 
                else 
                {
                    CSIDebug.println(msgDbg + "Erro recebendo resposta...");
                    if (cmdLeitura) 
                    {
                        CSIDebug.println(msgDbg + "Erro leitura (tentativa envio " + (nTent+1) + ")");
                    } 
                    else 
                    {
                        CSIDebug.println(msgDbg + "Identificando ultimo cmd executado...");
                        // Besides returning the sequence, this status query overwrites rc.codErro
                        // with the ECF's current error code.
                        ultSeqAplExec = obtemUltimoSeqAplExec(rc);
                        // Validacao situacao erro NAK ou ECF nao respondendo...
                        if (ultSeqAplExec == -1) 
                        {
                            // -1 means the ECF could not be queried. The loop ends, and rc keeps
                            // its failing codRet.
                            break;
                        } 
                        else 
                        {
                            // valida se o ultimo comando executado eh o mesmo fazendo
                            // a conexao (impressao) atual...
                            if (ultSeqAplExec == nSeqApl) 
                            {
                                CSIDebug.println(msgDbg +  "Ultimo cmd executado = atual, OK");
                                rc.codRet = 0;
                                break;
                            } 
                            else 
                            {
                                CSIDebug.println(msgDbg + "Ultimo cmd executado != atual");
                                CSIDebug.println(msgDbg + "Erro impressão (tentativa envio " + (nTent+1) + ")");
                            }
                        }
                    }
                }
            }
        } // for

        // rc stays null only when no attempt got as far as reading a reply, because the ECF was
        // not ready or every write failed. The sequence numbers are then left unchanged, so the
        // next command reuses them.
        if (rc == null) 
        {
            CSIDebug.println(msgDbg + "Erro transmitindo o comando!");
            rc = new RetornoIF();
            rc.codRet = -1;
            return rc;
        } 
        else 
        {
            // Incrementa nro. de sequencia do pacote e
            // do numero de seq. de aplicacao...
            nSeqPac++;
            // Advanced once for each command that got any reply, failed ones included; 65535 wraps
            // to 0.
            if (cmdSuportaSeqApl) nSeqApl = (nSeqApl + 1) & 0xFFFF;
        }

        if (rc.codRet != 0) 
        {
            CSIDebug.println(msgDbg + "Erro recebendo resposta!");
            // A failure is masked by a remembered error of 8000 or more. If the last good reply
            // carried 8192, this call returns codRet 0 with codErro 8192, which testaRetornoIF
            // maps to a paper problem.
            if (ultimoErroFiscal >= 8000) 
            {
                CSIDebug.println(msgDbg + "Retornando ultimo erro 8000+!");
                rc.codRet = 0;
                rc.codErro = ultimoErroFiscal;
            }
        } 
        else 
        {
            // Only successful replies update ultimoErroFiscal; a code of 0 clears it.
            ultimoErroFiscal = rc.codErro;
        }

        return rc;
    } // enviaRecebeCmdo
    
    /**
     * Delegates with retry enabled.
     */
    public RetornoIF enviaRecebeCmdo(byte[] cmd, boolean cmdImpTerm, int timeout, boolean checaPapel) {
        return enviaRecebeCmdo(cmd, cmdImpTerm, timeout, checaPapel, true);
    }
    
    /**
     * Lock-protected send path that uses transmiteComando(byte[]) and its seq counter, not nSeqPac
     * or nSeqApl, and does no last-command recovery. When retry is true, a failed write is
     * repeated up to three times with 50 ms pauses, and the read is repeated while codRet is -1,
     * up to three times. With retry false, each is tried once. The result is -1 if no write
     * succeeded, otherwise whatever the last recebeResposta returned.
     */
    public RetornoIF enviaRecebeCmdo(byte[] cmd, boolean cmdImpTerm, int timeout, boolean checaPapel, boolean retry) {
        String msgDbg =	"ProtocoloItautecBF::enviaRecebeCmdo() -> ";
        int tent = 0;
        int tentRec = 0; // tentativas de recepcao bytes...
        RetornoIF rc = new RetornoIF();
        boolean recebeuResposta = false;
        boolean enviouComando = false;
        synchronized (lockEnvioRecepcao) {
            if (dispSlipNaoSelec) //Envia comando 0x4F quando o display slip nao esta selecionado
            {
                RetornoIF rc2 = null;
                byte[] cmd2 = new byte[] {0x4F, 0x00, 0x03, 0x00, 0x00, 0x34};
                if (transmiteComando(cmd2) ==  0) {
                    rc2 = recebeResposta(5000);
                }
                // A missing reply (the write failed) and a non-zero codRet both abort before the
                // caller's command is sent.
                if ((rc2 == null) || ((rc2 != null) && (rc2.codRet != 0))) {
                    rc.codRet = -1;
                    return rc;
                }        	
            }
            if (cmdImpTerm && checaPapel)
            { //Verifica se existe bobina para térmica, se não houver retorna erro e não executa o comando
              //Verifica somente se o contador chegar em 5 para não ficar inquerindo o status toda vez que chamar o método
                contadorCMD = contadorCMD + 1;
                // Only every fifth qualifying call pays for the 0x05 status round trip. The reply
                // must be exactly 21 bytes for byte 9 to be read, and a failed or different-length
                // status reply lets the command go ahead.
                if (contadorCMD == 5) {
                    RetornoIF rc2 = null;
                    byte[] cmd2 = new byte[] {0x05, 0x00, 0x00};
                    if (transmiteComando(cmd2) ==  0) {
                        rc2 = recebeResposta(5000);
                    }
                    if ((rc2 != null) && (rc2.resposta != null) && (rc2.codRet == 0)){
                        if (rc2.resposta.length == 21) {
                            if (rc2.resposta[9] == (byte)1) { //byte 9 indica se falta bobina para term. Byte =0 tem bobina, byte =1 falta bobina para term.
                                // -9 here reports missing thermal paper without sending the
                                // command. The counter restarts, so the next check is five
                                // qualifying calls away.
                                rc.codRet = -9;
                                contadorCMD = 0;
                                return rc;
                            }
                        }
                    }
                }
            }
            // Restarts the count after the fifth call whether or not the status check found a
            // problem.
            if (contadorCMD >= 5) {
                contadorCMD = 0;
            }
            // Cleared once before the loop; retried writes and reads do not clear it again.
            porta.limpaBufferEntrada(); // limpa recepcao
            do {
                enviouComando = false;
                recebeuResposta = false;
                if (transmiteComando(cmd) == 0) {
                    enviouComando = true;
                    tentRec = 0;
                    do {
                        rc = recebeResposta(timeout);
                        if (rc.codRet != -1) {
                            recebeuResposta = true;
                            break;
                        }
                        tentRec++;
                    } while (tentRec < 3 && retry);
                    // Any successful write ends the send loop, whatever the reads returned; only
                    // failed writes are repeated.
                    break;
                } 
                else 
                {
                    CSIDebug.println(msgDbg + "Erro no envio (tentativa " + (tent+1) + ").");
                    tent++;

                    if (retry) {
                        try { Thread.sleep(50L); }
                        catch (Exception e) { }
                    }
                }
            } while (tent < 3 && retry);
            if (!recebeuResposta) 
            {
                CSIDebug.println(msgDbg +  "Impossivel receber resposta valida do ECF!");
                CSIDebug.println(msgDbg + "rc.codRet = '" + rc.codRet + "'.");
            }
            // Overrides any earlier value, so callers see -1 whenever the command never left the
            // port.
            if (!enviouComando) 
            {
                rc.codRet = -1;
                CSIDebug.println(msgDbg + "Impossivel enviar o comando!");
            }

            return rc;
        }
    } // enviaRecebeCmdo
    
    /**
     * Sends status command 0x03 on the nSeqPac path and reads two 16-bit little-endian fields.
     * Bytes 4–5 become ret.codErro, and bytes 6–7 are returned as the last executed application
     * sequence; for example, 0x34, 0x12 gives 4660. Returns -1 when the ECF stays offline, the
     * write fails, or the reply is not a good frame of at least 14 bytes.
     */
    private int obtemUltimoSeqAplExec(RetornoIF ret) {
        String msgDbg = "ProtocoloItautecBF::getSeqAplUltimoCmdExecutadoECF() -> ";
        int iTmp = 0;
        RetornoIF rc = null;
        byte[] cmd;
        porta.limpaBufferEntrada(); // limpa recepcao...
        
        // A quick 0.2 s probe comes first. If it fails, it has recorded the power-off flag, so the
        // second call actually waits up to 30 s, then the boot time.
        if (!impressoraOnline(200)) // 0.2 seg
        {
            if (!impressoraOnline(30000)) 
            {
                CSIDebug.println(msgDbg + "ECF nao pronto!");
                return -1;
            }
        }
        
        cmd = new byte[3];
        cmd[0] = 0x03;
        cmd[1] = 0x00;
        cmd[2] = 0x00;
        
        // This method bumps nSeqPac itself because it calls transmiteComando directly. It does so
        // before the write and again before the read, so the 0x03 frame carries the failed
        // command's number plus one.
        nSeqPac++; // incrementa nro seq pacote ...
        if (transmiteComando(cmd, true) != 0) 
        {
            CSIDebug.println(msgDbg + "Erro envio comando 0x03");
            return -1;
        }

        nSeqPac++; // incrementa nro seq pacote ...
        rc = recebeResposta(3000); // recebe estrutura de status
        if (rc.codRet == 0 && rc.resposta.length >= 14) 
        {
            iTmp = (((int)rc.resposta[4]) & 0xFF) + (((int)rc.resposta[5]) & 0xFF) * 256;
            iTmp = iTmp & 0xFFFF;
            ret.codErro = iTmp; // atualiza codigo de erro...
            
            // Retorna o ultimo numero de sequencia de aplicacao (seq. geracao cmd)
            iTmp = (((int)rc.resposta[6]) & 0xFF) + (((int)rc.resposta[7]) & 0xFF) * 256;
            return (iTmp & 0xFFFF);
        } 
        else 
        {
            CSIDebug.println(msgDbg + "Erro recebendo resposta comando 0x03");
            return -1;
        }
    } // obtemUltimoSeqAplExec
    
    /**
     * Closes the port whenever it is open, regardless of qtdAberturas, and leaves that counter
     * unchanged.
     */
    protected synchronized void fecharComunicacao() {
        if (comunicAberta) porta.fecharPortaSerial();
        comunicAberta = false;
        return;
    } // fecharComunicacao

    /**
     * Counterpart of abrirComunicacao(boolean). Passing true closes at once; false decrements the
     * counter and closes only when it reaches 0. With the count at 2, one call leaves the port
     * open and the next closes it. A call at 0 does nothing, so the count never goes negative.
     */
    protected synchronized void fecharComunicacao(boolean ignoraQtdeAberturas) 
    {
        if (ignoraQtdeAberturas) {
            porta.fecharPortaSerial();
            comunicAberta = false;
            return;
        }
        synchronized (qtdAberturas) {
            int qtd = qtdAberturas.intValue();
            if (qtd == 0) return;
            qtd--;
            qtdAberturas = new Integer(qtd);
            if (qtd == 0) {
                porta.fecharPortaSerial();
                comunicAberta = false;
            }
            return;
        }
    } // fecharComunicacao
    
    
    /**
     * Formats with Formatador, passing ',' and '.' as the separator characters, then strips every
     * '.' from the result, so text shaped like 1.234,50 would become 1234,50. The regex needs the
     * escaped dot, since a bare dot matches any character. Any exception falls back to
     * src.toString().
     */
    protected String formataNumeroComVirgula(CSIBigDecimal src, int numCsDec) 
    {
        try {
            String st = Formatador.formatarValor(src, numCsDec, ',', '.');
            st = st.replaceAll("\\.", ""); // retira todos pontos...
            return st;
        } catch (Exception e) {
            return src.toString();
        }
    } // formataNumeroComVirgula    
    
    
    
    /**
     * Uses CTS as the power signal. The first time CTS is seen low, the method only records it and
     * returns false. On a later call it polls every 200 ms for up to timeout (10000 gives 50
     * polls; under 200 gives none). Once CTS is high, it watches it for 68 × 250 ms = 17 s and
     * returns false if it drops again. detectadoDesligamento is set to the negation of the final
     * result on every call.
     */
    private synchronized boolean impressoraOnline(int timeout) {
        String msgDbg = "ProtocoloItautecBF::impressoraOnline() -> ";
        
        boolean online = porta.isCTS();

        // Se ja detectou inicio desligamento...
        if (detectadoDesligamento) {
            CSIDebug.println(msgDbg + "Detectado desligamento previo do ECF!");
            
            // Verifica se esta' ainda desligado...
            if (!online) {
                int nTimes, i;
                CSIDebug.println(msgDbg + "offline, aguardando online (ate' " + timeout + "ms)");
                nTimes = timeout / 200;
                for (i = 0; (i < nTimes) && (!online); i++) {
                    try { Thread.sleep(200); }
                    catch (Exception e) {}
                    online = porta.isCTS();
                }
            }
            
            // Se ja esta' online...
            if (online) {
                // Demora o tempo de boot do vulcano...
                CSIDebug.println(msgDbg + "online, aguardando tempo boot (17s)...");
                int i;
                for (i = 0; (i < 68) && (online); i++) {
                    try {Thread.sleep(250);}
                    catch (Exception e) {}
                    online = porta.isCTS();
                }
            }
        }
        
        if (!online) {
            CSIDebug.println(msgDbg + "ECF desligado!");
        }
        detectadoDesligamento = !online;
        return online;
    } // impressoraOnline
    
    
    public CacheLeituraItautec pegaCache() {
        return cache;
    } // pegaCache
    
    public CMOSItautec pegaCMOS() {
        return cmosImp;
    } // pegaCMOS    
    
    
    /**
     * Returns the shared instance, creating it on the first call from the given port settings. If
     * opening the port fails, the ExcecaoLocal propagates and instancia stays null, so a later
     * call tries again. Arguments of later calls are ignored even when they differ.
     */
    public static synchronized ProtocoloItautecBF pegaInstancia(String ser, String veloc, String bitsDad, String parid, String bitsPrd) throws ExcecaoLocal {
        if (instancia == null) 
        {
        	serial = ser;
        	velocidade = veloc;
        	bitsDados = bitsDad;
        	paridade = parid;
        	bitsParada = bitsPrd;
        	instancia = new ProtocoloItautecBF();
        }
        return instancia;
    } // pegaInstancia    
    
    /**
     * Builds a fresh CMOSItautec. With false, as getInstanciaProtocolo passes, no port is touched
     * and comunicAberta stays false.
     */
    private  ProtocoloItautecBF(boolean abrirComunicacao) throws ExcecaoLocal {
        String msgDbg = "ProtocoloItautecBF::ProtocoloItautecBF() -> ";
        
        cmosImp = new CMOSItautec();
        try 
        {
            if (abrirComunicacao && !comunicAberta) 
            {
            	porta.abrirPortaSerial(serial, velocidade, bitsDados, paridade, bitsParada);
                porta.setDTR(true);
                porta.setRTS(true);
                porta.setTamanhoBufferSaida(16384); // 16K
                porta.limpaBufferEntrada(); // limpa buffer ...
                comunicAberta = true;
            }
        } 
        catch (ExcecaoPortaSerial e) 
        {
            CSIDebug.println(msgDbg + "Erro abrindo porta serial!");
            throw new ExcecaoLocal(e.getCodigo());
        }
    } // ProtocoloItautecBF
    
    /**
     * Constructor behind pegaInstancia. The static port settings must already be filled, since
     * abrirComunicacao() reads them. A port error becomes an ExcecaoLocal carrying the same code.
     */
    private ProtocoloItautecBF() throws ExcecaoLocal {
        String msgDbg = "ProtocoloItautecBF::ProtocoloItautecBF() -> ";
        
        cmosImp = new CMOSItautec();
        try {
            abrirComunicacao();
        } 
        catch (ExcecaoPortaSerial e) 
        {
            CSIDebug.println(msgDbg + "Erro abrindo porta serial!");
            throw new ExcecaoLocal(e.getCodigo());
        }
    } // ProtocoloItautecBF

    /**
     * Streams a multi-packet transfer into arq. cmdPedidoMFD yields the first packet. Further
     * packets are requested with a rising 16-bit number nsseq (1, 2, ...) until a reply carries
     * the four-byte end marker. That marker is echoed back in a closing command, then the file is
     * flushed and closed. Each packet's data field minus its first two bytes is appended in order,
     * and the end packet itself is not written. File errors and exhausted retries become
     * ExcecaoErroImpressora PER999.
     */
    protected void recebeMFMFD(byte[] cmdPedidoMFD, File arq) throws ExcecaoErroImpressora {
        String msgDbg = "ProtocoloItautecBF::recebeMFD() -> ";
        int nsseq = 0, ctErr;
        byte[] resp, cmd;
        RetornoIF rc;
        BufferedOutputStream bos;
        

        try {
            bos = new BufferedOutputStream(new FileOutputStream(arq));
        } 
        catch (FileNotFoundException e1) 
        {
            CSIDebug.println(msgDbg + "Erro ao criar arquivo '" + arq + "'.");
            throw new ExcecaoErroImpressora("PER999");
        }        
        
        rc = enviaRecebeCmdo(cmdPedidoMFD, true, 30000);
        testaRetornoIF(rc);
        // Byte 3 is the data length and the data field starts at index 4. Skipping its first two
        // bytes leaves length − 2 bytes from index 6; byte 3 = 130 copies 128 bytes.
        resp = new byte[(rc.resposta[3] & 0xFF) - 2];
        System.arraycopy(rc.resposta, 6, resp, 0, ((rc.resposta[3] & 0xFF) - 2));
        try {
            bos.write(resp);
        } catch (IOException e) {
            CSIDebug.println(msgDbg + "Erro ao escrever pacote inicial no arquivo '" + arq + "'.");
            throw new ExcecaoErroImpressora("PER999");
        }        
        nsseq++;
        // enquanto esta recebendo pacote normal...
        while (true) 
        {
            ctErr = 0;
            // Envia comando solicitando pacote...
            cmd = new byte[5];
            cmd[0] = cmdPedidoMFD[0];
            cmd[1] = 0x00;
            cmd[2] = 0x02;
            cmd[3] = (byte)(nsseq & 0xFF);
            cmd[4] = (byte)(nsseq >> 8);

            // Up to four requests are made for the same packet; ctErr reaches 4 on the fourth
            // failure and the transfer is abandoned. The continue jumps to the always-true
            // condition, so the same cmd is resent.
            do {
                rc = enviaRecebeCmdo(cmd, true, 30000);
                try {
                    testaRetornoIF(rc);
                } 
                catch (ExcecaoErroImpressora e) 
                {
                    ctErr++;
                    CSIDebug.println(msgDbg + "Erro ao receber pacote!");
                    if (ctErr > 3) 
                    {
                        CSIDebug.println(msgDbg + "Limite de pedidos de retransmissao esgotado!");
                        throw new ExcecaoErroImpressora("PER999");
                    } 
                    else 
                    {
                        CSIDebug.println(msgDbg + "Solicitando retransmissao!");
                        continue; // nova tentativa de recepcao...
                    }
                } 
                break;
            } while (true);
            
            resp = new byte[(rc.resposta[3] & 0xFF) - 2];
            System.arraycopy(rc.resposta, 6, resp, 0, ((rc.resposta[3] & 0xFF) - 2));
            // An end packet is recognised only by total length 11 (a 6-byte data field) with the
            // four marker bytes at indexes 6–9. A longer packet holding the same bytes is stored
            // as data.
            try 
            {
                // se recebeu um pacote de fim do arquivo...
                if (rc.resposta.length == 11
                        && (rc.resposta[6] & 0xFF) == 0xCF
                        && (rc.resposta[7] & 0xFF) == 0xDE
                        && (rc.resposta[8] & 0xFF) == 0xB3
                        && (rc.resposta[9] & 0xFF) == 0xD1) {
                
                    // solicita ultimo comando de fim de transferencia de bloco de dados...
                     cmd = new byte[9];
                     // The closing command echoes the current nsseq and the four marker bytes;
                     // 0x06 in byte 2 counts those six parameter bytes.
                     cmd[0] = cmdPedidoMFD[0];
                     cmd[1] = 0x00;
                     cmd[2] = 0x06;
                     cmd[3] = (byte)(nsseq & 0xFF);
                     cmd[4] = (byte)(nsseq >> 8);
                     cmd[5] = (byte)0xCF;
                     cmd[6] = (byte)0xDE;
                     cmd[7] = (byte)0xB3;
                     cmd[8] = (byte)0xD1;
                    
                     rc = enviaRecebeCmdo(cmd, true, 30000);
                     testaRetornoIF(rc);
                    
                     bos.flush();
                     bos.close();
                     return;
                } // se recebeu um pacote de fim do arquivo normal...
                
                bos.write(resp);
            } catch (IOException e)
            {
                CSIDebug.println(msgDbg + "Erro ao escrever pacote no arquivo '" + arq + "'.");
                throw new ExcecaoErroImpressora("PER999");
            } // try/catch
            // Advanced only after a packet is stored, so the retries above reuse the same number.
            nsseq++;
        } // while (true)
    } // recebeMFMFD
    
    /**
     * Reads one reply frame: ACK (6), error code low byte, error code high byte, data length N, N
     * data bytes and a checksum, 5 + N bytes in all. The checksum is the low byte of the sum of
     * every byte between the ACK and itself. codRet is 0 for a complete frame, -9 for NAK (21),
     * and -3 for a time-out or any other first byte. The first byte always gets 8 s; timeout
     * applies to each later byte.
     */
    RetornoIF recebeResposta(int timeout) 
    {
        String msgDbg =	"ProtocoloItautecBF::recebeResposta() -> ";
        RetornoIF rc = new RetornoIF();
        byte[] resposta;
        int tam, ct, chksum;
        rc.codRet = 0; // OK...
        
        int byteRecebido = porta.receberByteTimeout(8000); // espera ACK/NAK...
        if (byteRecebido == -1) 
        {
            CSIDebug.println(msgDbg + "Time-out (1o byte nao recebido)!");
            rc.codRet = -3;
        }
        else if (byteRecebido == 21) // NAK
        {
            CSIDebug.println(msgDbg + "NAK recebido da impressora!");
            rc.codRet = -9;
        }
        else if (byteRecebido != 6) // ACK
        {
            CSIDebug.println(msgDbg + "ACK nao recebido (byte = '" + byteRecebido + "')");
            rc.codRet = -3;
        }
        
        if (rc.codRet != 0) return rc;
        // recebe o segundo byte ...
        bufResp.reset();
        bufResp.write(byteRecebido);
        byteRecebido = porta.receberByteTimeout(timeout); // byte...
        if (byteRecebido == -1) 
        {
            CSIDebug.println(msgDbg + "Time-out (2o byte nao recebido)!");
            rc.codRet = -3;
            return rc;
        }
        bufResp.write(byteRecebido);
        rc.codErro = byteRecebido & 0xFF;
        // tam starts at 3, counting the error high byte, the length byte and the checksum, and
        // grows by N once the length byte arrives at ct == 1. With N = 16, the loop reads 19 bytes
        // and the frame totals 21.
        tam = 3;
        chksum = byteRecebido;
        for (ct = 0; ct < tam; ct++) 
        {
            byteRecebido = porta.receberByteTimeout(timeout);
            if (byteRecebido == -1) 
            {
                CSIDebug.println(msgDbg + "Time-out (" + (ct+3) + "o byte nao recebido)!");
                String strTemp = "Bytes = ";
                resposta = bufResp.toByteArray();
                for (ct = 0; ct < resposta.length; ct++) 
                {
                    int i = resposta[ct] & 0xFF;
                    strTemp = strTemp + StringUtil.sprintf("%02x ", new Object[] { new Integer( i ) });
                }
                strTemp = strTemp + "(tam. = " + resposta.length + ").";
                CSIDebug.println(msgDbg + strTemp);
                rc.codRet = -3;
                return rc;
            }
            if (ct == 0) 
            {
                // ct == 0 is the error code's high byte, so low 0x00 and high 0x20 give codErro
                // 8192.
                rc.codErro += (byteRecebido << 8);
                rc.codErro &= 0xFFFF;
            }
            bufResp.write(byteRecebido);
            // (ct + 1) < tam leaves only the final byte, the checksum, out of the sum.
            if ((ct + 1) < tam) chksum += byteRecebido;
            if (ct == 1) tam += byteRecebido;
        } // for ct=0...
        resposta = bufResp.toByteArray();
        bufResp.reset();
        // A checksum mismatch below is only logged: codRet stays 0 and the frame is still
        // returned.
        rc.resposta = resposta;
        
        // Valida checksum...
        if (rc.resposta[rc.resposta.length-1] != (byte)chksum) 
        {
            CSIDebug.println(msgDbg + "Checksum invalido (calculado = '" + (chksum & 0xFF) +
                         "', " +
                         "recebido = '" + (rc.resposta[rc.resposta.length-1] & 0xFF) + "').");
        }
        
        msgDbg += "Bytes = ";
        for (ct = 0; ct < rc.resposta.length; ct++) 
        {
            int i = rc.resposta[ct] & 0xFF;
            msgDbg = msgDbg + StringUtil.sprintf("%02x ", new Object[] { new Integer( i ) });
        }
        msgDbg = msgDbg + "(tam. = " + rc.resposta.length + ").";
        CSIDebug.println( msgDbg );
        return rc;
    } // recebeResposta
    
    /**
     * Turns a reply into a normal return or an exception. Codes -3 and -1 become
     * ExcecaoErroImpressoraSemComunicacao marked resendable; for -1 the command counts as accepted
     * when the stored reply begins with ACK. Any other codRet, NAK (-9) included, is judged by
     * codErro. A codErro of 0 returns with codRet set to 0, and every other code throws with the
     * accepted flag false. The resend flag is true for cover, paper and mechanical codes and false
     * for the fiscal ones.
     */
    public void testaRetornoIF(RetornoIF rc) throws ExcecaoErroImpressora 
    {
	    String msgDbg = "ProtocoloItautecBF::testaRetornoIF() -> ";
        ExcecaoErroImpressora e = null;
        boolean cmdAceito = false;
        byte[] cmd = null;
        RetornoIF rc2 = null;
        switch (rc.codRet) {
                case -3:
                    e = new ExcecaoErroImpressoraSemComunicacao();
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                    throw e;
                case -1:
                    if (rc.resposta.length > 0 && rc.resposta[0] == 6) // ACK
                    {
                        CSIDebug.println(msgDbg + "Comando foi aceito pela impressora.");
                        cmdAceito = true;
                    }
                    e = new ExcecaoErroImpressoraSemComunicacao();
                    e.setComandoAceito(cmdAceito);
                    e.setPodeReenviar(true);
                    throw e;
        }
        
        if (rc.codErro != 0) {
            CSIDebug.println(msgDbg + "Erro fiscal = " + rc.codErro + ".");
        }
        
        switch (rc.codErro) {
                case 355:
                    e = new ExcecaoErroFiscal("PER739", false, rc.codErro);
                    e.setComandoAceito(false);
                    e.setPodeReenviar(false);
                    break;
                case 123:
                    e = new ExcecaoErroTampaAberta();
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                    break;
                case 0:
                    rc.codRet = 0;
                    return;
                case 366:
                    e = new ExcecaoErroFiscal("PER793", false, rc.codErro);
                    e.setComandoAceito(false);
                    e.setPodeReenviar(false);
                    break;
                case 35:
                case 360:
                    cmd = new byte[3];
                    cmd[0] = 0x05;
                    cmd[1] = 0x00;
                    cmd[2] = 0x00;
                    // Codes 35 and 360 are narrowed by a fresh 0x05 status read on the nSeqPac
                    // path. In a 21-byte reply, byte 10 equal to 1 means cover open; otherwise
                    // byte 8 equal to 1 means paper trouble. Anything else, including a missing or
                    // wrong-length reply, gives PER794.
                    rc2 = enviaRecebeCmdo(cmd, false, 5000);
                    if (rc2.resposta != null
                              && rc2.resposta.length == 21
                              && rc2.resposta[10] == 1) {
                        // erro sensor de tampa aberta...
                        e = new ExcecaoErroTampaAberta();
                        e.setComandoAceito(false);
                        e.setPodeReenviar(true);
                    } else if (rc2.resposta != null
                              && rc2.resposta.length == 21) {
                        if (rc2.resposta[8] == 0x01) {
                            // erro momentaneo falta de papel
                            e = new ExcecaoErroProblemasPapel();
                            e.setComandoAceito(false);
                            e.setPodeReenviar(true);
                        } else {
                            // outros erros...
                            e = new ExcecaoErroImpressora("PER794");
                            e.setComandoAceito(false);
                            e.setPodeReenviar(true);
                        }
                    } else {
                        // outros erros...
                        e = new ExcecaoErroImpressora("PER794");
                        e.setComandoAceito(false);
                        e.setPodeReenviar(true);
                    }
                    break;
                case 8193:
                    e = new ExcecaoErroTampaAberta();
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                    break;
                case 8192:
                    // erro momentaneo falta de papel
                    e = new ExcecaoErroProblemasPapel();
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                    break;
                case 8194:
                case 8195:
                case 8196:
                    e = new ExcecaoErroFalhaMecanica(rc.codErro);
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                    break;
                default:
                    e = new ExcecaoErroFiscal("PER701", false, rc.codErro);
                    e.setComandoAceito(false);
                    e.setPodeReenviar(false);
                    break;
        }
        throw e;
    }

    /**
     * Frames a command for the nSeqPac path: 0x01, nSeqPac, the command bytes, then a checksum
     * equal to the low byte of nSeqPac plus every command byte. For example, nSeqPac 2 and command
     * 03 00 00 give 01 02 03 00 00 05. Returns 0 after the write and -1 on IOException; leitura
     * only changes the log tag.
     */
    protected synchronized int transmiteComando(byte[] comando, boolean leitura) 
    { //Usa o nro. de sequencia do pacote (nSeqPac), incrementado por quem envia
        String msgDbg =	"ProtocoloItautecBF::transmiteComando() -> ";

        int len = comando.length, ct, i;
        byte[] cmd;
        byte chk = 0;
        
        // Montagem pacote de envio...
        cmd = new byte[len + 3];
        cmd[0] = 0x01; // inicio texto (StX)
        cmd[1] = chk = nSeqPac;  // nro. seq. sem checksum por enquanto
        
        // Calcula checksum...
        for (ct = 0; ct < len; ct++) 
        {
            chk = (byte)(chk + comando[ct]);
        }
        
        // Finaliza montagem pacote...
        System.arraycopy(comando, 0, cmd, 2, len);
        cmd[len + 2] = chk;
        
        try 
        {
            porta.enviarBytes(cmd);
            msgDbg = msgDbg + (leitura ? "(L)" : "(I)") + " Bytes [" + cmd.length + "] = ";
            for (ct = 0; ct < cmd.length; ct++) 
            {
                i = cmd[ct] & 0xFF;
                msgDbg = msgDbg + StringUtil.sprintf("%02x ", new Object[] { new Integer( i ) });
            } // for
            CSIDebug.println( msgDbg );
        } 
        catch (IOException e) 
        {
            CSIDebug.println(msgDbg + "Erro de I/O ao escrever na porta serial!");
            return -1; //com erro
        }
        return 0;
    } // transmiteComando
    
    /**
     * Rolls back the pending CMOS transaction and then always throws, carrying the original code
     * with the accepted and resend flags both false. A rollback failure is swallowed, so the
     * caller still gets the printer error.
     */
    public void trataErroCMOS(ExcecaoLocal excecaoOriginal, boolean aceito) throws ExcecaoErroImpressora
    {
        try {
            cmosImp.rollbackTransaction();
        } catch (ExcecaoLocal e) {
            // Conduta adotada: enviar excecaoImpressora mesmo se cmos der erro
            // ao dar rollback...
        }
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora( excecaoOriginal.getCodigo() );
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw ee;
    }

    /**
     * Unlike pegaInstancia, this builds a new, unshared instance on each call and opens no port.
     * Its porta stays null until abrirComunicacao() is called on it.
     */
    public static synchronized ProtocoloItautecBF getInstanciaProtocolo() throws ExcecaoLocal 
    {
        return new ProtocoloItautecBF(false);
    }
    
    public boolean isComunicacaoAberta() {
        return comunicAberta;
    } // isComunicacaoAberta

	/**
	 * Same steps as abrirComunicacao() but with explicit settings, and it creates no port object,
	 * so porta must already exist. The static settings are left untouched, and the input buffer is
	 * cleared.
	 */
	protected synchronized void abrirComunicacao(String serial, String baudRate, String dataBits, String parity, String stopBits) throws ExcecaoPortaSerial 
	{
        if (comunicAberta) return;
        porta.abrirPortaSerial(serial, baudRate, dataBits, parity, stopBits);
        porta.setDTR(true);
        porta.setRTS(true);
        porta.setTamanhoBufferSaida(16384);
        porta.limpaBufferEntrada(); // limpa recepcao...
        comunicAberta = true;
	}

	/**
	 * Frames a command for the lock-protected path, numbering it with seq rather than nSeqPac. It
	 * first requires CTS through impressoraOnline(500) and returns -1 otherwise. Command 0x03 is
	 * always sent with sequence byte 1 (cmd[1] starts at 0 and is incremented), and its checksum
	 * starts from 1 to match. For example, seq 7 and command 05 00 00 give 01 07 05 00 00 0C. seq
	 * advances after every successful write, 0x03 included.
	 */
	protected synchronized int transmiteComando(byte[] comando) 
	 { //Usa contador de sequencia proprio (seq), exceto no comando 0x03 (seq. = 1)
        String msgDbg = "ProtocoloItautecBF::transmiteComando() -> ";

        int len = comando.length, ct, i;
        byte[] cmd;
        byte chk = 0;
        
        if (!impressoraOnline(500))
            return -1;
        
        // Montagem pacote de envio...
        cmd = new byte[len + 3];
        cmd[0] = 0x01; // inicio texto (StX)
        if (comando[0] == (byte) 0x03)
        {
        	chk = 1;
        	cmd[1] ++; 
        }
        else cmd[1] = chk = seq;  // nro. seq. sem checksum por enquanto
        
        // Calcula checksum...
        for (ct = 0; ct < len; ct++) {
            chk = (byte)(chk + comando[ct]);
        }
        
        // Finaliza montagem pacote...
        System.arraycopy(comando, 0, cmd, 2, len);
        cmd[len + 2] = chk;
        
        try {
            porta.enviarBytes(cmd);
            msgDbg = msgDbg + "Bytes = ";
            for (ct = 0; ct < cmd.length; ct++) {
                i = cmd[ct] & 0xFF;
                msgDbg = msgDbg + StringUtil.sprintf("%02x ", new Object[] { new Integer( i ) });
            } // for
            msgDbg = msgDbg + "(tam. = " + cmd.length + ").";
            CSIDebug.println( msgDbg );
        } catch (IOException e) {
            CSIDebug.println(msgDbg + "Erro de I/O ao escrever na porta serial!");
            return -1; //com erro
        }
        seq++;
        return 0;
    } // transmiteComando

} // ProtocoloItautecBF
