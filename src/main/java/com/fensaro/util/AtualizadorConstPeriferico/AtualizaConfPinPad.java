/*
 * Fills in the pin pad's port in the peripheral constants file: it reads p2k/bin/PPVISA.INI for
 * the driver named on a Driver= line, then for the port given after that driver's section, and
 * rewrites p2k/bin/constantesPerifericos.properties with the #PORTA# marker replaced by that port.
 * The INI is read twice with separate LeitorArquivo instances, once for the driver and once from
 * the top for the section. The port string built during the read is the only state carried into
 * the write. Nothing is read or written when the CAIXA_TROCA parameter is "true".
 */
package com.fensaro.util.AtualizadorConstPeriferico;

import com.fensaro.services.fileReader.LeitorArquivo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class AtualizaConfPinPad {

	
	private static final String ARQUIVO_CONFIGURACOES_PERIFIRICOS = "constantesPerifericos.properties";
	private static final String ARQUIVO_PPVISA 	= "PPVISA.INI";
	
	public static void main(String [] args)
	{
		com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Inicio leitura do arquivo PPVISA.INI");		
		// equals is called directly on the parameter's value, and only the exact lowercase text
		// "true" skips the update.
		if(!com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("CAIXA_TROCA").equals("true")){
			String porta 					= "";
			String separador 				= File.separator;
			// Makes the Linux branch take only the first Config= or Port= line it meets.
			boolean isVerifica 				= true;
			String caminho 					= separador+"p2k"+separador+"bin"+separador+ARQUIVO_CONFIGURACOES_PERIFIRICOS;
			try{//try acessa o arquivo PPVISA.INI e pega sua porta		
				LeitorArquivo leitorArquivoPin 	= new LeitorArquivo(separador+"p2k"+separador+"bin"+separador+ARQUIVO_PPVISA);
				
				com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> "+ARQUIVO_PPVISA+" no caminho...: = "+separador+"p2k"+separador+"bin"+separador+ARQUIVO_PPVISA);
				String arquivoPin = leitorArquivoPin.getProximaLinha();
				String driver = "";
				//esta linha vai procurar o drive do pinPAD VFN ou ICT
				com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Procurando Driver ");
				
				// Lines are read until getProximaLinha yields the text EOF, in any case. The loop
				// stops at the first line starting with Driver=, so Driver=VFN gives the driver
				// VFN; driver stays empty if there is no such line.
				while(!arquivoPin.equalsIgnoreCase("EOF"))
				{			
					//esta linha vai pegar o nome do pinPAD existente no arquivo PPVISA.INI VFN ou ICT
					if(!arquivoPin.equals("") && arquivoPin.length() > 6 && arquivoPin.substring(0,7).equals("Driver="))
					{
						driver = arquivoPin.substring(7);
						break;
					}
					arquivoPin="";
					arquivoPin = leitorArquivoPin.getProximaLinha();			
				}
				
				com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Drive encontrado "+arquivoPin);
				//busca porta no arquivo PPVISA.INI
				if(!driver.equalsIgnoreCase(""))
				{
					// A new reader starts again at the top, because the first one may already be
					// past the driver's section.
					leitorArquivoPin 	= new LeitorArquivo(separador+"p2k"+separador+"bin"+separador+ARQUIVO_PPVISA);		
					arquivoPin 			= leitorArquivoPin.getProximaLinha();
					//encontra a secao [driver] existente em PPVISA.INI
					while(!arquivoPin.equalsIgnoreCase("EOF"))
					{	
						// Only the first five characters are compared, so a header matches only
						// for a three-character driver name, as in [VFN]. Lines shorter than five
						// characters are skipped.
						if(arquivoPin.equals("") || arquivoPin.length() <= 4 || !arquivoPin.substring(0,5).equals("["+driver+"]") )
						{
							arquivoPin="";
							arquivoPin = leitorArquivoPin.getProximaLinha();
							continue;
						}
						else break;
					}
					// ##################### Teste windows ou Linux###################################	
					arquivoPin="";
					arquivoPin = leitorArquivoPin.getProximaLinha();
					com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Pegando Porta do Drive relacionado "+arquivoPin);
					// Scans from just after the section header to the end of the file, not only
					// within the section.
					while(!arquivoPin.equalsIgnoreCase("EOF")){
						if(!System.getProperty("os.name").equalsIgnoreCase("LINUX"))
						{
							com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> S.O WINDOWS");
							//constroi porta de acordo com o driver vfn ou ict
							porta = "COM";
							// On Windows, porta is reset to COM on each line and then gets the
							// single character after the equals sign. With driver VFN, Config=2
							// gives COM2; with any driver, Port=3 gives COM3.
							if(!arquivoPin.equals("") && arquivoPin.length() > 7 && driver.equals("VFN") && arquivoPin.substring(0,7).equals("Config=")){
								porta = porta+arquivoPin.substring(7,8);
								break;
							}
							else if(!arquivoPin.equals("") && arquivoPin.length() > 5 && arquivoPin.substring(0,5).equals("Port="))
							{
								porta = porta+arquivoPin.substring(5,6);
								break;
							}
							arquivoPin="";
							arquivoPin = leitorArquivoPin.getProximaLinha();
							com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Porta no Windows "+arquivoPin);
						}
						else
						{
							com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> S.O LINUX");
							// On Linux, porta collects only the bare character, so Port=2 gives 2,
							// which is later parsed as an int. This branch has no break and keeps
							// reading until EOF.
							if(isVerifica)// para nao repetir toda vez no while executa 1 vez
							{								
								if(!arquivoPin.equals("") && arquivoPin.length() > 7 && driver.equals("VFN") && arquivoPin.substring(0,7).equals("Config=")){
									porta = porta+arquivoPin.substring(7,8);
									isVerifica = false;
								}
								else if(!arquivoPin.equals("") && arquivoPin.length() > 5 && arquivoPin.substring(0,5).equals("Port="))
								{
									porta = porta+arquivoPin.substring(5,6);
									isVerifica = false;
								}
							}
							
							com.fensaro.util.CSIDebug.println("porta3");
							// After a [linux] header, up to porta lines are examined. The first
							// whose trimmed fifth character equals the port number sets porta to
							// characters 6 to 15 of the untrimmed line. An empty porta makes
							// parseInt throw, which ends the INI read, and a port of 0 examines no
							// lines.
							if(arquivoPin.trim().equalsIgnoreCase("[linux]"))
							{
								arquivoPin = leitorArquivoPin.getProximaLinha();
								com.fensaro.util.CSIDebug.println("AtualizaConfPinPad.java ::  -> PORTA PROCURADA: "+porta);
								int portaPinPadLinux = Integer.parseInt(porta);
								for(int i=0; i<portaPinPadLinux;i++ )
								{
									if(arquivoPin.trim().substring(4,5).equalsIgnoreCase(String.valueOf(portaPinPadLinux)))
									{
										porta = arquivoPin.substring(6,16);
										com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> PORTA ENCONTRADA: "+porta);
										break;
									}
									arquivoPin = leitorArquivoPin.getProximaLinha();
								}
							}
							// Also runs after the [linux] block, so the line that block stopped on
							// is skipped.
							arquivoPin = leitorArquivoPin.getProximaLinha();						
							com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Porta no linux "+arquivoPin);
						}				
					}					
				}
				else
				{
					com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> O driver não foi encontrado no arquivo PPVISA.INI");
				}
				// Fim da leitura da porta do pinPad
			}
			catch (Exception e) 
			{		
				// Only logs the error, and the write below still runs with whatever porta holds,
				// possibly the empty string.
				com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Exceptin "+e);
			}
			com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Fim leitura do arquivo PPVISA.INI");
			//fim try acessa pinPad
			//---------------------------------------------------------------------------------------------------------------------------------
			//inicio escrita do arquvo constantesPerifericos
			try 
			{
				com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Iniciando  gravacao de "+ARQUIVO_CONFIGURACOES_PERIFIRICOS);
				String linha					= "";
				Vector linhas 					= new Vector();
				FileReader fr 					= null;
				BufferedReader br 				= null;
				String [] array;
				
				// ----------- aqui vai fazer a leitura do arquivo para montar a string com o conteudo dele
				File arquivo = new File(caminho);
				com.fensaro.util.CSIDebug.println("AtualizaConfPinPad ::  -> Caminho para gravar arquivo "+caminho);
				try {
					// If the file is missing, linhas stays empty and the write below still creates
					// the file with no content.
					if(arquivo.exists()){					
						com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: Leitura constantesPerifericos :: -> arquivo existe true");
						fr = new FileReader(arquivo);
						br = new BufferedReader(fr);
						com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: Leitura constantesPerifericos :: ->lendo linhas do arquivo");
						while ((linha = br.readLine()) != null){
							// A line is rewritten only if splitting on the marker gives more than
							// one piece. replaceAll then swaps every occurrence, and it treats $
							// and backslash in porta as special.
							array 	= linha.split("#PORTA#") ;
							if(array.length > 1)
							{
								com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: substituindo #PORTA# por :: -> "+porta);
								linhas.add(linha.replaceAll("#PORTA#", porta));
							}
							else linhas.add(linha);
						}
						com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: Leitura constantesPerifericos :: ->fim leitura do arquivo");
						fr.close();
						br.close();
					}
				}
					catch (Exception e) {
						// If reading fails partway, only the lines collected so far are written
						// back.
						com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: erro na leitura da constantesPerifericos "+e);
					}
					//--------------------------------------------------------------   -----------------------------
					//Escreve no arquivo...
					
					
					FileOutputStream outputStream;
					try {
						com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: Inicio da gravacao em "+ARQUIVO_CONFIGURACOES_PERIFIRICOS);
						// FileOutputStream truncates the file, so the collected lines become its
						// whole content. Each line is written with a trailing \n in the platform
						// default charset.
						outputStream = new FileOutputStream(caminho);
						BufferedOutputStream bos;
						
						bos = new BufferedOutputStream(outputStream);
						com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: caminho "+caminho);
						com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: substituindo linhas alteradas ");
						for (int i = 0; i < linhas.size(); i++ ){
							//-- acrescenta a quebra de linha a cada linha lida (ja com #PORTA# substituido)
							linha 		= (String) linhas.get(i);
							linha		= linha+"\n";
							bos.write(linha.getBytes());
						}
						
						com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: finalizado gravacao ");
						bos.flush();
						bos.close();
						outputStream.flush();
						outputStream.close();
					} catch (FileNotFoundException e) {
						com.fensaro.util.CSIDebug.println(e);
						// A write failure returns without reaching System.exit.
						return;
					}
					catch (IOException e) {
						com.fensaro.util.CSIDebug.println(e);
						return;
					}
				
				// Only a completed write reaches System.exit(0), which ends the whole JVM.
				com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: FIM ");
				//Encerra a jvm chamando este process.
				System.exit(0);
			}
			catch (Exception e) {
				com.fensaro.util.CSIDebug.println("EXEC na gravação do arquivo "+e);
			}
			//finaliza gravando arquivo com a porta do PinPad.
		}
		else com.fensaro.util.CSIDebug.println("AtualizaConfPinPad :: EH UM CAIXA DE TROCA, NAO IRA ATUALIZAR");
	}//Fim Main
}
