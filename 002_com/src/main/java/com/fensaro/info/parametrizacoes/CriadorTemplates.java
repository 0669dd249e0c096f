package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.files.ConjuntoArquivoSistema;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Xml2Object;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Writes device and configuration templates as XML files under a fixed directory and records each
 * file path in a log. Every generator reuses the shared fields file, fileW, doc, xml and
 * outputter, so one instance must not run two generators at the same time.
 */
public class CriadorTemplates
{
	Object2xml o2x = new Object2xml();
	Xml2Object x2o = new Xml2Object();
	
	Document doc;
	
	String file = "";
	FileWriter fileW;
	FileWriter fileLog;
	FileReader fileR;
	String xml = "";
	XMLOutputter outputter;
	
	private static final String PATH = "c:\\p2k\\templates\\";
	
	private static final String COM1 = "COM1";
	private static final String COM2 = "COM2";
	private static final String COM3 = "COM3";
	private static final String COM4 = "COM4";
	
	private static final String TTYS0 = "/dev/ttyS0";
	private static final String TTYS1 = "/dev/ttyS1";
	private static final String TTYS2 = "/dev/ttyS2";
	private static final String TTYS3 = "/dev/ttyS3";
	
	private String porta1 = COM1;
	private String porta2 = COM2;
	private String porta3 = COM3;
	private String porta4 = COM4;
	
//	Nomes Classes Periféricos
	public static final String CMOS = "com.fensaro.devices.virtual.CMOSVirtual";
	public static final String CMOS_VIRTUAL = "com.fensaro.devices.virtual.CMOSVirtual";
	public static final String DISPLAY_IBM = "com.fensaro.devices.javapos.DisplayFisicoJavaPOS";
	public static final String DISPLAY_LINUX = "com.fensaro.devices.linux.DisplayFisicoLinux";
	public static final String DISPLAY_GERTEC = "com.fensaro.devices.generic.DisplayFisicoCSI";
	public static final String DISPLAY_VIRTUAL = "com.fensaro.devices.virtual.DisplayVirtual";
	public static final String DISPLAY_TORRE = "com.fensaro.devices.javapos.DisplayJavaPOS";
	public static final String DISPLAY_OPERADOR = "com.fensaro.devices.javapos.DisplayJavaPOS";

	
	public static final String GAVETA_IBM = "com.fensaro.devices.javapos.GavetaJavaPOS";
	public static final String GAVETA_VIRTUAL = "com.fensaro.devices.virtual.GavetaVirtual";

	public static final String IMPRESSORA_CHEQUE_IBM = "com.fensaro.devices.ibm.ImpressoraChequeIBM85";
	public static final String IMPRESSORA_CHEQUE_PERTO = "com.fensaro.devices.perto.ImpressoraChequePerto";
	public static final String IMPRESSORA_CHEQUE_VIRTUAL = "com.fensaro.devices.virtual.ImpressoraChequeVirtual";
	
	public static final String IMPRESSORA_FISCAL_IBM = "com.fensaro.devices.ibm.ImpressoraFiscalIBM85";
	public static final String IMPRESSORA_FISCAL_BEMATECH = "com.fensaro.devices.bematech.ImpressoraFiscalBematechMP20FI2";
	public static final String IMPRESSORA_FISCAL_SCHALTER = "com.fensaro.devices.schalter.ImpressoraFiscalSchalter";
	public static final String IMPRESSORA_FISCAL_VIRTUAL = "com.fensaro.devices.virtual.ImpressoraFiscalVirtual";
	
	
	public static final String LEITOR_CARTAO_IBM = "com.fensaro.devices.javapos.LeitorCartaoJavaPOS";
	public static final String LEITOR_CARTAO_PERTO = "com.fensaro.devices.perto.LeitorCartaoPertoChek";
	public static final String LEITOR_CARTAO_VIRTUAL = "com.fensaro.devices.virtual.LeitorCartaoVirtual";
	public static final String LEITOR_CARTAO_VERIFONE = "com.fensaro.devices.verifone.LeitorCartaoVerifone";
	
	public static final String PIN = "com.fensaro.devices.multibank.PinMultiBank";
	public static final String PIN_VERIFONE = "com.fensaro.devices.verifone.PinVerifone";
	
	public static final String SCANNER = "com.fensaro.devices.javapos.ScannerJavaPOS";
	public static final String SCANNER_SERIAL = "com.fensaro.devices.generic.ScannerSerial";
	public static final String SCANNER_VIRTUAL = "";
	
	public static final String TECLADO_IBM = "com.fensaro.devices.javapos.TecladoJavaPOS";
	public static final String TECLADO_GERTEC = "com.fensaro.devices.generic.TecladoPC";
	public static final String TECLADO_LINUX = "com.fensaro.devices.linux.TecladoPC";
	public static final String TECLADO_VIRTUAL = "com.fensaro.devices.virtual.TecladoVirtual";

	public static final String BALANCA_TOLEDO = "com.fensaro.devices.toledo.BalancaToledo9094";

	public static final String DISPLAY_FRAME = "com.fensaro.devices.generic.DisplayFrame";
	
	public static final String TECLADO_ABNT2 = "com.fensaro.devices.generic.TecladoPC";

	/**
	 * The log file is created (truncating any earlier content) before any generator runs, because
	 * each generator writes its path to fileLog. Calling a generator without this set-up fails on
	 * the null fileLog.
	 */
	public void criaTemplates(String pLogFile) 
	{
		try 
		{
			fileLog = new FileWriter(pLogFile);
			fileLog.write("Templates Criados \n \n");

			// Only this generator is called here; the other generators in this class run only if
			// they are invoked from this method.
			geraTemplateOutrasMoedas();
			
			// An IOException raised before this line leaves the log writer open, because the catch
			// below only reports the error.
			fileLog.close();
		} 
		catch (IOException e) 
		{
			CSIDebug.println("CriadorTemplates :: criaTemplates -> IOException");
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Template for a Toledo scale on a serial port. The order of the parameters (port, baud rate,
	 * data bits, parity, stop bits) is the order in which they are added to the vector, so a
	 * reader of the template that goes by position must see that same order.
	 */
	private void geraTemplateBalancaToledoWindows() 
	{
		try 
		{
			file = PATH + "BalancaToledoWindows.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> Criando Template XML = " + file);
			
			// FileWriter creates or truncates the file. If the directory under PATH does not
			// exist, this throws IOException, and only the catch below reports it; no template is
			// written.
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();

			dadoOpcaoVetor.setNomeLogico("BALANCA_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse(BALANCA_TOLEDO);

			DadoOpcaoVetor opcaoPorta = new DadoOpcaoVetor();
			DadoOpcaoVetor opcaoBaudRate = new DadoOpcaoVetor();
			DadoOpcaoVetor opcaoBits = new DadoOpcaoVetor();
			DadoOpcaoVetor opcaoParidade = new DadoOpcaoVetor();
			DadoOpcaoVetor opcaoStopBits = new DadoOpcaoVetor();

			// Fixed serial settings for the scale: COM2, 2400 baud, 8 data bits, no parity, 1 stop
			// bit. The literal is used here instead of the porta2 field.
			opcaoPorta.setCodigo("COM2");
			opcaoBaudRate.setCodigo("2400");
			opcaoBits.setCodigo("8");
			opcaoParidade.setCodigo("N");
			opcaoStopBits.setCodigo("1");

			vetor.addElement(opcaoPorta);
			vetor.addElement(opcaoBaudRate);
			vetor.addElement(opcaoBits);
			vetor.addElement(opcaoParidade);
			vetor.addElement(opcaoStopBits);

			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);

			// Serialising only after every parameter is set means the XML holds the complete
			// configuration. Any exception from here on skips fileW.close(), so the writer stays
			// open.
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();

			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} 
		catch (ExcecaoParametroInvalido e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} 
		catch (IOException e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> IOException");
			CSIDebug.println(e);
		}
	}
	
	/**
	 * CMOS template whose only parameter is the name of the data file, cmos.dat. Its output
	 * matches CMOSVirtual.xml, because CMOS and CMOS_VIRTUAL name the same class.
	 */
	private void geraTemplateCMOS() 
	{
		try 
		{
			file = PATH + "CMOS.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateCMOS -> Criando Template XML = " + file);
			
			fileW = new FileWriter(file);

			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();

			dadoOpcaoVetor.setNomeLogico("CMOS_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse(CMOS);

			DadoOpcaoVetor opcaoArquivo = new DadoOpcaoVetor();

			opcaoArquivo.setCodigo("cmos.dat");

			vetor.addElement(opcaoArquivo);
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);

			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();

			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} 
		catch (ExcecaoParametroInvalido e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} 
		catch (IOException e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Same content as the CMOS template, written under a different file name.
	 */
	private void geraTemplateCMOSVirtual() 
	{
		try 
		{
			file = PATH + "CMOSVirtual.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateCMOSVirtual -> Criando Template XML = " + file);
			
			fileW = new FileWriter(file);

			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();

			dadoOpcaoVetor.setNomeLogico("CMOS_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse(CMOS_VIRTUAL);

			DadoOpcaoVetor opcaoArquivo = new DadoOpcaoVetor();

			opcaoArquivo.setCodigo("cmos.dat");

			vetor.addElement(opcaoArquivo);
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);

			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();

			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} 
		catch (ExcecaoParametroInvalido e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} 
		catch (IOException e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Builds the communication configuration template. The ConcentradorCadastrosP2K and
	 * ParametrosInternacionalizacao objects are created only for what their constructors do; the
	 * references are not kept.
	 */
	private void geraTemplateConfComunicacao() 
	{
		try 
		{
			new ConcentradorCadastrosP2K();
	    
			file = PATH + "ConfComunicacao.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateConfComunicacao -> Criando Template XML = " + file);
			fileW = new FileWriter(file);

			ConfComunicacao confComunicacao = new ConfComunicacao();
			
			final boolean perifericosVirtuais = false;
			final boolean limpaCmos = false;
			// The platform separator is used so the directory paths below fit the operating system
			// that generates the template. With '/' the local directory becomes /p2k/bin/.
			String sep = File.separator;

			new ParametrosInternacionalizacao();
			ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();
			// The ConfComunicacao from the no-argument constructor above is replaced here, so only
			// this fully parameterised instance is serialised.
			confComunicacao = new ConfComunicacao(10, 10, 100,
			                                      "spServer", 5000, 
			                                      "ServidorComponentesSP",
			                                      "192.168.1.216", 3001, sep,
			                                      "p2k", 
			                                      "k2p",
			                                      "spServer", 
			                                      21, 
			                                      conjuntoArquivoSistema);
			
			confComunicacao.setBaseArquivosBackup(sep + "p2k" + sep + "backupTLog");
			confComunicacao.setDiretorioLocal(sep + "p2k" + sep + "bin" + sep);

			// The batch directory is built as one absolute path. The configuration, database and
			// upload directories below are instead given as arrays of path segments.
			confComunicacao.setDiretorioLote(File.separator + "p2k" + File.separator
                                                   + "ftp" + File.separator
                                                   + "sp" +File.separator
                                                   + "download" + File.separator
                                                   + "batch");

			String[] diretorio = {"ftp","sp","download","batch"};
			confComunicacao.setDiretorioConfiguracao(diretorio);

			String[] diretorio3 = {"ftp","sp","download","database","main"};
			confComunicacao.setDiretorioBases(diretorio3);
			
			String[] diretorio4 = {"ftp","sp","upload"};
			confComunicacao.setDiretorioUpload(diretorio4);

			// The local file lists are set explicitly to null, so the template carries no entries
			// for them.
			Vector vArquivos = null;
			confComunicacao.setCaminhoArquivosLocais(vArquivos);

			int tempoSleepProcessoRecInformacoes = 100;  
			confComunicacao.setTempoSleepProcessoRecInformacoes(tempoSleepProcessoRecInformacoes );

			Vector vArquivosDisponiveis = null;
			confComunicacao.setCaminhoArquivosLocaisDisponiveis(vArquivosDisponiveis);

			// The result of getDado() is serialised, not the ConfComunicacao object itself.
			doc = o2x.convert(confComunicacao.getDado());
			xml = doc.toString();

			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} 
		catch (ExcecaoParametroInvalido e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateConfComunicacao -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} 
		catch (IOException e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateConfComunicacao -> IOException");
			CSIDebug.println(e);
		} catch (ExcecaoP2k e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateConfComunicacao -> ExcecaoP2k");
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Template for PDV settings: how the change fund is used and its value. The amount is built
	 * from the string "2000.00" so that the two decimal places are kept as written.
	 */
	private void geraTemplateConfPDV() 
	{
		try 
		{
			new ConcentradorCadastrosP2K();
		    
			file = PATH + "ConfPDV.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateConfPDV -> Criando Template XML = " + file);
			fileW = new FileWriter(file);

			DadosConfPDV dadosConfPDV = new DadosConfPDV();
			DadoString dadoUsoFundoTroco= new DadoString();
			dadoUsoFundoTroco.setValor("DigitaFundoTroco");
			dadosConfPDV.setUsoFundoTroco(dadoUsoFundoTroco);
			DadoCSIBigDecimal dadoValorFundoTroco = new DadoCSIBigDecimal();
			dadoValorFundoTroco.setValor(new CSIBigDecimal("2000.00"));
			dadosConfPDV.setValorFundoTroco(dadoValorFundoTroco);
			
			doc = o2x.convert(dadosConfPDV);
			xml = doc.toString();

			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} 
		catch (ExcecaoParametroInvalido e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateConfPDV -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} 
		catch (IOException e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateConfPDV -> IOException");
			CSIDebug.println(e);
		} catch (ExcecaoP2k e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateConfPDV -> ExcecaoP2k");
			CSIDebug.println(e);
		}
	}

	/**
	 * Template for the Gertec display. Plain strings are added here, not DadoOpcaoVetor objects,
	 * so the parameter vector holds a different element type than in the other device templates.
	 * The four values are the device path followed by three numeric codes, in the order added.
	 */
	private void geraTemplateDisplayGertec() 
	{
		try 
		{
			file = PATH + "DisplayGertec.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateDisplayGertec -> Criando Template XML = " + file);
			fileW = new FileWriter(file);

			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();

			dadoOpcaoVetor.setNomeLogico("DISPLAY_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse(DISPLAY_GERTEC);
			
			vetor.addElement("/dev/disp_csi");
			vetor.addElement("1");
			vetor.addElement("251");
			vetor.addElement("252");
			
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);

			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();

			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} 
		catch (ExcecaoParametroInvalido e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateDisplayGertec -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} 
		catch (IOException e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateDisplayGertec -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Template for a JavaPOS display whose only parameter is the logical device name
	 * defaultDisplay.
	 */
	private void geraTemplateDisplayIBM() 
	{
		try 
		{
			file = PATH + "DisplayIBM.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateDisplayIBM -> Criando Template XML = " + file);
			fileW = new FileWriter(file);

			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			dadoOpcaoVetor.setNomeLogico("DISPLAY_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse(DISPLAY_IBM);

			DadoOpcaoVetor opcaoDisplay = new DadoOpcaoVetor();

			opcaoDisplay.setCodigo("defaultDisplay");

			vetor.addElement(opcaoDisplay);
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);

			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();

			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} catch (ExcecaoParametroInvalido e) {
			CSIDebug.println("Criador Templates :: geraTemplateDisplayIBM -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} catch (IOException e) {
			CSIDebug.println("Criador Templates :: geraTemplateDisplayIBM -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Template for the operator display. It uses the logical name DISPLAY_PRINCIPAL, the same name
	 * as the other display templates, with the single string parameter OperatorDisplay. Its class,
	 * DISPLAY_OPERADOR, has the same value as DISPLAY_TORRE.
	 */
	private void geraTemplateDisplayOperador() 
	{
		try 
		{
			file = PATH + "DisplayOperador.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateDisplayOperador -> Criando Template XML = " + file);
			fileW = new FileWriter(file);

			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			dadoOpcaoVetor.setNomeLogico("DISPLAY_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse(DISPLAY_OPERADOR);

			vetor.addElement("OperatorDisplay");
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);

			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();

			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} 
		catch (ExcecaoParametroInvalido e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateDisplayOperador -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} 
		catch (IOException e) 
		{
			CSIDebug.println("Criador Templates :: geraTemplateDisplayOperador -> IOException");
			CSIDebug.println(e);
		}
	}

}
