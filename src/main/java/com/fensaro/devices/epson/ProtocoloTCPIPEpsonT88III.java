/*
 * Keeps one shared TCP/IP connection to an Epson printer, created once per process by
 * getInstanciaProtocolo. Peripherals register through habilita: the first one opens the
 * connection, sends printer setup commands and starts a keep-alive thread. desabilita tears all of
 * this down when the last peripheral leaves. implEnviarDados checks and repairs the link before
 * each write and remembers the command, so implReceberDados can reconnect and resend it when a
 * read fails. ultimoEnvio is shared between the send paths and the keep-alive thread, which probes
 * the printer after a minute with no writes.
 */
package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.Periferico;
import com.fensaro.devices.ProtocoloComunicacaoPeriferico;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 - <P>Descri??o: protocolo TCP/IP para impressora Epson T88 III.</p>
*/

public class ProtocoloTCPIPEpsonT88III extends ProtocoloComunicacaoPeriferico {
    /**
     * Peripherals currently registered, compared by reference; the connection stays open while
     * this list is non-empty.
     */
    private Vector vectorInstancia = new Vector();
    private Servico servicoImp;
    private Conector conexao = null;
    /**
     * Set only after a successful open in habilita, so a failed open leaves it false and the next
     * habilita retries; cleared when the last instance is removed.
     */
    private boolean habilitado = false;
    private InputStream in;
    private OutputStream out;
    /**
     * Process-wide single instance; only the host and port from the first getInstanciaProtocolo
     * call are ever used.
     */
    private static ProtocoloTCPIPEpsonT88III instancia = null;
    /**
     * Last command written, kept so implReceberDados can send it again after reconnecting.
     */
    private byte[] bkpBufDados = null;
    /**
     * Time of the last write in milliseconds, set by every send and by the keep-alive probe; the
     * keep-alive thread measures idle time from it.
     */
    private long ultimoEnvio = 0;

    /**
     * Wakes at most once a minute and probes the printer only when nothing has been written for a
     * full minute.
     */
    private static class ThreadKeepAlive extends Thread {
        private boolean finalizada;
        private final ProtocoloTCPIPEpsonT88III protocolo;

        private ThreadKeepAlive(ProtocoloTCPIPEpsonT88III protocolo) {
            this.protocolo = protocolo;
            this.finalizada = false;
        }

        /**
         * Synchronized so notifyAll is legal; it wakes the thread from its timed wait so it sees
         * the flag and exits without sleeping out the minute.
         */
        public synchronized void finalizar() {
            this.finalizada = true;
            notifyAll();
        }

        public void run() {
            CSIDebug.println("ProtocoloTCPIPEpsonT88III::ThreadKeepAlive::run() -> inicio");
            while (!finalizada) {
                // Default sleep of 60000 ms, used right after a probe.
                long dorme = 1 * 60 * 1000L;
                long decorrido = System.currentTimeMillis() - protocolo.ultimoEnvio;

                // Example: if the last write was 20000 ms ago, no probe is sent and the thread
                // sleeps the remaining 40000 ms, waking when the minute is up.
                if (decorrido >= (1 * 60 * 1000L)) {
                    CSIDebug.println("ProtocoloTCPIPEpsonT88III::ThreadKeepAlive::run() -> keep alive!");
                    // The result is ignored; the probe itself resets ultimoEnvio, and being
                    // synchronized it waits for any send or receive in progress.
                    protocolo.isComunicacaoFluindo(1000);
                } else {
                    dorme = (1 * 60 * 1000L) - decorrido;
                }

                synchronized (this) {
                    try {
                        // A timed wait rather than sleep so finalizar can cut it short; any
                        // exception is swallowed and the loop rechecks the flag.
                        this.wait(dorme);
                    } catch (Exception e) {

                    }
                }
            }
            CSIDebug.println("ProtocoloTCPIPEpsonT88III::ThreadKeepAlive::run() -> fim");
        }
    }

    private ThreadKeepAlive tKeepAlive = null;

    /**
     * Only records the target as "host:port"; no connection is made until habilita.
     */
    private ProtocoloTCPIPEpsonT88III(String endHost, String idServico) throws ExcecaoLocal {
        CSIDebug.println("ProtocoloTCPIPEpsonT88III -> endereco: " + endHost);
        CSIDebug.println("ProtocoloTCPIPEpsonT88III -> porta: " + idServico);

        this.servicoImp = new Servico(endHost + ":" + idServico);
    }

    /**
     * Adds the peripheral once (a repeated reference is ignored) and opens the link only if not
     * already enabled.
     */
    protected void habilita(Periferico instancia) throws ExcecaoLocal {
        CSIDebug.println("ProtocoloTCPIPEpsonT88III::habilita() -> (" + instancia + ")");

        boolean encontrou = false;
        for (int i = 0; (i < this.vectorInstancia.size()) && !encontrou; i++) {
            encontrou = (this.vectorInstancia.get(i) == instancia);
        }
        if (!encontrou) {
            CSIDebug.println("ProtocoloTCPIPEpsonT88III::habilita() -> adicionando instancia (" + instancia + ")");
            this.vectorInstancia.addElement(instancia);
        }

        if (!this.habilitado) {
            this.implAbrirComunicacao();

            // desabilita nulls tKeepAlive, so re-enabling after the last disable starts a fresh
            // thread.
            if (tKeepAlive == null) {
                tKeepAlive = new ThreadKeepAlive(this);
                tKeepAlive.start();
            }

            this.habilitado = true;
        }
    }

    /**
     * False when no connector exists or the connector reports it is not established.
     */
    private boolean isConexaoOperante() {
        if (conexao == null) {
            return false;
        }

        return conexao.estabelecida();
    }

    /**
     * Runs before each send: closes the link if disabled, opens it if it is null, and reconnects
     * if the printer dropped it. When disabled, the caller then finds no link and throws PER727.
     */
    private void atualizarConexao() throws ExcecaoLocal {
        if (!this.habilitado) {
            this.implFecharComunicacao();
            return;
        }
        if (conexao == null) {
            this.implAbrirComunicacao();
            return;
        }
        if (!isConexaoOperante()) {
            CSIDebug.println("ProtocoloTCPIPEpsonT88III::isConexaoAberta() -> identificada queda de conexao!");
            this.resetarConexao();
        }
    }

    /**
     * Makes at most two write attempts; a failed write resets the connection before the second. If
     * that reset fails, conexao is null, so the next pass throws PER727 at once.
     */
    protected synchronized void implEnviarDados(byte[] cmd) throws ExcecaoLocal {
        this.atualizarConexao();

        final int MAX_TENTATIVAS_ENVIO = 2;

        for (int ct = 0; ct < MAX_TENTATIVAS_ENVIO; ct++) {
            if (!isConexaoOperante()) {
                CSIDebug.println("ProtocoloTCPIPEpsonT88III::implEnviarDados() -> conexao inoperante!");
                throw new ExcecaoLocal("PER727");
            }

            //Limpa buffer de entrada para evitar gnes de informacao misturada...
            try {
                // Drops unread bytes so the next implReceberDados cannot pick up replies left from
                // an earlier command; a failure here does not stop the send.
                this.limpaEntrada(this.in);
            } catch (Exception e) {
                CSIDebug.println("ProtocoloTCPIPEpsonT88III::implEnviarDados() -> erro limpando entrada");
            }

            CSIDebug.println("ProtocoloTCPIPEpsonT88III::implEnviarDados() -> enviando (" + (ct + 1) + ") '" + ByteUtil.byteArrayToHex(cmd) + "'");

            try {
                // Saved before writing, so a later resend repeats this command even if this write
                // fails.
                this.bkpBufDados = cmd;
                this.ultimoEnvio = System.currentTimeMillis();
                this.out.write(cmd);
                this.out.flush();
                return;
            } catch (Exception e) {
                try {
                    CSIDebug.println("ProtocoloTCPIPEpsonT88III::implEnviarDados -> erro enviando dados!");
                    this.resetarConexao();
                } catch (ExcecaoLocal e1) {
                }
            }
        }
        throw new ExcecaoLocal("PER727");
    }

    /**
     * Close then open; if the open fails, conexao stays null and the exception propagates.
     */
    private void resetarConexao() throws ExcecaoLocal {
        CSIDebug.println("ProtocoloTCPIPEpsonT88III::resetarConexao() -> resetando a conexao...");
        this.implFecharComunicacao();
        this.implAbrirComunicacao();
    }

    /**
     * Removes the first matching reference. When none remain, it stops the keep-alive thread,
     * closes the link and clears habilitado so the next habilita reopens.
     */
    protected void desabilita(Periferico instancia) throws ExcecaoLocal {
        CSIDebug.println("ProtocoloTCPIPEpsonT88III::desabilita() -> (" + instancia + ")");

        for (int i = 0; i < this.vectorInstancia.size(); i++) {
            if (vectorInstancia.get(i) == instancia) {
                CSIDebug.println("ProtocoloTCPIPEpsonT88III::desabilita() -> removendo instancia (" + instancia + ")");
                this.vectorInstancia.remove(i);
                break;
            }
        }

        if (this.vectorInstancia.size() == 0) {
            if (tKeepAlive != null) {
                this.tKeepAlive.finalizar();
                this.tKeepAlive = null;
            }

            this.implFecharComunicacao();
            this.habilitado = false;
        }
    }

    /**
     * Tries up to twice to read exactly qtde bytes within timeout. On failure it reconnects and
     * resends bkpBufDados so the printer answers again, then reads again. If the reconnect fails,
     * the loop moves on without resending. If the resend fails, PER727 is thrown with the read
     * error as its cause.
     */
    protected synchronized byte[] implReceberDados(int qtde, int timeout) throws ExcecaoLocal {
        byte[] rcb = new byte[qtde];
        final int MAX_TENTATIVAS_ENVIO = 2;

        for (int ct = 0; ct < MAX_TENTATIVAS_ENVIO; ct++) {
            try {
                if (isConexaoOperante()) {
                    this.readBytes(rcb, qtde, timeout);
                } else {
                    // Handles a dropped link as a read failure, so it takes the same
                    // reconnect-and-resend path.
                    throw new Exception();
                }
                CSIDebug.println("ProtocoloTCPIPEpsonT88III::implReceberDados() -> recebido '" + ByteUtil.byteArrayToHex(rcb) + "'");
                return rcb;
            } catch (Exception e) {
                try {
                    CSIDebug.println("ProtocoloTCPIPEpsonT88III::implReceberDados() -> erro recebendo dados!");
                    this.resetarConexao();
                } catch (ExcecaoLocal e1) {
                    continue;
                }
                try {
                    CSIDebug.println("ProtocoloTCPIPEpsonT88III::implReceberDados() ->  reenviando solicitacao...");
                    // Reconnecting runs the setup sequence, so the command must be sent again for
                    // its reply to arrive; this send also clears pending input first.
                    this.implEnviarDados(this.bkpBufDados);
                } catch (Exception e2) {
                    CSIDebug.println("ProtocoloTCPIPEpsonT88III::implReceberDados() ->  erro enviando dados!");
                    throw new ExcecaoLocal("PER727", e);
                }
            }
        }
        throw new ExcecaoLocal("PER727");
    }

    /**
     * Polls available() every 50 ms. The timeout counts from the last chunk received, not from the
     * start: with timeout 1000 and bytes arriving every 800 ms, the read succeeds however long the
     * whole reply takes.
     */
    private void readBytes(byte[] rcb, int qtde, int timeout) throws IOException {
        // Clamps qtde to the array size instead of failing.
        if (rcb.length < qtde) {
            CSIDebug.println("ProtocoloTCPIPEpsonT88III::readBytes() -> tamanho array invalido! ajustando...");
            qtde = rcb.length;
        }

        long marcador = System.currentTimeMillis();
        int quant, rec = 0;

        while (rec < qtde) {
            if ((quant = this.in.available()) == 0) {
                if ((System.currentTimeMillis() - marcador) >= timeout) {
                    throw new IOException();
                }
                try {
                    Thread.sleep(50);
                } catch (Exception e) {

                }
                continue;
            }
            // Reads only what is still missing, so bytes beyond qtde stay in the stream.
            if (quant > (qtde - rec)) {
                quant = (qtde - rec);
            }
            int ret = this.in.read(rcb, rec, quant);
            // A negative result means end of stream, i.e. the socket was closed by the other side.
            if (ret < 0) {
                throw new IOException();
            }
            marcador = System.currentTimeMillis();
            rec += ret;
        }
    }

    /**
     * Reads and drops whatever is buffered, then waits 200 ms and checks again, so late bytes are
     * also discarded. It returns only after a 200 ms pause with nothing new.
     */
    private void limpaEntrada(InputStream in) throws IOException {
        if(in == null) return;
        int quant = in.available();
        while (quant > 0) {
            byte[] buf = new byte[quant];
            in.read(buf);

            CSIDebug.println("ProtocoloTCPIPEpsonT88III::limpaEntrada() -> limpando '" + ByteUtil.byteArrayToHex(buf) + "'");
            
            try {
                Thread.sleep(200);
            } catch (Exception e) {

            }

            quant = in.available();
        }
    }

    protected void implEnviarDados(byte[] dados, int inicio, int qtd) throws ExcecaoLocal {
    }

    /**
     * Sends the text as bytes in the platform default charset and turns the protocol error code
     * into a printer error.
     */
    protected void implImprimirTexto(String texto) throws ExcecaoErroImpressora {
        try {
            this.implEnviarDados(texto.getBytes());
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroImpressora(e.getCodigo());
        }
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; later arguments are
     * ignored.
     */
    public static synchronized ProtocoloTCPIPEpsonT88III getInstanciaProtocolo(String ip, String porta) throws ExcecaoLocal {
        if (instancia == null) {
            instancia = new ProtocoloTCPIPEpsonT88III(ip, porta);
        }
        return instancia;
    }

    /**
     * Opens the TCP/IP connector with a 3000 ms timeout, checks that the link is up, then writes
     * the setup commands. On any failure it closes and nulls the connector before throwing, so
     * conexao is null whenever opening did not succeed.
     */
    protected synchronized void implAbrirComunicacao() throws ExcecaoLocal {
        Exception erro = null;

        CSIDebug.println("ProtocoloTCPIPEpsonT88III::implAbrirComunicacao() -> abrindo comunicacao...");

        try {
            conexao = GerenciadorDeAcesso.getInstanciaConector("TCP/IP", servicoImp);
            conexao.abreConexao(3000);
            this.in = conexao.getFluxoEntrada();
            this.out = conexao.getFluxoSaida();

            //Verifica se a conexao foi constituida com sucesso:
            if (!isConexaoOperante()) {
                CSIDebug.println("ProtocoloTCPIPEpsonT88III::implAbrirComunicacao() -> a conexao foi fechada pela impressora!");
                try {
                    conexao.fechaConexao(1000);
                } catch (Exception e) {

                }
                conexao = null;
                throw new ExcecaoLocal("PER727");
            }

            CSIDebug.println("ProtocoloTCPIPEpsonT88III::implAbrirComunicacao() -> conexao estabelecida");
            CSIDebug.println("ProtocoloTCPIPEpsonT88III::implAbrirComunicacao() -> configurando impressora...");

            /*
             * Inicializa impressora...
             */

            ultimoEnvio = System.currentTimeMillis();

            //inicializa impressora
            this.out.write(new byte[]{0x1B, 0X40});
            //seleciona justificativa a esquerda
            this.out.write(new byte[]{0x1D, 0X61, 0X00});
            //seleciona fonte
            this.out.write(new byte[]{0x1B, 0X4D, 0X31});
            //seleciona caracteres simples
            this.out.write(new byte[]{0x1D, 0X21, 0X00});
            // The four setup commands are flushed together.
            this.out.flush();

            CSIDebug.println("ProtocoloTCPIPEpsonT88III::implAbrirComunicacao() -> comunicacao aberta com sucesso");
        } catch (Exception e) {
            CSIDebug.println("ProtocoloTCPIPEpsonT88III::implAbrirComunicacao() -> erro");
            CSIDebug.println(e);
            erro = e;
            if (conexao != null) {
                try {
                    conexao.fechaConexao(1000);
                } catch (Exception ex) {

                }
                conexao = null;
            }
        }
        
        if (conexao == null) {
            CSIDebug.println("ProtocoloTCPIPEpsonT88III::implAbrirComunicacao() -> erro abrindo comunicacao com impressora!");
            if (erro != null) {
                // An ExcecaoLocal raised above, such as PER727 when the printer closed the link,
                // is rethrown unchanged; any other error is wrapped in PER727.
                if (erro instanceof ExcecaoLocal) {
                    throw (ExcecaoLocal) erro;
                }
            }
            throw new ExcecaoLocal("PER727", erro);
        }
    }

    /**
     * Only ExcecaoConexaoNaoEstabelecida is swallowed; once the close returns, conexao is nulled,
     * so isConexaoOperante reports false.
     */
    protected synchronized void implFecharComunicacao() {
        CSIDebug.println("ProtocoloTCPIPEpsonT88III::implFecharComunicacao() -> fechando comunicacao...");
        if (conexao != null) {
            try {
                conexao.fechaConexao(1000);
            } catch (ExcecaoConexaoNaoEstabelecida e) {

            }
            conexao = null;
        }
    }

    /**
     * Writes a fixed three-byte request and waits up to 1000 ms for one reply byte; true only for
     * 0x00 or 0x01. Each failed try subtracts 1000 from timeout, so 1000 allows one try and 3000
     * allows three.
     */
    private synchronized boolean isComunicacaoFluindo(int timeout) {
        if (conexao == null) return false;

        while (true) {
            try {
                this.ultimoEnvio = System.currentTimeMillis();
                // Takes the connector's current output stream directly rather than the cached out
                // field.
                OutputStream out = conexao.getFluxoSaida();
                out.write(new byte[]{0x1D, 0x72, 0x02});
                out.flush();

                byte[] resp = {(byte) 0xFF};
                this.readBytes(resp, 1, 1000);

                return ((resp[0] == 0x00) || (resp[0] == 0x01));
            } catch (Exception e) {
                timeout -= 1000;
                if (timeout <= 0) {
                    return false;
                }
            }
        }
    }
}
