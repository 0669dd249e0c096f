package com.fensaro.devices.procomp;

import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Essa classe faz o controle do Leitor de Documento
 */

public class LeitorDocumentoProcomp extends LeitorDocumento  implements Runnable, SerialPortEventListener 
{
	/* Atributos da classe */
    private PortaSerial serial = new PortaSerial();

    private String porta ;
    private String speed ;
    private String databits ;
    private String parity ;
    private String stopbits ;

    private byte[] bufferLeitura = new byte[12600] ;
    private boolean esperandoLRC ;
    private int numBytesLidos ;
    private boolean fimRecepcao ;
    private boolean comErro ;

    private InputStream inputStream ;
    private OutputStream outputStream ;
    
    private boolean comunicacaoAberta = false;
	
    /**
	 * Construtor da classe LeitorDocumentoProcomp
	 * 
	 * @param porta  - Porta serial onde o Leitor de Documentos esta conectado
	 * @param speed  - Velocidade de comunicacao da porta serial
	 * @param databits  - Numero de bits de informacao da porta serial
	 * @param parity  - Paridade utilizada na porta serial
	 * @param stopbits  - Numero de stop bits da porta serial
	 */    		
    public LeitorDocumentoProcomp(String porta, String speed, String databits, String parity, String stopbits)
    {
        this.porta = porta;
        
        this.speed = speed;
        this.databits = databits;
        this.parity = parity;
        this.stopbits = stopbits;
        this.esperandoLRC = false;
        leitorThread = new Thread(this);
        leitorThread.start();
    }

    
	/**
	 * Construtor da classe LeitorDocumentoProcomp utilizando as informacoes de comunicacao padroes:
	 * 
	 * Velocidade da Porta Serial: 2400 -> (String speed)
	 * Numero de bits de informacao da porta serial: 7 -> (String databits)
	 * Paridade utilizada na porta serial: ODD -> (String parity)
	 * Numero de stop bits da porta serial: 1 -> (String stopbits)
	 * 
	 * @param porta  - Porta serial onde o Leitor de Documentos esta conectado
	 */     
    public LeitorDocumentoProcomp(String porta)
    {
    	this.porta     = porta;
        this.speed     = "2400";
        this.databits  = "7";
        this.parity    = "O";
        this.stopbits  = "1";
        this.esperandoLRC = false;
        leitorThread = new Thread(this);
        leitorThread.start();
    }
    

	/**
	 * Finaliza a Thread (encerra) e desabilita a serialPort
	 */     
    public void liberaRecursos() throws ExcecaoPerifericos
    {
        this.desabilita();
        leitorFinalizado = true;
        leitorThread = null;
        super.liberaRecursos();
    }

	/**
	 * Desabilita a Serial Port    
	 */     
    public void desabilita() throws ExcecaoPerifericos
    {
	    if (comunicacaoAberta)
	    {
			serial.fecharPortaSerial();
	    }
	    comunicacaoAberta = false;	
	    setHabilitado(false);
	    super.desabilita();
    }
    
	/**
	 * Ativa a escuta do Leitor de Documentos
	 */     
    public void habilita() throws ExcecaoPerifericos
    {
        try 
        {
        	if (comunicacaoAberta)
        	{
        	    return;
        	}
        	serial.abrirPortaSerial(this, porta, speed, databits, parity, stopbits);
    		
			try 
			{
	            this.inputStream  = serial.port.getInputStream ();
			    this.outputStream = serial.port.getOutputStream ();
			}
			catch (IOException e)
			{
			    System.out.println("IOException");
			    serial.port.close();
			    throw new ExcecaoErroInicializacaoPeriferico(this,"PER107",e);
			}
        	
        	comunicacaoAberta = true;
        	
        	// Ativa o loop de recepcao dentro da Thread. Precisa ser feito depois de habilitada a comunicacao
        	this.setHabilitado(true);
        }
        catch (ExcecaoPortaSerial e)
        {
            throw new ExcecaoPerifericos(this,"PER01",e);
        }
    }

	/**
	 * Laco de execucao da Thread do Leitor de Documentos
	 */    
    public void run()
    {
        boolean achouErro = false;
        while (!leitorFinalizado)
        {
            if (leitorFinalizado)
            {
                return;
	        }

			while (!getHabilitado()) 
			{
				synchronized(this) {
					try {
						this.wait();
					}
					catch(InterruptedException e)
					{ }
				}
				if (leitorFinalizado) { return; }
			}

			if (this.getHabilitado() && fimRecepcao)
			{
				fimRecepcao = false;

				/********************************************************************
				 * Preenche um array de bytes com todos os caracteres lidos           
				 *******************************************************************/
				byte[] resposta = new byte[Math.max(numBytesLidos - 3, 0)];
				// 1 quando todos os caracteres sao digitos, 0 caso contrario
				int tipo = 1;

				for (int cont = 0; cont < resposta.length; cont++)
				{
					// Caracter de erro do OCR 
					if (bufferLeitura[cont+1] == 63)
					{
						achouErro = true;
						break;
			        }

					if ((bufferLeitura[cont+1] < '0') || (bufferLeitura[cont+1] > '9'))
					{
						tipo = 0;
					}

					resposta[cont] = bufferLeitura[cont+1];
				}

				if(!achouErro)
				{
					String str = new String(resposta);
	                System.out.println("\nResposta do Leitor de Documentos:" + str + "\nTipo:" + tipo);

	                codigoLido(str, tipo);
		        }
		        else
		        {
		            achouErro = false;
		            erroOcorrido("PER86", tipo);
		        }

				numBytesLidos = 0;
				this.setHabilitado(false);
			}
		}
    }

	/**
	 * serialEvent
	 * Esse metodo basicamente verifica o evento e processa os seus caracteres, tambem avisa a Thread atraves do notifyAll.
	 * Esse metodo processa as informacoes recebidas pela porta serial sendo que quebra as informacoes em linhas e calcula o LRC.
	 * Dessa forma os resultados ficam visiveis para a Thread
	 * 
	 * @param     event  - Evento que ocorreu (serial)
	 */
    public void serialEvent(SerialPortEvent event)
    {
        switch(event.getEventType())
        {
            case SerialPortEvent.BI:
            case SerialPortEvent.OE:
            case SerialPortEvent.FE:
            case SerialPortEvent.PE:
            case SerialPortEvent.CD:
            case SerialPortEvent.CTS:
            case SerialPortEvent.DSR:
            case SerialPortEvent.RI:
            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                break;
            case SerialPortEvent.DATA_AVAILABLE:
                byte aux;
                try
                {
                    while ( inputStream.available() > 0)
                    {
                        aux = (byte) inputStream.read();
                        if ((numBytesLidos >= bufferLeitura.length) && !((aux == (byte)'\u0002') && (!esperandoLRC)))
                        {
                            // mensagem maior que o buffer: descarta e aguarda novo STX
                            numBytesLidos = 0;
                            esperandoLRC = false;
                            continue;
                        }
                        if ((aux == (byte)'\u0002') && (!esperandoLRC))
                        {
                            esperandoLRC = false;
                            numBytesLidos = 1;
                            bufferLeitura[numBytesLidos - 1] = aux;
                        }
                        else if ((aux == (byte)'\u0003') && (!esperandoLRC))
                        {
                            esperandoLRC = true;
                            numBytesLidos++;
                            bufferLeitura[numBytesLidos - 1] = aux;
                        }
                        else if (esperandoLRC)
                        {
                            byte lrc=0;
                            esperandoLRC = false;
                            numBytesLidos++;
                            bufferLeitura[numBytesLidos - 1] = aux;
					
							for (int c = 0; c < (numBytesLidos - 1); c++) lrc ^= bufferLeitura[c];
	                        if (lrc != bufferLeitura[numBytesLidos - 1])
    	                        comErro = true;
        	                else
            	                comErro = false;
                            fimRecepcao = true;
                        }
                        else
                        {
                            numBytesLidos++;
                            bufferLeitura[numBytesLidos - 1] = aux;
                        }
                        if (fimRecepcao)
                        {
                            // inicializa os controles
                            esperandoLRC = false;
                            // avisa a Thread do leitor
                            synchronized(this)
                            {
                                notifyAll();
                            }
                        }

                    }
                }
                catch(java.io.IOException ex)
                {
                    esperandoLRC = false;
                }

                break;
        }
    }
    
	/**
	 * Atributo utilizado para o termino da Thread do leitor
	 */    
    private boolean leitorFinalizado = false;

	/**
	 * Thread do leitor
	 */    
    Thread leitorThread ;

}
