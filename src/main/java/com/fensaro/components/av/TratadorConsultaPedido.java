/*
 * Serves order-information requests over a stream connection and keeps the in-memory collection of
 * orders that those requests read and change. recebeMensagem decodes a one-byte type and its
 * fixed-width body into a request message. atualizaInfoPedidos and processaConsulta apply updates
 * and name searches to infoPedidos, and enviaMensagem writes the current collection back as
 * fixed-width records behind a six-byte length header. getThreadConexaoEntrada gives each
 * connection to a new ThreadConsultaPedido that shares this one handler, so all connections share
 * infoPedidos and numSerial. leNumeroSequencial reserves a serial number from a file, and
 * enviaNumeroSequencial sends it with the same header format.
 */
package com.fensaro.components.av;

import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.mensagens.av.MensagemRequisicaoInfoPedidos;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.ExcecaoNenhumaThreadDisponivel;
import com.fensaro.services.communication.access.TratadorDeConexoesDeEntrada;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;

public class TratadorConsultaPedido implements TratadorDeConexoesDeEntrada
{
    private int maxConServ = 50;
    /**
     * Returned by getNumSeq and set by the synchronized setNumSeq; no other method here reads it.
     */
    private int numSeq = 1;
    /**
     * Current set of InfoPedido entries. It is null until setInformacoesPedido is called, and
     * processaConsulta replaces it with the search result, so what enviaMensagem sends depends on
     * the last search.
     */
    private Colecao infoPedidos;
    /**
     * This is a relative path, so the serial file is created in the process working directory.
     */
    private static final String ARQUIVO_NUM_SERIAL = "numSerialAV";

    public TratadorConsultaPedido()
    {

    }

    public void enviaMensagem(OutputStream saida) throws IOException
    {
        StringBuffer bufferInformacoes = new StringBuffer();
        char c = ' ';

        // With no collection set, nothing is written, not even the header, so the reader gets no
        // reply bytes.
        if(infoPedidos != null)
        {
            System.out.println("TratadorConsultaPedido.enviaMensagem() - " +
                "Informacoes encontradas = " + infoPedidos.tamanho());

            Iterator iter = infoPedidos.collection().iterator();

            while(iter.hasNext())
            {
                InfoPedido info = (InfoPedido)iter.next();

                if(info != null)
                {
                    // Each field goes through StringUtil.completaString with widths 50, 40, 20,
                    // 10, 10, 10 and 15 and a space fill. These are the same widths, in the same
                    // order, that recebeMensagem cuts from an 'a' message, 155 characters per
                    // record.
                    String nome = StringUtil.completaString(info.getNomeCliente(), 50, c, 4);
                    String status = StringUtil.completaString(info.getStatus(), 40, c, 4);
                    String arquivo = StringUtil.completaString(info.getNomeArquivo(), 20, c, 4);
                    String numPedido = StringUtil.completaString(info.getNumeroPedido(), 10, c, 4);
                    String vendedor = StringUtil.completaString(info.getCodigoVendedor(), 10, c, 4);
                    String dataEmissao = StringUtil.completaString(info.getDataEmissao(), 10, c, 4);
                    String valor = StringUtil.completaString(info.getValor(), 15, c, 4);
                    bufferInformacoes.append(nome);
                    bufferInformacoes.append(status);
                    bufferInformacoes.append(arquivo);
                    bufferInformacoes.append(numPedido);
                    bufferInformacoes.append(vendedor);
                    bufferInformacoes.append(dataEmissao);
                    bufferInformacoes.append(valor);
                }
            }

            // getBytes uses the platform default charset, and the header counts bytes, not
            // characters.
            byte[] informacoes = bufferInformacoes.toString().getBytes();
            String tamanho = String.valueOf(informacoes.length);
            // The byte count is made into text with width 6 and fill '0', and the first six bytes
            // of that text form the header ahead of the records.
            byte[] tamanhoArray =
                StringUtil.completaString(tamanho, 6, '0', true).getBytes();
            byte[] cabecalho = new byte[6];

            cabecalho[0] = tamanhoArray[0];
            cabecalho[1] = tamanhoArray[1];
            cabecalho[2] = tamanhoArray[2];
            cabecalho[3] = tamanhoArray[3];
            cabecalho[4] = tamanhoArray[4];
            cabecalho[5] = tamanhoArray[5];
            saida.write(cabecalho);
            saida.write(informacoes);
        }
    }

    public int getNumSeq()
    {
        return numSeq;
    }

    /**
     * Each incoming connection gets its own ThreadConsultaPedido bound to this handler, so every
     * thread reads and replaces the same infoPedidos.
     */
    public Thread getThreadConexaoEntrada(Conector conexao)
        throws ExcecaoNenhumaThreadDisponivel
    {
        System.out.println(
            "TratadorConsultaPedido::getThreadConexaoEntrada() -> Requisição recebida.");

        ThreadConsultaPedido t = new ThreadConsultaPedido(conexao, this);

        return t;
    }

    public synchronized void setNumSeq(int numSeq)
    {
        this.numSeq = numSeq;
    }

    public void setInformacoesPedido(Colecao colecao)
    {
        this.infoPedidos = colecao;
    }

    /**
     * Applies one update message to infoPedidos and returns that same collection, so infoPedidos
     * must already be set. A null InfoPedido leaves the collection unchanged.
     */
    public Colecao atualizaInfoPedidos(MensagemAtualizacaoInfoPedidos msgAtualizacao)
    {
        InfoPedido info = msgAtualizacao.getInfoPedido();

        System.out.println("TratadorConsultaPedido.atualizaInfoPedidos :: Inicio");

        if(
            info != null)
        {
            // A CANCELADO status removes the entry by its key; a key that is not present only
            // prints a stack trace.
            if(info.getStatus().equals("CANCELADO"))
            {
                try
                {
                    System.out.println("TratadorConsultaPedido.atualizaInfoPedidos :: Cancela=" + info.getChave());
                    infoPedidos.deleta(info.getChave());
                }
                catch(ExcecaoObjetoInexistente eoi)
                {
                    eoi.printStackTrace();
                }
            }
            else
            {
                try
                {
                    infoPedidos.inclui(info);
                }
                catch(ExcecaoObjetoJaExistente e)
                {
                    // An entry with the same key already exists, so it is removed and the new one
                    // is added, which replaces the stored order; any failure in this retry is
                    // ignored.
                    try
                    {
                        infoPedidos.deleta(info.getChave());
                    }
                    catch(ExcecaoObjetoInexistente ex) {}

                    try
                    {
                        infoPedidos.inclui(info);
                    }
                    catch(ExcecaoObjetoJaExistente eoj) {}
                }

            }
        }

        return infoPedidos;
    }

    /**
     * Keeps only the entries whose client name starts with the query, ignoring case, and makes
     * that subset the new infoPedidos, so later sends and updates work on the filtered set. For
     * example, the query 'sil' keeps 'Silva Ltda' but not 'Da Silva', and an empty query keeps
     * every entry.
     */
    public void processaConsulta(MensagemConsultaInfoPedido msgConsulta)
    {
        System.out.println(
            "TratadorConsultaPedido.processaConsulta() - INICIO : msgConsulta = [" +
            msgConsulta.getParametroConsulta() + "]");

        Colecao resultado = new Colecao();
        String val = msgConsulta.getParametroConsulta();
        msgConsulta.getParametroConsulta();

        Enumeration enumeration = infoPedidos.elementos();

        while(enumeration.hasMoreElements())
        {
            InfoPedido info = (InfoPedido)enumeration.nextElement();

            if(info != null)
            {
                System.out.println(
                    "TratadorConsultaPedido.processaConsulta() - INICIO : Nome Cliente = [" +
                    info.getNomeCliente().toUpperCase() + "]");

                if(info.getNomeCliente().toUpperCase().startsWith(
                        val.toUpperCase()))
                {
                    try
                    {
                        resultado.inclui(info);
                    }
                    catch(ExcecaoObjetoJaExistente e)
                    {

                    }
                }
            }
        }

        setInformacoesPedido(resultado);
    }

    /**
     * Reads one type byte and then a fixed-size body: 'n' has no body, 'c' reads 50 bytes of
     * search text and 'a' reads a 155-byte order record. Any other type byte returns null.
     */
    public MensagemRequisicaoInfoPedidos recebeMensagem(
        InputStream entrada)
        throws IOException
    {
        MensagemRequisicaoInfoPedidos mensagemRequisicao =
            null;

        byte[] requisicao = new byte[1];

        entrada.read(requisicao);

        String tipoMsg = new String(requisicao);
        byte[] byteMsg = new byte[0];

        System.out.println(
            "TratadorConsultaPedido.recebeMensagem() - tipoMsg = <" +
            tipoMsg + ">");

        if(tipoMsg.equals("n"))
        {
            mensagemRequisicao = new MensagemRequisicaoInfoPedidos();

        }
        else if(tipoMsg.equals("c"))
        {
            byteMsg = new byte[50];
            entrada.read(byteMsg);

            String paramConsulta = new String(byteMsg);

            mensagemRequisicao =
                new MensagemConsultaInfoPedido(paramConsulta.trim());
        }
        else if(tipoMsg.equals("a"))
        {
            byteMsg = new byte[155];
            entrada.read(byteMsg);

            String infoPedido = new String(byteMsg);
            // Fields are cut in order at offsets 0, 50, 90, 110, 120, 130 and 140, ending at 155,
            // and each is trimmed before the InfoPedido is built.
            String nomeCliente = infoPedido.substring(0, 50);

            infoPedido = infoPedido.substring(50);

            String status = infoPedido.substring(0, 40);

            infoPedido = infoPedido.substring(40);

            String arquivo = infoPedido.substring(0, 20);

            infoPedido = infoPedido.substring(20);

            String numPedido = infoPedido.substring(0, 10);

            infoPedido = infoPedido.substring(10);

            String vendedor = infoPedido.substring(0, 10);

            infoPedido = infoPedido.substring(10);

            String dataEmissao = infoPedido.substring(0, 10);

            infoPedido = infoPedido.substring(10);

            String valor = infoPedido.substring(0, 15);

            mensagemRequisicao =
                new MensagemAtualizacaoInfoPedidos(
                    new InfoPedido(
                        nomeCliente.trim(), status.trim(), arquivo.trim(),
                        numPedido.trim(), vendedor.trim(), dataEmissao.trim(),
                        valor.trim()));
        }

        return mensagemRequisicao;
    }

    /**
     * Serial number loaded by leNumeroSequencial and sent by enviaNumeroSequencial; it stays 0
     * until the first successful read.
     */
    private int numSerial = 0;
    
    /**
     * Sends numSerial as text of width 10 with fill '0', behind the same six-byte length header
     * that enviaMensagem uses, here also filled with '0'.
     */
    public void enviaNumeroSequencial(OutputStream saida) throws IOException
    {
        char c = '0';
        String numPedido =
            StringUtil.completaString(
                    String.valueOf(numSerial), 10, c, true);
        
        System.out.println(
            "TratadorConsultaPedido.:enviaNumeroSequencial() -> " +
            "numPedido = <" + numPedido  + ">");

        byte[] informacoes =
            numPedido.getBytes();
        String tamanho = String.valueOf(informacoes.length);
        byte[] tamanhoArray =
            StringUtil.completaString(tamanho, 6, c, true)
                .getBytes();
        byte[] cabecalho = new byte[6];

        cabecalho[0] = tamanhoArray[0];
        cabecalho[1] = tamanhoArray[1];
        cabecalho[2] = tamanhoArray[2];
        cabecalho[3] = tamanhoArray[3];
        cabecalho[4] = tamanhoArray[4];
        cabecalho[5] = tamanhoArray[5];
        saida.write(cabecalho);
        saida.write(informacoes);
    }
    
    /**
     * Reserves one serial number from the numSerialAV file: the stored int becomes numSerial, and
     * the file is rewritten with that value plus one. A new file is seeded with 1, so the first
     * call gives 1 and leaves 2 in the file, and the next call gives 2 and leaves 3.
     */
    public void leNumeroSequencial()
    {
        File f = new File(ARQUIVO_NUM_SERIAL);
        
        if(!f.exists())
        {
            System.out.println(
                	"TratadorConsultaPedido.leNumeroSequencial() - "
                	+ "Arquivo nao existe");
            
            try
            {
                f.createNewFile();
		        FileOutputStream fos2 = new FileOutputStream(f);
                DataOutputStream dos2 = new DataOutputStream(fos2);
                // DataOutputStream writes the int as four big-endian bytes, which is the format
                // readInt below expects.
                dos2.writeInt(1);
				dos2.close();
				fos2.close();
		    }
		    catch(FileNotFoundException e)
		    {
		        e.printStackTrace();
		    }
		    catch(IOException ioe)
		    {
		        ioe.printStackTrace();
		    }
        }
	    
	    // If readInt fails, numSerial keeps its previous value; if only the rewrite fails, the
	    // number is taken but the file is not advanced.
	    try
        {
	        FileInputStream fis = new FileInputStream(f);
			DataInputStream dis = new DataInputStream(fis);
			
            int ultimoSerial = dis.readInt();
            
            numSerial = ultimoSerial;
            
            dis.close();
            fis.close();
            
            // Opening the file for output truncates it before the incremented value is written.
            FileOutputStream fos = new FileOutputStream(f);
            DataOutputStream dos = new DataOutputStream(fos);
            
            ultimoSerial += 1;
            
            dos.writeInt(ultimoSerial);
            
            dos.close();
            fos.close();
        }
        catch(FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
        }
    }
}
