/*
 * Holds a serial number and writes it to a connection as decimal text preceded by a single length
 * byte. Each connection goes to a new ThreadControleNumSerialAV that shares this handler, so the
 * value stored through setNumSerial is what every later enviaMensagem sends.
 */
package com.fensaro.components.av;

import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;

import java.io.IOException;
import java.io.OutputStream;

public class TratadorControleNumSerialAV implements TratadorDeConexoesDeEntrada
{
    private int maxConServ = 50;
    private int numSeq = 1;
    private int numSerial = 0;

    public TratadorControleNumSerialAV()
    {

    }

    public void enviaMensagem(OutputStream saida) throws IOException
    {
        Integer i = new Integer(numSerial);
        byte[] arrayBytes = i.toString().getBytes();

        System.out.println(
            "Enviando mensagem: " + arrayBytes.length + " bytes");
        // OutputStream.write(int) sends only the low eight bits, so the length takes one byte;
        // numSerial 1234 gives the byte 4 followed by the characters 1, 2, 3 and 4.
        saida.write(arrayBytes.length);

        for (int n = 0; n < arrayBytes.length; n++)
            {
                saida.write(arrayBytes[n]);
                System.out.println(
                    "Byte " + arrayBytes[n] + " enviado.");
            }
    }

    public int getNumSeq()
    {
        return numSeq;
    }

    public Thread getThreadConexaoEntrada(Conector conexao)
        throws ExcecaoNenhumaThreadDisponivel
    {
        System.out.println("Requisição recebida.");

        ThreadControleNumSerialAV t = new ThreadControleNumSerialAV(conexao, this);

        return t;
    }

    public synchronized void setNumSeq(int numSeq)
    {
        this.numSeq = numSeq;
    }

    public synchronized void setNumSerial(int numSerial)
    {
        this.numSerial = numSerial;
    }
}
