package com.fensaro.devices.urano;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal
{
	private ProtocoloUranoLogger2 protocolo;

	private final String serial; 

	/**
	 * Generates the fiscal memory file for a date range by running the external geraRFDLogger tool
	 * with the serial port released. It can throw only when the port cannot be reopened
	 * afterwards.
	 */
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora
	{
		String msgDbg = "ImpressoraFiscalUranoLogger2::gerarArquivoMF(D, D, F) -> ";
		try
		{	
			// Every IOException not caught inside, including this one and the reading of
			// geraRFD.err, only logs a message. The method never reports success; it returns false
			// on every path.
			String caminho = arquivo.getCanonicalPath();
	
			// Only an exact "Linux" os.name, in any case, runs the tool. On any other system
			// nothing is generated and false is returned.
			if(System.getProperty("os.name").equalsIgnoreCase("LINUX"))
			{	
				String comando = "";
				String[] parametros = {"geraRFDLogger", "1", "08/07"};
				
				boolean trace = false;
				trace = GeraRFD.getConstante("GERAR_TRACE").getDescricao().equalsIgnoreCase("true");	
	
				// Builds "geraRFDLogger <serial> 1 08/07". The serial goes right after the program
				// name, ahead of the fixed arguments.
				for(int i = 0; i < parametros.length; i++)
				{			
					if(i == 0)
						comando = parametros[i] + " " + serial;
					else
						comando = comando + " " + parametros[i];
				}
				// Dates are passed as DDMMYYYY. For example, day 5, month 3, year 2024 becomes
				// "05032024".
				String diaInicial = StringUtil.completeStringZERO("" + dataInicio.getDia(), 2);
				String mesInicial = StringUtil.completeStringZERO("" + dataInicio.getMes(), 2);
				String anoInicial = StringUtil.completeStringZERO("" + dataInicio.getAno(), 4);
				String dataFormatadaInicial = diaInicial + mesInicial + anoInicial;
				CSIDebug.println(msgDbg + "Data inicial = '" + dataFormatadaInicial + "'.");		
				
				String diaFinal = StringUtil.completeStringZERO("" + dataFim.getDia(), 2);
				String mesFinal = StringUtil.completeStringZERO("" + dataFim.getMes(), 2);
				String anoFinal = StringUtil.completeStringZERO("" + dataFim.getAno(), 4);
				String dataFormatadaFinal = diaFinal + mesFinal + anoFinal;				
				CSIDebug.println(msgDbg + "Data final = '" + dataFormatadaFinal + "'.");		
						
				comando = comando + " " + dataFormatadaInicial + " " + dataFormatadaFinal + " " + caminho;
				// When GERAR_TRACE is "true", the extra parameters are added after the path, so
				// they must stay the last arguments.
				if(trace)
					comando = comando + " " + GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();
	           
				CSIDebug.println(msgDbg + "Executando comando = '" + comando + "'...");	            
				CSIDebug.println(msgDbg + "Caminho = '" + caminho + "'.");	     		            
	            
	            String line = "";
	            int ctReopen;
	            try
	            {
		            try
		            {
		            	CSIDebug.println(msgDbg + "Tentando fechar comunicacao...");
		            	// The port is closed before the external tool runs, so the tool can use
		            	// the same serial device. The finally block below reopens it whether or
		            	// not the command succeeded.
		            	protocolo.fecharComunicacao();
		            	CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
		            	
		                // The command is split on whitespace, so a file path or an extra parameter
		                // containing spaces arrives as several arguments.
		                Process p = Runtime.getRuntime().exec(comando);
		                BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
	
		                // Standard output is drained until end of stream so the child does not
		                // stall on a full pipe. Standard error is never read and the exit code is
		                // never checked, so a failing tool only shows up in the logged lines.
		                while((line = input.readLine()) != null )
		                    CSIDebug.println(msgDbg +"Linha = '"+ line +"'.");
	
		                input.close();
		                CSIDebug.println(msgDbg + "Comando executado!");
		            }
		            catch (IOException e)
		            {
		            	CSIDebug.println(msgDbg + "ERRO (IOException): " + e);
		            }	            
	            }
	            finally
	            {
	            	try
	            	{
	            		CSIDebug.println(msgDbg + "Tentando reabrir comunicacao...");
	            		protocolo.abrirComunicacao();
	            		CSIDebug.println(msgDbg + "Comunicacao reaberta com sucesso!");
	            	}
	            	catch (ExcecaoPortaSerial port)
	            	{
	            		// retries up to 5 times, one second apart
	            		ctReopen = 1;
	            		// Counting restarts at 1 after the first direct reopen has failed, so up
	            		// to six opens are tried in all. Only the five retries wait a second
	            		// before trying, so the last failure throws after about five seconds.
	            		do
	            		{
	                    	try
	                    	{
		            			CSIDebug.println(msgDbg + "Tentando reabrir comunicacao (tent. #" + ctReopen + ")...");
	                    		Thread.sleep(1000);
		            			protocolo.abrirComunicacao();                    		
		            			CSIDebug.println(msgDbg + "Comunicacao reaberta com sucesso!");		            		
		            			break;
	                    	}
	                    	catch (InterruptedException e)
	                    	{
	            				// An interrupted sleep still counts as an attempt: ctReopen goes
	            				// on and the open call in this pass is skipped.
	            				e.printStackTrace();
	                    	}
	                    	catch (Exception e)
	                    	{
	                    		CSIDebug.println(msgDbg + "ERRO: " + e.getMessage());		                    		
	            				e.printStackTrace();                    		
	                    	}		              		
	                    	
	                    	if(ctReopen == 5)
	                    	{
	                    		CSIDebug.println(msgDbg + "ERRO: impossivel reabrir comunicacao depois de 5 tentativas!");		                    		
	            		  		// Throwing from this finally block replaces any exception pending
	            		  		// from the try block above. The caller then sees only the reopen
	            		  		// failure.
	            		  		throw new ExcecaoErroImpressora("PER721");    			                    		
	                    	}
	                    	else
	                    	{
	                    		ctReopen++;
	                    	}
	            		}
	            		while(true);
	            	}
	            }

				// The relative path resolves against the JVM working directory, not against the
				// output file's folder. A leftover file from an earlier run is read here too.
				File arqErro = new File("geraRFD.err");
				String linha = "";
				if(arqErro.exists() && arqErro.isFile())
				{
					FileReader outECF = new FileReader(arqErro.getPath());
				    BufferedReader bf = new BufferedReader(outECF);
				    
					if (outECF != null)
					{
						// the error file is only read through; its content is not used
					    while ((linha = bf.readLine()) != null )
					    {
					    	for(int j = 0; j < linha.length(); j++)
					    	{
					    	}
					    }
					}
					bf.close();
				    outECF.close();
				}
			}
		}
		catch (IOException e)
		{
			CSIDebug.println(msgDbg +  "ERRO: Não foi possivel ler o caminho para geracao do arquivo.");
		}
		return false;
	}

	/**
	 * Same flow as the date version, but selects by coupon number. The path is passed with
	 * getPath(), so a relative path is resolved by the tool's own working directory.
	 */
	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora
	{        
		String msgDbg = "ImpressoraFiscalUranoLogger2::gerarArquivoMFD(D, D, F) -> ";
		if(System.getProperty("os.name").equalsIgnoreCase("LINUX"))
		{
			String comando = "";
			String[] parametros = {"geraRFDLogger", "1", "08/07"};
			boolean trace = false;
			trace = GeraRFD.getConstante("GERAR_TRACE").getDescricao().equalsIgnoreCase("true");

			for(int i = 0; i < parametros.length; i++)
			{	
				if(i == 0)
					comando = parametros[i] + " " + serial;
				else
					comando = comando + " " + parametros[i];
			}
			
			// Coupon numbers are zero-padded to six digits; for example, 42 becomes "000042".
			String cupomIni = StringUtil.completeStringZERO(cupomInicial + "", 6);
			String cupomFim = StringUtil.completeStringZERO(cupomFinal + "", 6);
			CSIDebug.println(msgDbg + "Cupom inicial = '" + cupomIni + "'.");	
			CSIDebug.println(msgDbg + "Cupom final = '" + cupomFim + "'.");	
			comando = comando + " " + cupomIni + " " + cupomFim + " " + arquivo.getPath();        	

			if(trace)
				comando = comando + " " + GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();	
			
			CSIDebug.println(msgDbg + "Executando comando = '" + comando + "'...");	            
			CSIDebug.println(msgDbg + "Caminho = '" + arquivo.getPath() + "'.");	     		            
            
			String line = "";
            int ctReopen;
            try
            {
	            try
	            {
	            	CSIDebug.println(msgDbg + "Tentando fechar comunicacao...");
	            	protocolo.fecharComunicacao();
	            	CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
	            	
	                Process p = Runtime.getRuntime().exec(comando);
	                BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));

	                while((line = input.readLine()) != null )
	                    CSIDebug.println(msgDbg +"Linha = '"+ line +"'.");

	                input.close();
	                CSIDebug.println(msgDbg + "Comando executado!");
	            }
	            catch (IOException e)
	            {
	            	CSIDebug.println(msgDbg + "ERRO (IOException): " + e);
	            }       
            }
            finally
            {
            	try
            	{
            		CSIDebug.println(msgDbg + "Tentando reabrir comunicacao...");
            		protocolo.abrirComunicacao();
            		CSIDebug.println(msgDbg + "Comunicacao reaberta com sucesso!");            			
            	}
            	catch (ExcecaoPortaSerial port)
            	{
            		// retries up to 5 times, one second apart
            		ctReopen = 1;
            		do
            		{
                    	try
                    	{
	            			CSIDebug.println(msgDbg + "Tentando reabrir comunicacao (tent. #" + ctReopen + ")...");
                    		Thread.sleep(1000);
	            			protocolo.abrirComunicacao();	                    		
	            			CSIDebug.println(msgDbg + "Comunicacao reaberta com sucesso!");		            		
	            			break;
                    	}
                    	catch (InterruptedException e)
                    	{
            				e.printStackTrace();
                    	}
                    	catch (Exception e)
                    	{
                    		CSIDebug.println(msgDbg + "ERRO: " + e.getMessage());		                    		
            				e.printStackTrace();                    		
                    	}

                    	if(ctReopen == 5)
                    	{
                    		CSIDebug.println(msgDbg + "ERRO: impossivel reabrir comunicacao depois de 5 tentativas!");		                    		
            		  		// Because this is thrown from finally, it replaces any exception still
            		  		// pending from the command run above.
            		  		throw new ExcecaoErroImpressora("PER721");    			                    		
                    	}
                    	else
                    	{
                    		ctReopen++;
                    	}
            		}
            		while(true);
            	}
            }

			File arqErro = new File("geraRFD.err");
			String linha = "";
			if(arqErro.exists() && arqErro.isFile())
			{
				try 
				{
					FileReader outECF = new FileReader(arqErro.getPath());
				    BufferedReader bf = new BufferedReader(outECF);
				    
					if (outECF != null)
					{
						// the error file is only read through; its content is not used
					    while ((linha = bf.readLine()) != null )
					    {
					    	for(int j = 0; j < linha.length(); j++)
					    	{
					    	}
					    }
					}
					bf.close();
				    outECF.close();
				} 
				catch (IOException e) 
				{ 
					// A failure reading the error file is only printed. The method still returns
					// false.
					e.printStackTrace();
				}	
			}
		}
		
		return false;   
	} 
	
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora
	{
		// Reads the device variable "CCF" as an integer. Any failure is passed up as
		// ExcecaoErroImpressora.
		int cupomFiscal = protocolo.leVarInteiro("CCF");
		return cupomFiscal;
	}

	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora
	{
		int cupomNaoFiscal = protocolo.leVarInteiro("GNF");
		return cupomNaoFiscal;
	}

	
	public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora
	{
        // The count is always 1; only the day's total comes from the device.
        int quantidade = Integer.parseInt(new String("1"));
        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaAcrescimos");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalAcrescimo :: quantidade "+ quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalAcrescimo :: total "+ total);
        
        // The accumulator is tagged "ACRESCIMO_ICMS", while the discount method uses plain
        // "DESCONTO".
        return new InfoTotalAcumulador("ACRESCIMO_ICMS", quantidade, total);
	}
	
	public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora
	{
        int quantidade = Integer.parseInt(new String("1"));
        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaDescontos");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalDesconto :: quantidade "+ quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalDesconto :: total "+ total);
        
        return new InfoTotalAcumulador("DESCONTO", quantidade, total);
	}
	
}
