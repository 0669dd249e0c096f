package com.fensaro.services.comm.sockets;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;

public class SocketSectionLegacy
extends SocketSection
{
    public SocketSectionLegacy(ListenerSocket listener, Socket incoming)
    {
        super(listener, incoming);
    }
    
    public void run()
    {
        String mensagem = null;
        String retorno = null;
        
        InputStream in = null;
        OutputStream out = null;
        
        try
		{
		    
            Thread.sleep(500);
        } catch (Exception e)
        {
            //Nada a fazer se a espera for interrompida.
        }
        
        try
		{
			in = getIncoming().getInputStream();
		    out = getIncoming().getOutputStream();
		    
			int tamBuf = in.available();
		    CSIDebug.println("tamBuf = " + tamBuf);
		    StringBuffer mensagemLeitura = new StringBuffer();
		    int leitura = 0;
		    int contaBytes = 0;
		    //Os seis primeiros bytes sao descartados.
		    do 
			{
		        leitura = in.read();
		        contaBytes++;
		        if (contaBytes > 6)
		            mensagemLeitura.append((char)leitura);
		    } while (leitura != 0 
		            && leitura != -1
		            && mensagemLeitura.length() != (tamBuf-6));
		    
		    if (mensagemLeitura == null)
		    {
				out.write("NULL".getBytes());
		    }
			else
				{
					mensagem = mensagemLeitura.toString();
					retorno = getListener().trataMensagem(mensagem);
					CSIDebug.println("MSG RET = " + retorno);
					String tamStr = "" + retorno.length();
					tamStr = StringUtil.completaString(
					        tamStr, 4, '0', true);
					retorno = new StringBuffer()
						.append('\u0002')
						.append(tamStr)
						.append('\u0003')
						.append(retorno)
						.append('\0').toString();
					
					if (retorno != null)
					    out.write(retorno.getBytes());
				}
		    	
		    in.close();
			out.close();
			
			getIncoming().close();
			
			getListener().notificaEOC(getMyCon());
		} catch (InterruptedIOException e)
		{
			getListener().enviaMsgErro(getMyCon(), e);
			
			try
			{
				//O erro retornado é enviado para o cliente respectivo.		    
			    CSIDebug.println("INTERRUPTEDIOEXCEPTION");
			    out.write(getListener().trataMensagem("COD_TIMEOUT").getBytes());
			
				in.close();
				out.close();
				
				getIncoming().close();	
			}catch (Exception e1)
			    {
					CSIDebug.println("Erro na transmissão de conexao fechada por timeout");
				}
		} catch (Exception e)
			{
				CSIDebug.println("ERRO GENERICO---> " + e);
				try
				{
					in.close();
					out.close();
				
					getIncoming().close();	
				}catch (Exception e1){}
				
				getListener().enviaMsgErro(getMyCon(), e);
								
				CSIDebug.println("ERRO DE COMUNICACAO NA CONEXAO "
				        + getMyCon() + ": " + e);
			}			            
    	return;
    }
}
