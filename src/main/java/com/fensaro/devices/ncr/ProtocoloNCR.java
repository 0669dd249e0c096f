package com.fensaro.devices.ncr;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;
import com.fensaro.util.CSIDebug;

import java.io.IOException;

import javax.comm.CommPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Implementa o "envelope" do protocolo serial NCR (ENQ/ACK, STX ... ETX + checksum).
 */
public final class ProtocoloNCR implements SerialPortEventListener
{
    private String nomePorta, baudRate, paridade, stopBits, dataBits;

    /**
     * Opened and closed through abrirComunicacao and fecharComunicacao; the send and receive
     * methods read and write porta.in, porta.out and porta.port directly.
     */
    public PortaSerial porta = new PortaSerial();
    /**
     * One shared instance created at class load. All callers of getInstancia share the port, the
     * flags and the response buffer.
     */
    private static ProtocoloNCR instancia = new ProtocoloNCR();

    private boolean comunicacaoAberta = false;

    /**
     * Receive buffer shared by every receiveNCR call. A reply longer than 3000 bytes up to ETX
     * would run past its end.
     */
    protected byte[] resposta = new byte[3000];

    // inicio do cabecalho de envelope

    public final static byte ACK    = 0x06;
    public final static byte ENQ    = 0x05;
    public final static byte NAK    = 0x15;
    public final static byte STX    = 0x02;
    public final static byte SYN    = 0x16;

    // fim do cabecalho de envelope
    public final static byte ETX    = 0x03;

    /**
     * Not read or written by any code in this class.
     */
    public boolean ACK0;

	/**
	* Abre comunicacao com a porta seguindo os parametros passados.
	*/
    final protected synchronized void abrirComunicacao(String serial,
    	String baudRate, String dataBits, String parity, String stopBits) 
    	throws ExcecaoPortaSerial
    {
        // so abre a comunicacao se ainda nao foi aberta
        if (comunicacaoAberta) return;

        //Abrindo a porta serial
        nomePorta = serial;
        // The parameters are stored but not read again in this class. Reopening after
        // fecharComunicacao needs the caller to pass them again.
        this.baudRate = baudRate;
        this.paridade = parity;
        this.stopBits = stopBits;
        this.dataBits = dataBits;

        CSIDebug.println("ProtocoloNCR::abrirComunicacao() -> Porta: "+serial+"\n"+
                            "velocidade: "+baudRate+"\n"+
                            "Tamanho da palavra: "+dataBits+"\n"+
                            "paridade: "+parity+"\n"+
                            "Stop bits: "+stopBits);
        // The port must be open before RTS, DTR and the buffer sizes are set, because those calls
        // use porta.port.
        porta.abrirPortaSerial(this, serial, baudRate,dataBits,parity, stopBits);

        // ativando os sinais RTS e DTR
        porta.port.setRTS(true);
        porta.port.setDTR(true);
        ((CommPort)porta.port).setInputBufferSize(2048);
        ((CommPort)porta.port).setOutputBufferSize(2048);

        // Set only after every step above has succeeded. If abrirPortaSerial throws, a later call
        // tries the whole open again.
        comunicacaoAberta = true;
    } // fim do metodo abrirComunicacao

	/**
	* Interrompe comuniicação com a porta serial.
	*
	* Para voltar a comunicar-se, deve-se abrir novamente a comunicação.
	*/
    final protected synchronized void fecharComunicacao()
    {
        porta.fecharPortaSerial();
        // Clearing the flag lets the next abrirComunicacao open the port again instead of
        // returning early.
        comunicacaoAberta = false;
    }

	/**
	 * Evento para leitura da porta serial, não faz nada.
	 */
    public synchronized void serialEvent(SerialPortEvent event)
    {
    }

    public static ProtocoloNCR getInstancia()
    {
        return instancia;
    }

	/**
	 *  envia comando e trata o retorno, lança excessão em 5 tentativas de
	 *  reenvio
	 *
	 * @param comando : o comando a ser enviado
	 * @return o tamanho da resposta
	 */
    protected synchronized int envia(byte[]comando, byte[] saida, int timeOut)
    	throws ExcecaoErroImpressora
    {
        ExcecaoErroImpressora ex;
        // Counts attempts. Together with the loop condition, this caps the command at 5 sends.
        int nTent = 0; //Evita que a impressora fique presa indefinidamente

	    int tamResposta=0;
        // repete o comando ate 5 vezes
        do
        {
            if (nTent>0)
                CSIDebug.println("ProtocoloNCR::envia(resp) -> "+ (nTent)+ "o reenvio...");

            // Reset on every attempt. If the printer accepted the command but could not execute
            // it, the exception is swallowed, ex stays null, and the reply is still read.
            ex = null;
            try
            {
                sendNCR(comando, timeOut);
            }
            catch (ExcecaoErroImpressora e)
            {
                // se o comando foi aceito mas a impressora NCR nao
                // conseguiu executar, nao tem adianta reenviar;
                if (!e.getComandoAceito())
                {
                    ex = e;
                    // An error that cannot be resent stops retrying at once, and the loop exits
                    // holding that exception.
                    if (!e.getPodeReenviar())
                        break;
                }
            }

            if (ex == null)
            {
                // The reply is read only after the send succeeded. A negative size means a read
                // timeout or a bad checksum, and the whole command is resent.
                tamResposta = receiveNCR(timeOut);

                if (tamResposta<0)
                {
                    CSIDebug.println("ProtocoloNCR::envia(resp) -> Erro recebendo dados de leitura");

                    // seta a excecao para reenviar a mensagem
                    ex = new ExcecaoErroImpressoraSemComunicacao();
                    ex.setComandoAceito(false);
                    ex.setPodeReenviar(true);
                }
            }

            nTent++;
        }
        while (ex != null && nTent < 5);

        // verifica se a repeticao funcionou
        if (ex!=null)
        {
            CSIDebug.println("ProtocoloNCR::envia(resp) -> Erro executando o comando...");
            // Only the error from the last attempt reaches the caller.
            throw ex;
        }
        // fim do if de excecao

        return tamResposta;
    } // fim do metodo envia

	/**
	 *  envia comando e trata o retorno, lança excessão em 5 tentativas de
	 *  reenvio, e não espera pelo retorno
	 *
	 * @param comando : o comando a ser enviado
	 * @return sempre 0
	 */
    protected synchronized int envia(byte[]comando, int timeOut)
    	throws ExcecaoErroImpressora
    {
	    ExcecaoErroImpressora ex;
        int nTent = 0; //Evita que a impressora fique presa indefinidamente

        // repete o comando ate 5 vezes
        do
        {
            if (nTent>0)
                CSIDebug.println("ProtocoloNCR::envia() -> "+ (nTent)+ "o reenvio...");

	        // Same retry rules as the other envia, but no reply is read. An accepted-but-failed
	        // command therefore returns 0 without an error.
	        ex = null;
	        try
	        {
	            sendNCR(comando, timeOut);
	        }
	        catch (ExcecaoErroImpressora e)
	        {
	            // se o comando foi aceito mas a impressora NCR nao
	            // conseguiu executar, nao tem adianta reenviar;
	            if (!e.getComandoAceito())
	            {
	                ex = e;
	                if (!e.getPodeReenviar())
	                    break;
	            }
	        }

	        nTent++;
        }
        while (ex != null && nTent < 5);

        // verifica se a repeticao funcionou
        if (ex!=null)
        {
            CSIDebug.println("ProtocoloNCR::envia() -> Erro executando o comando...");
            throw ex;
        }
        // fim do if de excecao

        return 0;
    } // fim do metodo envia


    /***************************************************************************
    * Espera DSR ativo
    ***************************************************************************/
    private boolean waitDSR2(int timeOut)
    {
        boolean DSRAlto;
    	int ct = 0;

        // Polls DSR every 100 ms until it is high or timeOut ms have passed. For example, timeOut
        // 10000 allows up to 100 polls.
        do {
			DSRAlto = porta.port.isDSR();
	        if (!DSRAlto)
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e){}
                ct += 100;
            }
        }
        while(!DSRAlto && ct<timeOut);

        if (ct>=timeOut)
            CSIDebug.println("ProtocoloNCR::waitDSR2() Atencao!!!"+
            	" time-out="+timeOut+" tempo decorrido="+ct);

        return true;
    }

    /***************************************************************************
    * aguarda o ack do envio de um byte;
    ***************************************************************************/
    private boolean ackCmd(char nTest)
    {
        // Each handshake step expects two bytes, each within 2 s: ACK, then the digit given as
        // nTest ('0' after ENQ, '1' after the framed command).
        int ret = porta.receberByteTimeout(2000);
        // Se não conseguiu ler porta
        if (ret != ACK)
        {
        	CSIDebug.println("ProtocoloNCR::ackCmd() -> ACK nao recebido ("+
                                    ret+")!");
            return false;
        }

        ret = porta.receberByteTimeout(2000);
        // Se não conseguiu ler porta
        if (ret != nTest)
        {
        	CSIDebug.println("ProtocoloNCR::ackCmd() -> ACK"+nTest+" nao recebido ("+
        								ret+")!");
            return false;
        }

        return true;
    }

    /***************************************************************************
    * recebe resposta do comando
    ***************************************************************************/
    private int receiveNCR(int timeOut )
    {
        byte chksum = 0, chksumIF;
        int tamResp=0, b;
        do
        {
            // A negative value is a timeout or read error, and the whole reply is rejected.
            b = porta.receberByteTimeout(timeOut);
            if(b < 0)
            {
               CSIDebug.println("ProtocoloNCR::receiveNCR -> erro recebendo dados...");
               return -1;
            }
            resposta[tamResp] = (byte)b;
            // The sum includes every byte received, from the first byte through ETX, and wraps
            // modulo 256.
            chksum+=b;
            tamResp++;
            // Only the first byte waits the caller's timeout. Every later byte, and the checksum
            // byte, waits 3000 ms.
            timeOut= 3000;
        }while(b != ETX);

        // Shifts the buffer left by one byte, dropping the first received byte. The data then
        // starts at index 0.
        System.arraycopy(resposta, 1, resposta, 0, tamResp);

        chksumIF = (byte) porta.receberByteTimeout(timeOut);

        // o checksum recebido cobre todos os bytes ate o ETX, inclusive
        if (chksum != chksumIF)
        {
            CSIDebug.println("ProtocoloNCR::receiveNCR -> Checksum nao confere!!!");
        	return -1;
        }

    	// Excludes the dropped first byte and the ETX. For example, 7 bytes received ending in ETX
    	// give 5 data bytes.
    	return tamResp-2;
    }

    /***************************************************************************
    * Envia comando para a impressora...
    ***************************************************************************/
    private void sendNCR(byte[] entrada, int timeOut) throws ExcecaoErroImpressora
    {
        ExcecaoErroImpressoraSemComunicacao ex = null;
        if(!waitDSR2(10000))
        {
            CSIDebug.println("ProtocoloNCR::sendNCR() -> DSR nao detectado!");

            ex = new ExcecaoErroImpressoraSemComunicacao();
            ex.setComandoAceito(false);
            ex.setPodeReenviar(true);
            throw ex;
        }

        CSIDebug.println("ProtocoloNCR::sendNCR() ->"+
        				     " Enviando cmd#"+(char)entrada[0]+""+(char)entrada[1]+
                             " ("+ timeOut +"ms)");

        boolean envioOk = false;
        try
        {
            // limpando o input buffer
            try
            {
                // Stale bytes are discarded so that the ACK read by ackCmd belongs to this
                // command.
                while(porta.in.available()>0)
                    porta.in.read();
            }
            catch (Exception e){}

            porta.out.write(ENQ);
            porta.out.flush();
            if (ackCmd('0'))
            {
                int checksum = checkSum(entrada);

                porta.out.write(STX);
                porta.out.write(entrada);
                porta.out.write(ETX);
                // The frame is STX, the command bytes, ETX, then one checksum byte. The checksum
                // is computed by checkSum, not over the framing bytes.
                porta.out.write(checksum);
                porta.out.flush();

                if(ackCmd('1'))
                    envioOk = true;

                // Waits for DSR after sending, whether or not ACK '1' arrived, before the result
                // is decided.
                waitDSR2(timeOut);
            }

            if (!envioOk)
            {
                CSIDebug.println("ProtocoloNCR::sendNCR() -> TIMEOUT");
                ex = new ExcecaoErroImpressoraSemComunicacao();
                ex.setComandoAceito(false);
            }
        }
        catch (IOException e)
        {
            CSIDebug.println("ProtocoloNCR::sendNCR() -> erro na comunicacao serial");
            CSIDebug.println(e);

            ex = new ExcecaoErroImpressoraSemComunicacao();
            // On an I/O error, the command counts as accepted only if ACK '1' was already
            // received. Otherwise envia may resend it.
            ex.setComandoAceito(envioOk);
        }

        if (ex != null)
        {
            ex.setPodeReenviar(true);
            throw ex;
        }
    }

    private byte checkSum (byte[] seq)
    {
        // The sum starts from the ENQ value and wraps at 8 bits. For example, for bytes
        // {0x41,0x42}: 5+65+66 = 136, giving 0x88.
        byte sum = (byte) (ENQ & 0x000000FF);
        for (int i =0; i < seq.length;  i++)
            sum += seq[i];
        return (byte)(sum & 0x000000FF);
    }

}// fim da classe ProtocoloNCR
