/*
 * Builds XML configuration templates for point-of-sale peripherals, communication and terminal
 * settings, currencies and keyboards, each written to its own file in a fixed templates folder.
 * Every gera* method follows the same path: it sets the shared file field, appends that path to
 * the open log, opens a FileWriter, fills a data object, turns it into a JDOM Document through
 * Object2xml and streams it out with XMLOutputter before closing. The keyboard generators also
 * look up state/macro-operation pairs through a concentrator inside a transaction and attach them
 * to keys. criaTemplates must open fileLog before any generator runs. All generators overwrite the
 * same instance fields, so one instance runs one generator at a time.
 */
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
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import java.awt.event.KeyEvent;

/**
 * Generator state lives in instance fields rather than being passed between methods. Each gera*
 * method reads fileLog and overwrites file, fileW, doc, xml and outputter, so after a run these
 * fields reflect only the last template handled, and two generators on one instance must not run
 * at the same time.
 */
public class CriadorTemplates
{
	/**
	 * One converter instance is shared by every generator and receives objects of quite different
	 * types: peripheral options, communication data, terminal settings, single currencies,
	 * currency lists and whole keyboards.
	 */
	Object2xml o2x = new Object2xml();
	Xml2Object x2o = new Xml2Object();
	
	/**
	 * Each generator overwrites this right before writing, so after criaTemplates returns it holds
	 * the Document of the last template converted.
	 */
	Document doc;
	
	/**
	 * Path of the template currently being produced. Each generator sets it first, then uses the
	 * same value for the log line, the debug line and the FileWriter, so within one method the
	 * logged path and the written file match.
	 */
	String file = "";
	/**
	 * Writer for the current template, replaced in every generator. FileWriter truncates an
	 * existing file with the same name, so each run regenerates the templates it produces from
	 * scratch.
	 */
	FileWriter fileW;
	/**
	 * Opened by criaTemplates and written by every generator without a check. A generator called
	 * while this is still null throws NullPointerException, which none of the generators' catch
	 * clauses handle.
	 */
	FileWriter fileLog;
	FileReader fileR;
	/**
	 * Receives doc.toString() in each generator; the template file content is produced by
	 * outputter from doc, not from this string.
	 */
	String xml = "";
	/**
	 * Recreated with its default settings in every generator just before doc is streamed into
	 * fileW.
	 */
	XMLOutputter outputter;
	
	/**
	 * Folder prefix for template files. The earlier generators concatenate it with a file name,
	 * while the later ones write the same folder as a full literal path, so moving the folder
	 * means changing both forms.
	 */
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
	/**
	 * Fully qualified class names that the templates store as the peripheral's class. CMOS above
	 * and CMOS_VIRTUAL hold the same class name, so the two CMOS templates differ only in their
	 * file name.
	 */
	public static final String CMOS_VIRTUAL = "com.fensaro.devices.virtual.CMOSVirtual";
	public static final String DISPLAY_IBM = "com.fensaro.devices.javapos.DisplayFisicoJavaPOS";
	public static final String DISPLAY_LINUX = "com.fensaro.devices.linux.DisplayFisicoLinux";
	public static final String DISPLAY_GERTEC = "com.fensaro.devices.generic.DisplayFisicoCSI";
	public static final String DISPLAY_VIRTUAL = "com.fensaro.devices.virtual.DisplayVirtual";
	public static final String DISPLAY_TORRE = "com.fensaro.devices.javapos.DisplayJavaPOS";
	/**
	 * DISPLAY_TORRE and DISPLAY_OPERADOR name the same JavaPOS display class; the tower and
	 * operator templates differ only by the device name string placed in their parameter vector.
	 */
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
	
	/**
	 * Same class name as the generic PC keyboard constant above, so the two PC keyboard templates
	 * differ in key codes and bindings, not in the device class they name.
	 */
	public static final String TECLADO_ABNT2 = "com.fensaro.devices.generic.TecladoPC";

	/**
	 * Opens the log at pLogFile, writes a header, runs the other-currencies generator and closes
	 * the log. Generators catch their own errors, so the IOException handled here comes only from
	 * opening, writing or closing the log. Nothing is rethrown, so the caller cannot tell from the
	 * return whether any step failed.
	 */
	public void criaTemplates(String pLogFile) 
	{
		try 
		{
			// FileWriter replaces any existing log at this path. This must succeed before a
			// generator runs, because each generator writes its own path to fileLog as its first
			// step.
			fileLog = new FileWriter(pLogFile);
			// Header written once. Each generator then appends its template path on its own line
			// before trying to write the file, so the log lists every template that was started,
			// whether or not it was completed.
			fileLog.write("Templates Criados \n \n");

			// The only generator invoked here. Any other gera* method has to be called between the
			// open above and the close below, while fileLog is a live writer.
			geraTemplateOutrasMoedas();
			
			// Generators write to the log without flushing, so their lines are guaranteed to reach
			// disk only when this close flushes the writer.
			fileLog.close();
		} 
		catch (IOException e) 
		{
			// Only log failures arrive here; errors inside a generator are caught and printed
			// inside that generator and never propagate to this catch.
			CSIDebug.println("CriadorTemplates :: criaTemplates -> IOException");
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Writes the scale template: logical name BALANCA_PRINCIPAL, the scale class and five
	 * DadoOpcaoVetor entries whose local names give their order, port, baud rate, data bits,
	 * parity and stop bits. Conversion and I/O errors are printed and swallowed, so a caller
	 * continues with the next step.
	 */
	private void geraTemplateBalancaToledoWindows() 
	{
		try 
		{
			// Path built from PATH plus a fixed file name and stored in the shared field, so the
			// log line, debug line and writer below all use exactly this value.
			file = PATH + "BalancaToledoWindows.xml";
			// The path is logged before the file is opened or anything is converted, so a log line
			// records that the attempt started, not that the template was produced.
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> Criando Template XML = " + file);
			
			// Opened before the data object is built, so if conversion fails later the file at
			// this path has already been truncated and may be left empty.
			fileW = new FileWriter(file);
			// Configuration holder for one peripheral, carrying a logical name, the implementing
			// class name and a parameter list wrapped in a DadoVetor.
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();

			dadoOpcaoVetor.setNomeLogico("BALANCA_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse(BALANCA_TOLEDO);

			// One DadoOpcaoVetor per setting; the text value goes into its codigo, so every value,
			// including numbers such as 2400, is stored as a string.
			DadoOpcaoVetor opcaoPorta = new DadoOpcaoVetor();
			DadoOpcaoVetor opcaoBaudRate = new DadoOpcaoVetor();
			DadoOpcaoVetor opcaoBits = new DadoOpcaoVetor();
			DadoOpcaoVetor opcaoParidade = new DadoOpcaoVetor();
			DadoOpcaoVetor opcaoStopBits = new DadoOpcaoVetor();

			opcaoPorta.setCodigo("COM2");
			opcaoBaudRate.setCodigo("2400");
			opcaoBits.setCodigo("8");
			opcaoParidade.setCodigo("N");
			opcaoStopBits.setCodigo("1");

			// Vector keeps insertion order, so these five calls fix the order of the parameter
			// entries handed to the converter: port first, stop bits last.
			vetor.addElement(opcaoPorta);
			vetor.addElement(opcaoBaudRate);
			vetor.addElement(opcaoBits);
			vetor.addElement(opcaoParidade);
			vetor.addElement(opcaoStopBits);

			// The Vector is handed over only after all five adds; DadoVetor wraps it and
			// setParametros stores that wrapper, not the Vector itself, in the configuration.
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);

			// Converts the whole configuration, nested DadoVetor and its DadoOpcaoVetor entries
			// included, into one JDOM Document.
			doc = o2x.convert(dadoOpcaoVetor);
			// A string form of the document is kept in the shared xml field; the file itself is
			// written from doc by the outputter below, not from this string.
			xml = doc.toString();

			outputter = new XMLOutputter();
			// XMLOutputter streams the document into fileW; the characters may still sit in the
			// writer's buffer until the close that follows.
			outputter.output(doc, fileW);

			// Closing flushes the buffered output; the template file is complete on disk only
			// after this call.
			fileW.close();
		} 
		catch (ExcecaoParametroInvalido e) 
		{
			// Conversion errors are printed with a method tag and not rethrown, so the caller sees
			// a normal return.
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} 
		catch (IOException e) 
		{
			// IOException covers the log write, opening, writing and closing the template; it is
			// printed and swallowed like the conversion error above.
			CSIDebug.println("Criador Templates :: geraTemplateBalancaToledo -> IOException");
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Writes the CMOS template: logical name CMOS_PRINCIPAL, the class held in CMOS and one
	 * DadoOpcaoVetor parameter whose codigo is a data file name.
	 */
	private void geraTemplateCMOS() 
	{
		try 
		{
			file = PATH + "CMOS.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateCMOS -> Criando Template XML = " + file);
			
			// FileWriter truncates any previous CMOS template at this path before the new content
			// is built.
			fileW = new FileWriter(file);

			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();

			dadoOpcaoVetor.setNomeLogico("CMOS_PRINCIPAL");
			// CMOS holds the same class name as CMOS_VIRTUAL, so this template and the next one
			// name the same implementation under the same logical name.
			dadoOpcaoVetor.setNomeClasse(CMOS);

			DadoOpcaoVetor opcaoArquivo = new DadoOpcaoVetor();

			// The single parameter is the bare file name cmos.dat with no folder part, stored as a
			// codigo text.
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
	 * Produces the same configuration as the CMOS template, logical name, class and cmos.dat
	 * parameter, written to CMOSVirtual.xml through the CMOS_VIRTUAL constant.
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
	 * Writes the communication settings template. A ConfComunicacao is built from fixed connection
	 * values and a new ConjuntoArquivoSistema, then backup, local, batch, configuration, database
	 * and upload folders and a sleep interval are set, and the object returned by getDado is
	 * serialized instead of ConfComunicacao itself.
	 */
	private void geraTemplateConfComunicacao() 
	{
		try 
		{
			// The new instance is not kept, so this call runs only for whatever its constructor
			// does; it happens before any of the configuration objects below are built.
			new ConcentradorCadastrosP2K();
	    
			file = PATH + "ConfComunicacao.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateConfComunicacao -> Criando Template XML = " + file);
			fileW = new FileWriter(file);

			// This default instance is replaced by the full constructor call below before anything
			// reads it.
			ConfComunicacao confComunicacao = new ConfComunicacao();
			
			final boolean perifericosVirtuais = false;
			final boolean limpaCmos = false;
			// Separator of the running platform, so the folder strings below use backslashes on
			// Windows and slashes on Linux; the template therefore depends on where this tool
			// runs.
			String sep = File.separator;

			// Another constructor-only call whose instance is dropped; it runs before
			// ConjuntoArquivoSistema is created.
			new ParametrosInternacionalizacao();
			// A fresh file-set object handed to ConfComunicacao as its last constructor argument.
			ConjuntoArquivoSistema conjuntoArquivoSistema = new ConjuntoArquivoSistema();
			// Fixed connection settings passed positionally, including the separator and the file
			// set; several arguments share the types int and String, so their order must follow
			// the ConfComunicacao constructor exactly.
			confComunicacao = new ConfComunicacao(10, 10, 100,
			                                      "spServer", 5000, 
			                                      "ServidorComponentesSP",
			                                      "192.168.1.216", 3001, sep,
			                                      "p2k", 
			                                      "k2p",
			                                      "spServer", 
			                                      21, 
			                                      conjuntoArquivoSistema);
			
			// Backup base built as separator, root folder, separator, backupTLog: it starts with a
			// separator and has none at the end.
			confComunicacao.setBaseArquivosBackup(sep + "p2k" + sep + "backupTLog");
			// Local directory ends with a separator after bin, unlike the backup base, so callers
			// that append a file name to it get a well-formed path.
			confComunicacao.setDiretorioLocal(sep + "p2k" + sep + "bin" + sep);

			// Same construction written with File.separator; with a slash separator the batch path
			// reads as root folder, then ftp, sp, download and batch, each preceded by a slash.
			confComunicacao.setDiretorioLote(File.separator + "p2k" + File.separator
                                                   + "ftp" + File.separator
                                                   + "sp" +File.separator
                                                   + "download" + File.separator
                                                   + "batch");

			// Here folders are given as separator-free segment arrays; this array holds the same
			// four segments that end the batch path above.
			String[] diretorio = {"ftp","sp","download","batch"};
			confComunicacao.setDiretorioConfiguracao(diretorio);

			// Database folder as five segments ending in database and main, one deeper than the
			// batch array.
			String[] diretorio3 = {"ftp","sp","download","database","main"};
			confComunicacao.setDiretorioBases(diretorio3);
			
			// Upload folder as three segments, ftp, sp and upload, outside the download tree used
			// above.
			String[] diretorio4 = {"ftp","sp","upload"};
			confComunicacao.setDiretorioUpload(diretorio4);

			// Both local-path settings are set to null, so the serialized data carries no value
			// for them.
			String vArquivos = null;
			confComunicacao.setCaminhoArquivosLocais(vArquivos);

			// Sleep interval for the information-receiving process, passed as the int 100.
			int tempoSleepProcessoRecInformacoes = 100;  
			confComunicacao.setTempoSleepProcessoRecInformacoes(tempoSleepProcessoRecInformacoes );

			String vArquivosDisponiveis = null;
			confComunicacao.setCaminhoArquivosLocaisDisponiveis(vArquivosDisponiveis);

			// getDado returns the data view of the configuration; that object, not
			// confComunicacao, is what the converter writes.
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
	 * Writes the terminal settings template. Only the change-fund usage mode and amount are set;
	 * every other DadosConfPDV field keeps the value its constructor gives it when the object is
	 * converted.
	 */
	private void geraTemplateConfPDV() 
	{
		try 
		{
			// Constructor-only call again; the instance is discarded.
			new ConcentradorCadastrosP2K();
		    
			file = PATH + "ConfPDV.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateConfPDV -> Criando Template XML = " + file);
			fileW = new FileWriter(file);

			// New settings object; only the two fields set below are given values in this method.
			DadosConfPDV dadosConfPDV = new DadosConfPDV();
			DadoString dadoUsoFundoTroco= new DadoString();
			// Mode stored as text inside a DadoString; the exact string is what the template
			// carries.
			dadoUsoFundoTroco.setValor("DigitaFundoTroco");
			dadosConfPDV.setUsoFundoTroco(dadoUsoFundoTroco);
			DadoCSIBigDecimal dadoValorFundoTroco = new DadoCSIBigDecimal();
			// The amount is built from the text 2000.00, so it carries the two decimal places as
			// written rather than a binary floating value.
			dadoValorFundoTroco.setValor(new CSIBigDecimal("2000.00"));
			dadosConfPDV.setValorFundoTroco(dadoValorFundoTroco);
			
			// The DadosConfPDV object itself is converted, so its fields become the document
			// content directly, without a DadoVetor wrapper.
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
	 * Writes a generic display template whose four parameters are plain Strings rather than
	 * DadoOpcaoVetor wrappers: a device path followed by three numeric texts, in that order.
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
			
			// Added as raw Strings; the scale template puts each value in a DadoOpcaoVetor codigo
			// instead, so the two parameter Vectors hold different element types.
			vetor.addElement("/dev/disp_csi");
			vetor.addElement("1");
			vetor.addElement("251");
			vetor.addElement("252");
			
			// Vector wrapped and attached only after the four adds, which fixes their order.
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
	 * Writes the JavaPOS display template: logical name DISPLAY_PRINCIPAL, the JavaPOS display
	 * class and one DadoOpcaoVetor parameter.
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

			// The device name defaultDisplay goes into a DadoOpcaoVetor codigo, the same wrapping
			// the JavaPOS card reader and drawer templates use for their device names.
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
	 * Writes the operator display template using the JavaPOS display class held in
	 * DISPLAY_OPERADOR and a single plain-String parameter.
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

			// A single plain String, OperatorDisplay; the tower template uses the same class with
			// TowerDisplay, so this string is what tells the two apart.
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


	/**
	 * Writes the tower display template: same logical name and class as the operator template, one
	 * plain-String parameter TowerDisplay.
	 */
	private void geraTemplateDisplayTorre() {
		try {
			// Path written in full; its folder is the one in PATH, so the file lands beside the
			// templates built from that constant.
			file = "c:\\p2k\\templates\\DisplayTorre.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateDisplayTorre -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("DISPLAY_PRINCIPAL");
			// Class given as a literal with the value of DISPLAY_TORRE; changing that constant
			// does not change this template.
			confPerif.setNomeClasse("com.fensaro.devices.javapos.DisplayJavaPOS");
			// TowerDisplay is the only parameter, added as a plain String.
			p.addElement("TowerDisplay");
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateDisplayTorre -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateDisplayTorre -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Writes the virtual display template: logical name DISPLAY_PRINCIPAL, the virtual display
	 * class and an empty parameter Vector.
	 */
	private void geraTemplateDisplayVirtual() {
		try {
			file = "c:\\p2k\\templates\\DisplayVirtual.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateDisplayVirtual -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("DISPLAY_PRINCIPAL");
			// Class literal with the value of DISPLAY_VIRTUAL.
			confPerif.setNomeClasse("com.fensaro.devices.virtual.DisplayVirtual");
			// The empty Vector is still wrapped and set, so the configuration carries an empty
			// parameter list rather than no list.
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateDisplayVirtual -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateDisplayVirtual -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Virtual cash drawer template with the same shape as the virtual display: logical name
	 * GAVETA_PRINCIPAL, the virtual drawer class and an empty parameter Vector.
	 */
	private void geraTemplateGavetaVirtual() {
		try {
			file = "c:\\p2k\\templates\\GavetaVirtual.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateGavetaVirtual -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("GAVETA_PRINCIPAL");
			// Class literal with the value of GAVETA_VIRTUAL.
			confPerif.setNomeClasse("com.fensaro.devices.virtual.GavetaVirtual");
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateGavetaVirtual -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateGavetaVirtual -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Writes a cheque printer template with five plain-String serial values in the same order as
	 * the scale template, port first and stop bits last, without DadoOpcaoVetor wrappers.
	 */
	private void geraTemplateImpressoraChequePertoWindows() {
		try {
			file = "c:\\p2k\\templates\\ImpressoraChequePertoWindows.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraChequePertoWindows -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("IMPRESSORA_CHEQUE");
			confPerif.setNomeClasse("com.fensaro.devices.perto.ImpressoraChequePerto");
			// Port and speed are COM1 and 4800 here, where the scale template uses COM2 and 2400;
			// the last three values match it.
			p.addElement("COM1");
			p.addElement("4800");
			p.addElement("8");
			p.addElement("N");
			p.addElement("1");
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraChequePertoWindows -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraChequePertoWindows -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Virtual cheque printer: logical name IMPRESSORA_CHEQUE, the virtual class and an empty
	 * parameter Vector.
	 */
	private void geraTemplateImpressoraChequeVirtual() {
		try {
			file = "c:\\p2k\\templates\\ImpressoraChequeVirtual.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraChequeVirtual -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("IMPRESSORA_CHEQUE");
			confPerif.setNomeClasse("com.fensaro.devices.virtual.ImpressoraChequeVirtual");
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraChequeVirtual -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraChequeVirtual -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Virtual fiscal printer under logical name IMPRESSORA_PRINCIPAL with no parameters; the
	 * hardware fiscal printer templates below use the same logical name.
	 */
	private void geraTemplateImpressoraFiscalVirtual() {
		try {
			file = "c:\\p2k\\templates\\ImpressoraFiscalVirtual.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalVirtual -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("IMPRESSORA_PRINCIPAL");
			confPerif.setNomeClasse("com.fensaro.devices.virtual.ImpressoraFiscalVirtual");
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalVirtual -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalVirtual -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Fiscal printer template with five DadoOpcaoVetor serial settings in the scale template's
	 * order, with its own speed and fifth value.
	 */
	private void geraTemplateImpressoraFiscalBematechWindows() {
		try {
			file = "c:\\p2k\\templates\\ImpressoraFiscalBematechWindows.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalBematechWindows -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			DadoOpcaoVetor dado1 = new DadoOpcaoVetor();
			DadoOpcaoVetor dado2 = new DadoOpcaoVetor();
			DadoOpcaoVetor dado3 = new DadoOpcaoVetor();
			DadoOpcaoVetor dado4 = new DadoOpcaoVetor();
			DadoOpcaoVetor dado5 = new DadoOpcaoVetor();
			
			confPerif.setNomeLogico("IMPRESSORA_PRINCIPAL");
			confPerif.setNomeClasse("com.fensaro.devices.bematech.ImpressoraFiscalBematechMP20FI2");
			// dado1 to dado5 hold COM2, 9600, 8, N and 2; the addElement calls below keep that
			// order in the Vector.
			dado1.setCodigo("COM2");
			dado2.setCodigo("9600");
			dado3.setCodigo("8");
			dado4.setCodigo("N");
			dado5.setCodigo("2");
			p.addElement(dado1);
			p.addElement(dado2);
			p.addElement(dado3);
			p.addElement(dado4);
			p.addElement(dado5);
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalBematechWindows -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalBematechWindows -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Fiscal printer template with five plain-String serial values under logical name
	 * IMPRESSORA_PRINCIPAL.
	 */
	private void geraTemplateImpressoraFiscalSchalterWindows() {
		try {
			file = "c:\\p2k\\templates\\ImpressoraFiscalSchalterWindows.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalSchalterWindows -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("IMPRESSORA_PRINCIPAL");
			confPerif.setNomeClasse("com.fensaro.devices.schalter.ImpressoraFiscalSchalter");
			p.addElement("COM2");
			p.addElement("9600");
			p.addElement("8");
			// Fourth value E, where the other five-value serial templates in this class use N.
			p.addElement("E");
			p.addElement("1");
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalSchalterWindows -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalSchalterWindows -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * JavaPOS card reader template: logical name LEITOR_CARTAO and one DadoOpcaoVetor parameter.
	 */
	private void geraTemplateLeitorCartaoIBM() {
		try {
			file = "c:\\p2k\\templates\\LeitorCartaoIBM.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoIBM -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			DadoOpcaoVetor dado1 = new DadoOpcaoVetor();
			
			confPerif.setNomeLogico("LEITOR_CARTAO");
			confPerif.setNomeClasse("com.fensaro.devices.javapos.LeitorCartaoJavaPOS");
			// Device name defaultMSR carried as a codigo, as the JavaPOS display and drawer
			// templates do with theirs.
			dado1.setCodigo("defaultMSR");
			p.addElement(dado1);
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoIBM -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoIBM -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Cheque printer template for the hardware class named in the literal below, with logical name
	 * IMPRESSORA_CHEQUE and no parameters.
	 */
	private void geraTemplateImpressoraChequeIBM() {
		try {
			file = "c:\\p2k\\templates\\ImpressoraChequeIBM.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraChequeIBM -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("IMPRESSORA_CHEQUE");
			confPerif.setNomeClasse("com.fensaro.devices.ibm.ImpressoraChequeIBM85");
			// Empty Vector: the class name alone configures this device in the template.
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraChequeIBM -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraChequeIBM -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Fiscal printer template under IMPRESSORA_PRINCIPAL for the class in the literal below, with
	 * an empty parameter list.
	 */
	private void geraTemplateImpressoraFiscalIBM() {
		try {
			file = "c:\\p2k\\templates\\ImpressoraFiscalIBM.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalIBM -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("IMPRESSORA_PRINCIPAL");
			confPerif.setNomeClasse("com.fensaro.devices.ibm.ImpressoraFiscalIBM85");
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalIBM -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateImpressoraFiscalIBM -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * JavaPOS cash drawer template under GAVETA_PRINCIPAL with one DadoOpcaoVetor parameter.
	 */
	private void geraTemplateGavetaIBM() {
		try {
			file = "c:\\p2k\\templates\\GavetaIBM.xml";
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateGavetaIBM -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			DadoOpcaoVetor dado1 = new DadoOpcaoVetor();
			
			confPerif.setNomeLogico("GAVETA_PRINCIPAL");
			confPerif.setNomeClasse("com.fensaro.devices.javapos.GavetaJavaPOS");
			// Device name defaultDrawer carried as a codigo text.
			dado1.setCodigo("defaultDrawer");
			p.addElement(dado1);
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch(ExcecaoParametroInvalido epi) {
			CSIDebug.println("Criador Templates :: geraTemplateGavetaIBM -> ExcecaoParametroInvalido");
			CSIDebug.println(epi);
		} catch(IOException ioe) {
			CSIDebug.println("Criador Templates :: geraTemplateGavetaIBM -> IOException");
			CSIDebug.println(ioe);
		}
	}

	/**
	 * Gera o template de configurações do leitor de cartão Perto
	 */
	private void geraTemplateLeitorCartaoPertoWindows()
	{
		// Writes six plain-String parameters: the five serial values in the order the other serial
		// templates use, followed by a sixth value.
		try
		{
			file = "c:\\p2k\\templates\\LeitorCartaoPertoWindows.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoPertoWindows -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Monta o dados de opcao
			dadoOpcaoVetor.setNomeLogico("LEITOR_CARTAO");
			dadoOpcaoVetor.setNomeClasse("com.fensaro.devices.perto.LeitorCartaoPertoChek");
			vetor.addElement("COM1");
			vetor.addElement("4800");
			vetor.addElement("8");
			vetor.addElement("N");
			vetor.addElement("1");
			// Sixth value 20, added after the five serial settings and, like them, as a plain
			// String.
			vetor.addElement("20");
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			
			// Salva em xml
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoPertoWindows -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoPertoWindows -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Gera o template de configurações do leitor de cartão Verifone
	 */
	private void geraTemplateLeitorCartaoVerifoneWindows()
	{
		// Writes eight DadoOpcaoVetor parameters: five serial settings, the value 20 and two
		// message texts, in that order.
		try
		{
			file = "c:\\p2k\\templates\\LeitorCartaoVerifoneWindows.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoVerifoneWindows -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Monta o dados de opcao
			dadoOpcaoVetor.setNomeLogico("LEITOR_CARTAO");
			dadoOpcaoVetor.setNomeClasse("com.fensaro.devices.verifone.LeitorCartaoVerifone");
			DadoOpcaoVetor dadoOpcao1 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao2 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao3 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao4 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao5 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao6 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao7 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao8 = new DadoOpcaoVetor();
			// Serial values COM3, 1200, 7, E and 1, a different profile from the COM1 and COM2
			// templates.
			dadoOpcao1.setCodigo("COM3");
			dadoOpcao2.setCodigo("1200");
			dadoOpcao3.setCodigo("7");
			dadoOpcao4.setCodigo("E");
			dadoOpcao5.setCodigo("1");
			dadoOpcao6.setCodigo("20");
			// Two message texts in capitals, kept verbatim as codigo values after the numeric
			// settings.
			dadoOpcao7.setCodigo("PASSE O CARTAO");
			dadoOpcao8.setCodigo("SEJA BEM-VINDO");
			vetor.addElement(dadoOpcao1);
			vetor.addElement(dadoOpcao2);
			vetor.addElement(dadoOpcao3);
			vetor.addElement(dadoOpcao4);
			vetor.addElement(dadoOpcao5);
			vetor.addElement(dadoOpcao6);
			vetor.addElement(dadoOpcao7);
			vetor.addElement(dadoOpcao8);
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			
			// Salva em xml
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoVerifoneWindows -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoVerifoneWindows -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Gera o template de configurações do leitor de Cartão Virtual
	 */
	private void geraTemplateLeitorCartaoVirtual()
	{
		// Virtual card reader: logical name LEITOR_CARTAO, the virtual class and an empty
		// parameter Vector.
		try
		{
			file = "c:\\p2k\\templates\\LeitorCartaoVirtual.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoVirtual -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Monta o dados de opcao
			dadoOpcaoVetor.setNomeLogico("LEITOR_CARTAO");
			dadoOpcaoVetor.setNomeClasse("com.fensaro.devices.virtual.LeitorCartaoVirtual");
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			
			// Salva em xml
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoVirtual -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoVirtual -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Gera o template de configurações da Moeda padrão do cliente (real)
	 */
	private void geraTemplateMoedaPadrao()
	{
		// Builds one Moeda with the default currency code from Moeda.COD_MOEDA_PADRAO, symbol R$
		// and the value 1.00, sets its descriptive names and converts the Moeda directly rather
		// than a list.
		try
		{
			// Constructor-only call; the instance is dropped before the file is opened.
			new ConcentradorCadastrosP2K();
			file = "c:\\p2k\\templates\\MoedaPadrao.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateMoedaPadrao -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			// Monta o dados de opcao
			Moeda moeda = new Moeda("Real",Moeda.COD_MOEDA_PADRAO,"R$",new CSIBigDecimal("1.00"));
			// Description, plural and fraction names are literal text here, whereas the
			// other-currencies template reads them from Mensagens.
			moeda.setDescricao("Real brasileiro");
			moeda.setNomePlural("Reais");
			moeda.setNomeFracao("Centavo");
			moeda.setNomeFracaoPlural("Centavos");
			
			// Salva em xml
			doc = o2x.convert(moeda);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateMoedaPadrao -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateMoedaPadrao -> IOException");
			CSIDebug.println(e);
		}
		catch(ExcecaoP2k e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateMoedaPadrao -> ExcecaoP2k");
			CSIDebug.println(e);
		}
	}

	/**
	 * Gera o template de outras moedas para o cliente
	 */
	private void geraTemplateOutrasMoedas()
	{
		// Builds three Moeda entries with codes 002, 003 and 004, reads every name and description
		// from Mensagens by key, collects them in one Vector and converts it wrapped in a
		// DadoVetor, so the file holds a list of currencies.
		try
		{
			// Constructor-only call before the file is opened; the instance is not kept.
			new ConcentradorCadastrosP2K();
			file = "c:\\p2k\\templates\\OutrasMoedas.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateOutrasMoedas -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			// List wrapper for the three currencies; it receives the filled Vector after the last
			// add.
			DadoVetor dadoMoedas = new DadoVetor();
			Vector moedas = new Vector();
			// A single variable is reused: each Moeda is added to the Vector before the next new,
			// so the list keeps three distinct objects in the order 002, 003, 004.
			Moeda moeda;
			
			// Monta o dados de opcao
			moeda = new Moeda(Mensagens.getDescricao("INST049"),"002","US$",new CSIBigDecimal("1.90"));
			moeda.setDescricao(Mensagens.getDescricao("INST050"));
			moeda.setNomePlural(Mensagens.getDescricao("INST051"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST052"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST053"));
			moedas.addElement(moeda);

			// Second currency, code 003, reads keys INST054 to INST058 in the same positions the
			// first used INST049 to INST053.
			moeda = new Moeda(Mensagens.getDescricao("INST054"),"003","L$",new CSIBigDecimal("3.10"));
			moeda.setDescricao(Mensagens.getDescricao("INST055"));
			moeda.setNomePlural(Mensagens.getDescricao("INST056"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST057"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST058"));
			moedas.addElement(moeda);
		
			// Third currency, code 004, keys INST059 to INST063; its symbol is a Unicode escape,
			// encoded with the platform default charset when FileWriter writes it.
			moeda = new Moeda(Mensagens.getDescricao("INST059"),"004","\u0080",new CSIBigDecimal("2.00"));
			moeda.setDescricao(Mensagens.getDescricao("INST060"));
			moeda.setNomePlural(Mensagens.getDescricao("INST061"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST062"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST063"));
			moedas.addElement(moeda);
			// Wrapped after all three adds, so setValor receives the complete list.
			dadoMoedas.setValor(moedas);
			
			// Salva em xml
			doc = o2x.convert(dadoMoedas);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateOutrasMoedas -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateOutrasMoedas -> IOException");
			CSIDebug.println(e);
		}
		catch(ExcecaoP2k e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateOutrasMoedas -> ExcecaoP2k");
			CSIDebug.println(e);
		}
	}

	/**
	 * Gera o template de configurações do pin-pad Verifone para o ambiente windows
	 */
	private void geraTemplatePinVerifoneWindows()
	{
		// Writes ten DadoOpcaoVetor parameters: five serial settings, the value 30, three display
		// texts and a final sixteen-character value, in that order.
		try
		{
			file = "c:\\p2k\\templates\\PinVerifoneWindows.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplatePinVerifoneWindows -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Monta o dados de opcao
			dadoOpcaoVetor.setNomeLogico("PIN_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse("com.fensaro.devices.verifone.PinVerifone");
			DadoOpcaoVetor dadoOpcao1 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao2 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao3 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao4 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao5 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao6 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao7 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao8 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao9 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao10 = new DadoOpcaoVetor();
			// COM3, 1200, 7, E and 1, the same serial profile as the eight-value card reader
			// template, followed by 30 where that template has 20.
			dadoOpcao1.setCodigo("COM3");
			dadoOpcao2.setCodigo("1200");
			dadoOpcao3.setCodigo("7");
			dadoOpcao4.setCodigo("E");
			dadoOpcao5.setCodigo("1");
			dadoOpcao6.setCodigo("30");
			// Three display texts, then the sixteen-character value last; the addElement order
			// below fixes their positions.
			dadoOpcao7.setCodigo("SUPERMERCADO P2K");
			dadoOpcao8.setCodigo("DIGITE A SENHA");
			dadoOpcao9.setCodigo("*** AGUARDE ***");
			dadoOpcao10.setCodigo("0000000000000000");
			vetor.addElement(dadoOpcao1);
			vetor.addElement(dadoOpcao2);
			vetor.addElement(dadoOpcao3);
			vetor.addElement(dadoOpcao4);
			vetor.addElement(dadoOpcao5);
			vetor.addElement(dadoOpcao6);
			vetor.addElement(dadoOpcao7);
			vetor.addElement(dadoOpcao8);
			vetor.addElement(dadoOpcao9);
			vetor.addElement(dadoOpcao10);
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			
			// Salva em xml
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplatePinVerifoneWindows -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplatePinVerifoneWindows -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Gera o template de configurações do pin-pad para o ambiente windows
	 */
	private void geraTemplatePinWindows()
	{
		try
		{
			// Pin pad template with two plain-String parameters, the port COM1 and the value 20.
			file = "c:\\p2k\\templates\\PinWindows.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplatePinWindows -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Monta o dados de opcao
			dadoOpcaoVetor.setNomeLogico("PIN_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse("com.fensaro.devices.multibank.PinMultiBank");
			vetor.addElement("COM1");
			vetor.addElement("20");
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			
			// Salva em xml
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplatePinWindows -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplatePinWindows -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Gera o template de configurações do Scanner
	 */
	private void geraTemplateScanner()
	{
		try
		{
			// JavaPOS scanner template under SCANNER_PRINCIPAL with one parameter.
			file = "c:\\p2k\\templates\\Scanner.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateScanner -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Monta o dados de opcao
			dadoOpcaoVetor.setNomeLogico("SCANNER_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse("com.fensaro.devices.javapos.ScannerJavaPOS");
			// Plain String parameter, unlike the DadoOpcaoVetor form the JavaPOS drawer, display
			// and card reader templates use for their device names.
			vetor.addElement("defaultScanner");
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			
			// Salva em xml
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateScanner -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateScanner -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Gera o template de configurações do Scanner Serial Windows
	 */
	private void geraTemplateScannerSerialWindows()
	{
		try
		{
			// Serial scanner template under SCANNER_PRINCIPAL with five DadoOpcaoVetor serial
			// values.
			file = "c:\\p2k\\templates\\ScannerSerialWindows.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateScannerSerialWindows -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Monta o dados de opcao
			dadoOpcaoVetor.setNomeLogico("SCANNER_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse("com.fensaro.devices.generic.ScannerSerial");
			DadoOpcaoVetor dadoOpcao1 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao2 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao3 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao4 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao5 = new DadoOpcaoVetor();
			// COM4, 9600, 8, N and 1, added below in this order.
			dadoOpcao1.setCodigo("COM4");
			dadoOpcao2.setCodigo("9600");
			dadoOpcao3.setCodigo("8");
			dadoOpcao4.setCodigo("N");
			dadoOpcao5.setCodigo("1");
			vetor.addElement(dadoOpcao1);
			vetor.addElement(dadoOpcao2);
			vetor.addElement(dadoOpcao3);
			vetor.addElement(dadoOpcao4);
			vetor.addElement(dadoOpcao5);
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			
			// Salva em xml
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateScannerSerialWindows -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateScannerSerialWindows -> IOException");
			CSIDebug.println(e);
		}
	}

	/**
	 * Gera o template de configurações do Scanner Virtual
	 */
	private void geraTemplateScannerVirtual()
	{
		try
		{
			// Virtual scanner template: logical name SCANNER_PRINCIPAL, a class-name literal
			// instead of a constant, and an empty parameter list.
			file = "c:\\p2k\\templates\\ScannerVirtual.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateScannerVirtual -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Monta o dados de opcao
			dadoOpcaoVetor.setNomeLogico("SCANNER_PRINCIPAL");
			dadoOpcaoVetor.setNomeClasse("");
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			
			// Salva em xml
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateScannerVirtual -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		}
		catch(IOException e)
		{
			CSIDebug.println("Criador Templates :: geraTemplateScannerVirtual -> IOException");
			CSIDebug.println(e);
		}
	}

    /**
     * Writes the 42-slot PC keyboard template in three phases. It defines ConfTecla entries from
     * AWT KeyEvent codes with labels, codes and finalizer flags for the numeric and alphanumeric
     * modes; inside a transaction it looks up state/macro-operation pairs and attaches them to
     * keys as ParamConfTecla; then it converts every key except index 29, commits and writes the
     * keyboard object as XML.
     */
    private void geraTemplateTecladoGertec() {
        try {
            file = "c:\\p2k\\templates\\TecladoGertec.xml";
            fileLog.write(file + "\n");
            CSIDebug.println("Criador Templates :: geraTemplateTecladoGertec -> Criando Template XML = " + file);
            fileW = new FileWriter(file);
            // Keyboard configuration: besides class and logical name it carries keyboard and
            // layout texts and, later, the key list set through setTeclas.
            DadoOpcaoVetorConfTeclado dadoOpcaoVetorTeclado = new DadoOpcaoVetorConfTeclado();

            dadoOpcaoVetorTeclado.setNomeClasse("com.fensaro.devices.generic.TecladoPC");
            dadoOpcaoVetorTeclado.setNomeLogico("TECLADO_PRINCIPAL");
            // Keyboard name and layout are free texts; the ABNT2 template below uses the same
            // layout text.
            dadoOpcaoVetorTeclado.setTeclado("TecladoPC");
            dadoOpcaoVetorTeclado.setLayout("Teclado Gertec");

            // Array length fixes the slot count at 42, indices 0 to 41; every slot is filled
            // before the conversion loop, which reads all of them except 29.
            ConfTecla tecla[] = new ConfTecla[42];

			/* 00	entra */
            tecla[0] = new ConfTecla(KeyEvent.VK_U);
            tecla[0].setRotuloNumerico("ENTRA");
            tecla[0].setRotuloAlfaNumerico("ENTRA");
            // Finalizer flags are true for the command keys and false for LIMPA, the digits, the
            // decimal key and BS, in both modes.
            tecla[0].setFinalizadoraNumerico(true);
            tecla[0].setFinalizadoraAlfanumerico(true);
            tecla[0].setCodigoAlfanumerico("ENTRA");
            tecla[0].setCodigoNumerico("ENTRA");

            /* 01	volta */
            tecla[1] = new ConfTecla(KeyEvent.VK_F4);
            tecla[1].setRotuloNumerico("VOLTA");
            tecla[1].setRotuloAlfaNumerico("VOLTA");
            tecla[1].setFinalizadoraNumerico(true);
            tecla[1].setFinalizadoraAlfanumerico(true);
            tecla[1].setCodigoAlfanumerico("VOLTA");
            tecla[1].setCodigoNumerico("VOLTA");

            /* 02	total */
            tecla[2] = new ConfTecla(KeyEvent.VK_F5);
            tecla[2].setRotuloNumerico("TOTAL");
            tecla[2].setRotuloAlfaNumerico("TOTAL");
            tecla[2].setFinalizadoraNumerico(true);
            tecla[2].setFinalizadoraAlfanumerico(true);
            tecla[2].setCodigoAlfanumerico("TOTAL");
            tecla[2].setCodigoNumerico("TOTAL");

            /* 03	dinheiro */
            tecla[3] = new ConfTecla(KeyEvent.VK_V);
            tecla[3].setRotuloNumerico("DINHEIRO");
            tecla[3].setRotuloAlfaNumerico("DINHEIRO");
            tecla[3].setFinalizadoraNumerico(true);
            tecla[3].setFinalizadoraAlfanumerico(true);
            tecla[3].setCodigoAlfanumerico("DINHEIRO");
            tecla[3].setCodigoNumerico("DINHEIRO");

            /* 04	limpa */
            tecla[4] = new ConfTecla(KeyEvent.VK_F3);
            tecla[4].setRotuloNumerico("LIMPA");
            tecla[4].setRotuloAlfaNumerico("LIMPA");
            tecla[4].setFinalizadoraNumerico(false);
            tecla[4].setFinalizadoraAlfanumerico(false);
            tecla[4].setCodigoAlfanumerico("LIMPA");
            tecla[4].setCodigoNumerico("LIMPA");

            /* 05	vezes */
            tecla[5] = new ConfTecla(KeyEvent.VK_G);
            tecla[5].setRotuloNumerico("X");
            tecla[5].setRotuloAlfaNumerico("X");
            tecla[5].setFinalizadoraNumerico(true);
            tecla[5].setFinalizadoraAlfanumerico(true);
            tecla[5].setCodigoAlfanumerico("X");
            tecla[5].setCodigoNumerico("X");

            /* 06	fx */
            tecla[6] = new ConfTecla(KeyEvent.VK_BACK_SPACE);
            tecla[6].setRotuloNumerico("FX");
            tecla[6].setRotuloAlfaNumerico("FX");
            tecla[6].setFinalizadoraNumerico(true);
            tecla[6].setFinalizadoraAlfanumerico(true);
            tecla[6].setCodigoAlfanumerico("FX");
            tecla[6].setCodigoNumerico("FX");

            /* 07	fz */
            tecla[7] = new ConfTecla(KeyEvent.VK_ESCAPE);
            tecla[7].setRotuloNumerico("FZ");
            tecla[7].setRotuloAlfaNumerico("FZ");
            tecla[7].setFinalizadoraNumerico(true);
            tecla[7].setFinalizadoraAlfanumerico(true);
            tecla[7].setCodigoAlfanumerico("FZ");
            tecla[7].setCodigoNumerico("FZ");

            /* 08	reabertura */
            tecla[8] = new ConfTecla(KeyEvent.VK_HOME);
            tecla[8].setRotuloNumerico("REAB");
            tecla[8].setRotuloAlfaNumerico("REAB");
            tecla[8].setFinalizadoraNumerico(true);
            tecla[8].setFinalizadoraAlfanumerico(true);
            // Label and code may differ: REAB is the short label, REABERTURA the code stored for
            // both modes.
            tecla[8].setCodigoAlfanumerico("REABERTURA");
            tecla[8].setCodigoNumerico("REABERTURA");

            /* 09	funcao */
            tecla[9] = new ConfTecla(KeyEvent.VK_ADD);
            tecla[9].setRotuloNumerico("FUNCAO");
            tecla[9].setRotuloAlfaNumerico("FUNCAO");
            tecla[9].setFinalizadoraNumerico(true);
            tecla[9].setFinalizadoraAlfanumerico(true);
            tecla[9].setCodigoAlfanumerico("FUNCAO");
            tecla[9].setCodigoNumerico("FUNCAO");

            /* 10	cheque */
            tecla[10] = new ConfTecla(KeyEvent.VK_W);
            tecla[10].setRotuloNumerico("CHEQUE");
            tecla[10].setRotuloAlfaNumerico("CHEQUE");
            tecla[10].setFinalizadoraNumerico(true);
            tecla[10].setFinalizadoraAlfanumerico(true);
            tecla[10].setCodigoAlfanumerico("CHEQUE");
            tecla[10].setCodigoNumerico("CHEQUE");

            /* 11	cheque a prazo */
            tecla[11] = new ConfTecla(KeyEvent.VK_Z);
            // Label CH-PRE with code CHEQUEPRE, another case where label and code differ.
            tecla[11].setRotuloNumerico("CH-PRE");
            tecla[11].setRotuloAlfaNumerico("CH-PRE");
            tecla[11].setFinalizadoraNumerico(true);
            tecla[11].setFinalizadoraAlfanumerico(true);
            tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
            tecla[11].setCodigoNumerico("CHEQUEPRE");

            /* 12	cupom fiscal */
            tecla[12] = new ConfTecla(KeyEvent.VK_I);
            tecla[12].setRotuloNumerico("CUPOM");
            tecla[12].setRotuloAlfaNumerico("CUPOM");
            tecla[12].setFinalizadoraNumerico(true);
            tecla[12].setFinalizadoraAlfanumerico(true);
            tecla[12].setCodigoAlfanumerico("CUPOM");
            tecla[12].setCodigoNumerico("CUPOM");

            /* 13	convenio */
            tecla[13] = new ConfTecla(KeyEvent.VK_F7);
            tecla[13].setRotuloNumerico("CONV");
            tecla[13].setRotuloAlfaNumerico("CONV");
            tecla[13].setFinalizadoraNumerico(true);
            tecla[13].setFinalizadoraAlfanumerico(true);
            tecla[13].setCodigoAlfanumerico("CONVENIO");
            tecla[13].setCodigoNumerico("CONVENIO");

            /* 14	recebimento por faixa especial */
            tecla[14] = new ConfTecla(KeyEvent.VK_X);
            tecla[14].setRotuloNumerico("RECPLFAIXA");
            tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
            tecla[14].setFinalizadoraNumerico(true);
            tecla[14].setFinalizadoraAlfanumerico(true);
            // Codes may contain spaces, as PLANOS POR FAIXA does; they are stored verbatim.
            tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
            tecla[14].setCodigoNumerico("PLANOS POR FAIXA");

            /* 15	recebimento por dolar */
            tecla[15] = new ConfTecla(KeyEvent.VK_ENTER);
            tecla[15].setRotuloNumerico("DOLAR");
            tecla[15].setRotuloAlfaNumerico("DOLAR");
            tecla[15].setFinalizadoraNumerico(true);
            tecla[15].setFinalizadoraAlfanumerico(true);
            tecla[15].setCodigoAlfanumerico("DOLAR");
            tecla[15].setCodigoNumerico("DOLAR");

            /* 16	recebimento por euro */
            tecla[16] = new ConfTecla(KeyEvent.VK_M);
            tecla[16].setRotuloNumerico("EURO");
            tecla[16].setRotuloAlfaNumerico("EURO");
            tecla[16].setFinalizadoraNumerico(true);
            tecla[16].setFinalizadoraAlfanumerico(true);
            tecla[16].setCodigoAlfanumerico("EURO");
            tecla[16].setCodigoNumerico("EURO");

            /* Botões sem função pré-definida */

            /* 17	8 */
            tecla[17] = new ConfTecla(KeyEvent.VK_8);
            // Digit keys use the top-row KeyEvent codes; label and both codes are the digit itself
            // and both finalizer flags are false.
            tecla[17].setRotuloNumerico("8");
            tecla[17].setRotuloAlfaNumerico("8");
            tecla[17].setFinalizadoraNumerico(false);
            tecla[17].setCodigoAlfanumerico("8");
            tecla[17].setFinalizadoraAlfanumerico(false);
            tecla[17].setCodigoNumerico("8");

            /* 18	2 */
            tecla[18] = new ConfTecla(KeyEvent.VK_2);
            tecla[18].setRotuloNumerico("2");
            tecla[18].setRotuloAlfaNumerico("2");
            tecla[18].setFinalizadoraNumerico(false);
            tecla[18].setCodigoAlfanumerico("2");
            tecla[18].setFinalizadoraAlfanumerico(false);
            tecla[18].setCodigoNumerico("2");

            /* 19 5 */
            tecla[19] = new ConfTecla(KeyEvent.VK_5);
            tecla[19].setRotuloNumerico("5");
            tecla[19].setRotuloAlfaNumerico("5");
            tecla[19].setFinalizadoraNumerico(false);
            tecla[19].setCodigoAlfanumerico("5");
            tecla[19].setFinalizadoraAlfanumerico(false);
            tecla[19].setCodigoNumerico("5");

            /* 20 9 */
            tecla[20] = new ConfTecla(KeyEvent.VK_9);
            tecla[20].setRotuloNumerico("9");
            tecla[20].setRotuloAlfaNumerico("9");
            tecla[20].setFinalizadoraNumerico(false);
            tecla[20].setCodigoAlfanumerico("9");
            tecla[20].setFinalizadoraAlfanumerico(false);
            tecla[20].setCodigoNumerico("9");

            /* 21 3 */
            tecla[21] = new ConfTecla(KeyEvent.VK_3);
            tecla[21].setRotuloNumerico("3");
            tecla[21].setRotuloAlfaNumerico("3");
            tecla[21].setFinalizadoraNumerico(false);
            tecla[21].setCodigoAlfanumerico("3");
            tecla[21].setFinalizadoraAlfanumerico(false);
            tecla[21].setCodigoNumerico("3");

            /* 22 6 */
            tecla[22] = new ConfTecla(KeyEvent.VK_6);
            tecla[22].setRotuloNumerico("6");
            tecla[22].setRotuloAlfaNumerico("6");
            tecla[22].setFinalizadoraNumerico(false);
            tecla[22].setCodigoAlfanumerico("6");
            tecla[22].setFinalizadoraAlfanumerico(false);
            tecla[22].setCodigoNumerico("6");

            /* 23 7 */
            tecla[23] = new ConfTecla(KeyEvent.VK_7);
            tecla[23].setRotuloNumerico("7");
            tecla[23].setRotuloAlfaNumerico("7");
            tecla[23].setFinalizadoraNumerico(false);
            tecla[23].setCodigoAlfanumerico("7");
            tecla[23].setFinalizadoraAlfanumerico(false);
            tecla[23].setCodigoNumerico("7");

            /* 24 0 */
            tecla[24] = new ConfTecla(KeyEvent.VK_0);
            tecla[24].setRotuloNumerico("0");
            tecla[24].setRotuloAlfaNumerico("0");
            tecla[24].setFinalizadoraNumerico(false);
            tecla[24].setCodigoAlfanumerico("0");
            tecla[24].setFinalizadoraAlfanumerico(false);
            tecla[24].setCodigoNumerico("0");

            /* 25 1 */
            tecla[25] = new ConfTecla(KeyEvent.VK_1);
            tecla[25].setRotuloNumerico("1");
            tecla[25].setRotuloAlfaNumerico("1");
            tecla[25].setFinalizadoraNumerico(false);
            tecla[25].setCodigoAlfanumerico("1");
            tecla[25].setFinalizadoraAlfanumerico(false);
            tecla[25].setCodigoNumerico("1");

            /* 26 4 */
            tecla[26] = new ConfTecla(KeyEvent.VK_4);
            tecla[26].setRotuloNumerico("4");
            tecla[26].setRotuloAlfaNumerico("4");
            tecla[26].setFinalizadoraNumerico(false);
            tecla[26].setCodigoAlfanumerico("4");
            tecla[26].setFinalizadoraAlfanumerico(false);
            tecla[26].setCodigoNumerico("4");

            /* 27 ponto decimal*/
            tecla[27] = new ConfTecla(KeyEvent.VK_DELETE);
            // Decimal key on VK_DELETE: the numeric code is a comma while the alphanumeric code is
            // SDECIMAL, so the two modes carry different codes for the same key.
            tecla[27].setRotuloNumerico(",");
            tecla[27].setRotuloAlfaNumerico(",");
            tecla[27].setFinalizadoraNumerico(false);
            tecla[27].setCodigoAlfanumerico("SDECIMAL");
            tecla[27].setFinalizadoraAlfanumerico(false);
            tecla[27].setCodigoNumerico(",");

            /* 28	backspace */
            tecla[28] = new ConfTecla(KeyEvent.VK_F8);
            tecla[28].setRotuloNumerico("BS");
            tecla[28].setRotuloAlfaNumerico("BS");
            tecla[28].setFinalizadoraNumerico(false);
            tecla[28].setCodigoAlfanumerico("BS");
            tecla[28].setFinalizadoraAlfanumerico(false);
            tecla[28].setCodigoNumerico("BS");

            /* 29	sem configuracao; fica fora do template */
            tecla[29] = new ConfTecla(KeyEvent.VK_L);

            /* 30 consulta Item */
            tecla[30] = new ConfTecla(KeyEvent.VK_B);
            // From index 30 on, codes such as CONSULTA ITEM, CARREGA_ARQUIVO and CANCELA_ITEM are
            // longer identifiers than the labels shown.
            tecla[30].setRotuloNumerico("CONS ITEM");
            tecla[30].setRotuloAlfaNumerico("CONS ITEM");
            tecla[30].setFinalizadoraNumerico(true);
            tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
            tecla[30].setFinalizadoraAlfanumerico(true);
            tecla[30].setCodigoNumerico("CONSULTA ITEM");

            /* 31	repetir */
            tecla[31] = new ConfTecla(KeyEvent.VK_H);
            tecla[31].setRotuloNumerico("REPETE");
            tecla[31].setRotuloAlfaNumerico("REPETE");
            tecla[31].setFinalizadoraNumerico(true);
            tecla[31].setCodigoAlfanumerico("REPETE");
            tecla[31].setFinalizadoraAlfanumerico(true);
            tecla[31].setCodigoNumerico("REPETE");

            /* 32 carga de arquivo */
            tecla[32] = new ConfTecla(KeyEvent.VK_SUBTRACT);
            tecla[32].setRotuloNumerico("CARGA ARQ");
            tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
            tecla[32].setFinalizadoraNumerico(true);
            tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
            tecla[32].setFinalizadoraAlfanumerico(true);
            tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

            /* 33	cancelamento de item */
            tecla[33] = new ConfTecla(KeyEvent.VK_F1);
            tecla[33].setRotuloNumerico("CANC ITEM");
            tecla[33].setRotuloAlfaNumerico("CANC ITEM");
            tecla[33].setFinalizadoraNumerico(true);
            tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
            tecla[33].setFinalizadoraAlfanumerico(true);
            tecla[33].setCodigoNumerico("CANCELA_ITEM");

            /* 34 sub-total */
            tecla[34] = new ConfTecla(KeyEvent.VK_F5);
            tecla[34].setRotuloNumerico("SUB-TOTAL");
            tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
            tecla[34].setFinalizadoraNumerico(true);
            tecla[34].setFinalizadoraAlfanumerico(true);
            tecla[34].setCodigoAlfanumerico("SUBTOTAL");
            tecla[34].setCodigoNumerico("SUBTOTAL");

            /* 35	Cartão de credito */
            tecla[35] = new ConfTecla(KeyEvent.VK_O);
            tecla[35].setRotuloNumerico("CARTAO");
            tecla[35].setRotuloAlfaNumerico("CARTAO");
            tecla[35].setFinalizadoraNumerico(true);
            tecla[35].setFinalizadoraAlfanumerico(true);
            tecla[35].setCodigoAlfanumerico("TEFCREDITO");
            tecla[35].setCodigoNumerico("TEFCREDITO");

            /* 36 Cartão de debito */
            tecla[36] = new ConfTecla(KeyEvent.VK_J);
            tecla[36].setRotuloNumerico("TEF");
            tecla[36].setRotuloAlfaNumerico("TEF");
            tecla[36].setFinalizadoraNumerico(true);
            tecla[36].setFinalizadoraAlfanumerico(true);
            tecla[36].setCodigoAlfanumerico("TEFDEBITO");
            tecla[36].setCodigoNumerico("TEFDEBITO");

            /* 37	Resgate de pedido */
            tecla[37] = new ConfTecla(KeyEvent.VK_C);
            tecla[37].setRotuloNumerico("RESG PEDIDO");
            tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
            tecla[37].setFinalizadoraNumerico(true);
            tecla[37].setFinalizadoraAlfanumerico(true);
            tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
            tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

            /* 38 emite leitura */
            tecla[38] = new ConfTecla(KeyEvent.VK_UP);
            tecla[38].setRotuloNumerico("EMITE LEITURA");
            tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
            tecla[38].setFinalizadoraNumerico(true);
            tecla[38].setFinalizadoraAlfanumerico(true);
            tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
            tecla[38].setCodigoNumerico("EMITE_LEITURA");

	        /* 39 pausa de pdv*/
            tecla[39] = new ConfTecla(KeyEvent.VK_PAGE_UP);
            tecla[39].setRotuloNumerico("PAUSA PDV");
            tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
            tecla[39].setFinalizadoraNumerico(true);
            tecla[39].setFinalizadoraAlfanumerico(true);
            tecla[39].setCodigoAlfanumerico("PAUSA");
            tecla[39].setCodigoNumerico("PAUSA");

            /* 40	venda por percentual */
            tecla[40] = new ConfTecla(KeyEvent.VK_A);
            tecla[40].setRotuloNumerico("VENDA DESCONTO");
            tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
            tecla[40].setFinalizadoraNumerico(true);
            tecla[40].setFinalizadoraAlfanumerico(true);
            tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
            tecla[40].setCodigoNumerico("DESCONTO_VENDA");

            /* 41	cancelamento de qualquer item */
            tecla[41] = new ConfTecla(KeyEvent.VK_F1);
            tecla[41].setRotuloNumerico("CANCELA ITEM");
            tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
            tecla[41].setFinalizadoraNumerico(true);
            tecla[41].setFinalizadoraAlfanumerico(true);
            tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
            tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

            // Recuperando os estados e macros da base de dados

            ConcentradorCadastrosP2K concentrador;
            CadastroEstadosMacroOperacoes repEstadosMacroOperacoes;
            // A new concentrator gives access both to the state/macro-operation cadastro and to
            // the operations database whose transaction spans the lookups.
            concentrador = new ConcentradorCadastrosP2K();

            // The cadastro is fetched first; the transaction opened next stays open through all
            // lookups and the conversion loop and is committed only after that loop.
            repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();

            // Inicia transacao
            concentrador.getCadastroBancoOperacoes().beginTransaction(6);

            // These EstadoPDV objects serve only inside ChaveEstadoMacroOperacao keys for the
            // lookups below; each gets a state name, a description from MensagensPDV and a third
            // string that is empty for some states and a fixed string for others.
            EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
            // The variable is called estadoAberto but carries the state name FECHADO_PARCIAL;
            // every lookup keyed with it uses that name.
            EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
            EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
            EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
            EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
            EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
            EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
            EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");

            EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ");

            EstadoPDV estadoCanc = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

            CSIDebug.println("Recuperando os estadosMacroOperacoes da base");

            // Variable numbers do not follow macro codes: e19 is code 020, e20 is 021 and e21 is
            // 019. Codes 034 and 038 are each looked up under two states, DISPONIVEL and VENDA for
            // 034, DISPONIVEL and RESGATE_PEDIDO for 038.
            EstadoMacroOperacao e1,e2,e3,e4,e5,e6,e7,e8,e9,e10, e11, e12,e13,e14,e15,e16,e17,e18,e19,e20,e21,e22,e23,e24,e25,e26,e27,e28,e29,e30,e32,e33,e34,e35,e37,e38,e31,e39,e36,e40,e46;
            // busca takes a key made of a state and a three-digit macro code. Every result is
            // dereferenced below without a null check, so a missing pair ends in a
            // NullPointerException that none of the catch clauses handle.
            e1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
            e2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
            e3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
            e4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "004"));
            e5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "005"));
            e6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
            e7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
            e8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
            e9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
            e10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
            e11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
            e12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "012"));
            e13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
            e14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
            e15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
            e16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
            e17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
            e18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
            e19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
            e20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
            e21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
            e22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
            e23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "031"));
            e24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
            e25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
            e26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
            e27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "037"));
            e28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
            e29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
            e30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));

            e31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));

            e32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));
            e33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "043"));

            e34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
            e35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));

            //Emitir leitura
            e36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
            e37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));

            //Venda desconto
            e38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));

            //Pausa
            e39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));

            //Recebimento por Convenio
            e40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));

            //Cancelamento de qualquer item
            e46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));

            // Associando os estados do pdv com as teclas jah definidas
            CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
            // Declared once and reused for every receipt key whose plan and payment form are read.
            MacroOperacao mac;

            // tecla 00 - ENTER

            ParamConfTecla p1 = new ParamConfTecla();
            // Each binding copies the state/macro key and the macro type into a ParamConfTecla;
            // the same object then goes into both the numeric and alphanumeric lists, so both
            // modes share it.
            p1.setChaveEstadoMacro(e1.getChaveEstadoMacroOperacao());
            p1.setTipoMac(e1.getMacroOperacao().getTipo());  
            // ENTRA at index 0 collects six bindings in this method, added in this order:
            // FECHADO/001, DISPONIVEL/003, VENDA/004, RECEBIMENTO/008, CONSULTA_DISPONIVEL/032 and
            // CONSULTA_VENDA/037, one per state.
            tecla[0].incluiParamNumerico(p1);
            tecla[0].incluiParamAlfaNumerico(p1);

            // tecla 08 - reaberturea

                ParamConfTecla p2 = new ParamConfTecla();
                // REAB at index 8 gets FECHADO_PARCIAL/002, the state carried by estadoAberto.
                p2.setChaveEstadoMacro(e2.getChaveEstadoMacroOperacao());
                p2.setTipoMac(e2.getMacroOperacao().getTipo());
                tecla[8].incluiParamNumerico(p2);
                tecla[8].incluiParamAlfaNumerico(p2);


            // tecla 00 - enter

            ParamConfTecla p3 = new ParamConfTecla();
            p3.setChaveEstadoMacro(e3.getChaveEstadoMacroOperacao());
            p3.setTipoMac(e3.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p3);
            tecla[0].incluiParamAlfaNumerico(p3);

            // tecla 00 - enter
            ParamConfTecla p4 = new ParamConfTecla();
            p4.setChaveEstadoMacro(e4.getChaveEstadoMacroOperacao());
            p4.setTipoMac(e4.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p4);
            tecla[0].incluiParamAlfaNumerico(p4);

            // tecla 34 - sub-total
            ParamConfTecla p6 = new ParamConfTecla();
            // SUB-TOTAL at index 34 is bound to VENDA/005, while TOTAL at index 2 gets
            // SUBTOTAL/006 just below.
            p6.setChaveEstadoMacro(e5.getChaveEstadoMacroOperacao());
            p6.setTipoMac(e5.getMacroOperacao().getTipo());
            tecla[34].incluiParamNumerico(p6);
            tecla[34].incluiParamAlfaNumerico(p6);
            // tecla 02 - total

            ParamConfTecla p7 = new ParamConfTecla();
            // TOTAL at index 2 gets SUBTOTAL/006.
            p7.setChaveEstadoMacro(e6.getChaveEstadoMacroOperacao());
            p7.setTipoMac(e6.getMacroOperacao().getTipo());
            tecla[2].incluiParamNumerico(p7);
            tecla[2].incluiParamAlfaNumerico(p7);

            // tecla 03 - Dinheiro; parametros: 1 = plano, 2 = forma de recebimento
            ParamConfTecla p8 = new ParamConfTecla();
            // DINHEIRO at index 3 gets RECEBIMENTO/007 plus the plan and payment form read from
            // that macro's parameter.
            p8.setChaveEstadoMacro(e7.getChaveEstadoMacroOperacao());
            p8.setTipoMac(e7.getMacroOperacao().getTipo());

            // Receipt macros carry a ParametroMacroPlanoRecMoeda; if the stored parameter is
            // another type this cast throws ClassCastException, which is not caught here.
            mac = e7.getMacroOperacao();
            // p and r start as null and stay null when the macro has no plan or form; incluiParam
            // is still called twice, plan first and form second.
            Integer p = null, r = null;
            ParametroMacroPlanoRecMoeda parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                // The plan is cast to ChaveInteira and its int value boxed. For example, a plan
                // key holding 3 gives p = 3, while a missing plan leaves p null.
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            // Plan before form: the same order is used for every receipt key in this file.
            p8.incluiParam(p);
            p8.incluiParam(r);
            tecla[3].incluiParamNumerico(p8);
            tecla[3].incluiParamAlfaNumerico(p8);

            // tecla 00 - enter
            ParamConfTecla p9 = new ParamConfTecla();
            // RECEBIMENTO/008 also goes on ENTRA, its fourth binding.
            p9.setChaveEstadoMacro(e8.getChaveEstadoMacroOperacao());
            p9.setTipoMac(e8.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p9);
            tecla[0].incluiParamAlfaNumerico(p9);

            // tecla 06 - fx (backspace)

            ParamConfTecla p10 = new ParamConfTecla();
            // FX at index 6 gets DISPONIVEL/009; the two debug lines below read it back.
            p10.setChaveEstadoMacro(e9.getChaveEstadoMacroOperacao());
            p10.setTipoMac(e9.getMacroOperacao().getTipo());
            tecla[6].incluiParamNumerico(p10);
            tecla[6].incluiParamAlfaNumerico(p10);
            // getParamsNumerico returns an Enumeration and nextElement yields the first binding
            // added, p10 here, so both lines print the same binding.
            CSIDebug.println("Antes: " + p10.getChaveEstadoMacro());
            CSIDebug.println("Tecla6: " + ((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
            // tecla 07 - fz (esc)

            ParamConfTecla p11 = new ParamConfTecla();
            // FZ at index 7 gets FECHADO_PARCIAL/010.
            p11.setChaveEstadoMacro(e10.getChaveEstadoMacroOperacao());
            p11.setTipoMac(e10.getMacroOperacao().getTipo());
            tecla[7].incluiParamNumerico(p11);
            tecla[7].incluiParamAlfaNumerico(p11);

            // tecla 05 - x (vezes)

            ParamConfTecla p12 = new ParamConfTecla();
            // X at index 5 gets VENDA/011.
            p12.setChaveEstadoMacro(e11.getChaveEstadoMacroOperacao());
            p12.setTipoMac(e11.getMacroOperacao().getTipo());
            tecla[5].incluiParamNumerico(p12);
            tecla[5].incluiParamAlfaNumerico(p12);

            // tecla 01 - volta

            ParamConfTecla p13 = new ParamConfTecla();
            // VOLTA at index 1 collects five bindings in this method: VENDA/012, SUBTOTAL/013,
            // RECEBIMENTO/018, CONSULTA_DISPONIVEL/035 and CONSULTA_VENDA/036.
            p13.setChaveEstadoMacro(e12.getChaveEstadoMacroOperacao());
            p13.setTipoMac(e12.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p13);
            tecla[1].incluiParamAlfaNumerico(p13);

            // tecla 01 - volta

            ParamConfTecla p14 = new ParamConfTecla();
            p14.setChaveEstadoMacro(e13.getChaveEstadoMacroOperacao());
            p14.setTipoMac(e13.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p14);
            tecla[1].incluiParamAlfaNumerico(p14);

            // tecla 10 - cheque a vista

            ParamConfTecla p15 = new ParamConfTecla();
            // CHEQUE at index 10 gets RECEBIMENTO/014 with plan and form.
            p15.setChaveEstadoMacro(e14.getChaveEstadoMacroOperacao());
            p15.setTipoMac(e14.getMacroOperacao().getTipo());

            // p, r and parametro are reset before reading, so a plan or form missing on this macro
            // yields null instead of the value left from DINHEIRO.
            mac = e14.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p15.incluiParam(p);
            p15.incluiParam(r);

            tecla[10].incluiParamNumerico(p15);
            tecla[10].incluiParamAlfaNumerico(p15);
            // tecla 11 - cheque pre

            ParamConfTecla p16 = new ParamConfTecla();
            // CH-PRE at index 11 gets RECEBIMENTO/015 with plan and form, read after the same
            // reset.
            p16.setChaveEstadoMacro(e15.getChaveEstadoMacroOperacao());
            p16.setTipoMac(e15.getMacroOperacao().getTipo());

            mac = e15.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p16.incluiParam(p);
            p16.incluiParam(r);

            tecla[11].incluiParamNumerico(p16);
            tecla[11].incluiParamAlfaNumerico(p16);
            // tecla 12 - cupom fiscal

            ParamConfTecla p17 = new ParamConfTecla();
            // CUPOM at index 12 gets RECEBIMENTO/016; extra debug lines print its key, type, plan
            // and form.
            p17.setChaveEstadoMacro(e16.getChaveEstadoMacroOperacao());
            p17.setTipoMac(e16.getMacroOperacao().getTipo());

            mac = e16.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();

            // Printed before the null checks, so the key and type are printed whether or not the
            // plan and form exist.
            CSIDebug.println("Mac 16:" + e16.getChaveString() + "/" + e16.getMacroOperacao().getTipo());   
            if (parametro.getPlano() != null) {
                CSIDebug.println("Plano da mac 16:" + ((ChaveInteira) parametro.getPlano()).getValor());    
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                CSIDebug.println("Forma de recebmento mac 16:" + ((ChaveInteira) parametro.getForma()).getValor());    
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p17.incluiParam(p);
            p17.incluiParam(r);

            tecla[12].incluiParamNumerico(p17);
            tecla[12].incluiParamAlfaNumerico(p17);
            // tecla 13 - convenio

            ParamConfTecla p18 = new ParamConfTecla();
            // CONV at index 13 gets RECEBIMENTO/017 with plan and form.
            p18.setChaveEstadoMacro(e17.getChaveEstadoMacroOperacao());
            p18.setTipoMac(e17.getMacroOperacao().getTipo());

            mac = e17.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p18.incluiParam(p);
            p18.incluiParam(r);

            tecla[13].incluiParamNumerico(p18);
            tecla[13].incluiParamAlfaNumerico(p18);
            // tecla 01 - volta
            ParamConfTecla p19 = new ParamConfTecla();
            // VOLTA also acts in RECEBIMENTO through code 018, with no plan or form.
            p19.setChaveEstadoMacro(e18.getChaveEstadoMacroOperacao());
            p19.setTipoMac(e18.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p19);
            tecla[1].incluiParamAlfaNumerico(p19);

//          tecla 14 - planos por faixa

            ParamConfTecla p20 = new ParamConfTecla();
            // PLANOS POR FAIXA at index 14 uses e21, code 019, and reads no plan or form, unlike
            // the currency keys around it.
            p20.setChaveEstadoMacro(e21.getChaveEstadoMacroOperacao());
            p20.setTipoMac(e21.getMacroOperacao().getTipo());
            tecla[14].incluiParamNumerico(p20);
            tecla[14].incluiParamAlfaNumerico(p20);

//     	    tecla 15 - dolar

            ParamConfTecla p22 = new ParamConfTecla();
            // DOLAR at index 15 uses e19, code 020, with plan and form.
            p22.setChaveEstadoMacro(e19.getChaveEstadoMacroOperacao());
            p22.setTipoMac(e19.getMacroOperacao().getTipo());

            mac = e19.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p22.incluiParam(p);
            p22.incluiParam(r);

            tecla[15].incluiParamNumerico(p22);
            tecla[15].incluiParamAlfaNumerico(p22);

//     	    tecla 16 - euro

            ParamConfTecla p23 = new ParamConfTecla();
            // EURO at index 16 uses e20, code 021, with plan and form.
            p23.setChaveEstadoMacro(e20.getChaveEstadoMacroOperacao());
            p23.setTipoMac(e20.getMacroOperacao().getTipo());

            mac = e20.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p23.incluiParam(p);
            p23.incluiParam(r);

            tecla[16].incluiParamNumerico(p23);
            tecla[16].incluiParamAlfaNumerico(p23);

//            Emissao de Carga do Arquivo. tecla 32 - Carga de Arquivo

            ParamConfTecla p24 = new ParamConfTecla();
            // CARGA ARQ at index 32 gets DISPONIVEL/030 only.
            p24.setChaveEstadoMacro(e22.getChaveEstadoMacroOperacao());
            p24.setTipoMac(e22.getMacroOperacao().getTipo());
            tecla[32].incluiParamNumerico(p24);
            tecla[32].incluiParamAlfaNumerico(p24);

//    	    tecla 31 - repetir

            ParamConfTecla p25 = new ParamConfTecla();
            // REPETE at index 31 gets VENDA/031.
            p25.setChaveEstadoMacro(e23.getChaveEstadoMacroOperacao());
            p25.setTipoMac(e23.getMacroOperacao().getTipo());
            tecla[31].incluiParamNumerico(p25);
            tecla[31].incluiParamAlfaNumerico(p25);

    	    /* tecla 00 - iniciar consulta de disponivel */

            ParamConfTecla p26 = new ParamConfTecla();
            // ENTRA gets CONSULTA_DISPONIVEL/032.
            p26.setChaveEstadoMacro(e24.getChaveEstadoMacroOperacao());
            p26.setTipoMac(e24.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p26);
            tecla[0].incluiParamAlfaNumerico(p26);


            /* tecla 33 - cancelamento de item durante a venda */

                ParamConfTecla p27 = new ParamConfTecla();
                // CANC ITEM at index 33 gets VENDA/033.
                p27.setChaveEstadoMacro(e25.getChaveEstadoMacroOperacao());
                p27.setTipoMac(e25.getMacroOperacao().getTipo());
                tecla[33].incluiParamNumerico(p27);
                tecla[33].incluiParamAlfaNumerico(p27);

            /* tecla 30 - consulta item (disponivel) */

                ParamConfTecla p28 = new ParamConfTecla();
                // CONS ITEM at index 30 gets DISPONIVEL/034; the same code under VENDA is attached
                // to this key a few lines below, so one key covers both states.
                p28.setChaveEstadoMacro(e26.getChaveEstadoMacroOperacao());
                p28.setTipoMac(e26.getMacroOperacao().getTipo());
                tecla[30].incluiParamNumerico(p28);
                tecla[30].incluiParamAlfaNumerico(p28);


            // tecla 00 - enter

            /*Consultar itens na venda em andamento. */

            ParamConfTecla p29 = new ParamConfTecla();
            // ENTRA gets CONSULTA_VENDA/037, its sixth and last binding.
            p29.setChaveEstadoMacro(e27.getChaveEstadoMacroOperacao());
            p29.setTipoMac(e27.getMacroOperacao().getTipo());
            tecla[0].incluiParamNumerico(p29);
            tecla[0].incluiParamAlfaNumerico(p29);

            // tecla 30 - Consulta de item em caso de venda acontecendo. (Macro Operacao 034)
            ParamConfTecla p30 = new ParamConfTecla();
            p30.setChaveEstadoMacro(e28.getChaveEstadoMacroOperacao());
            p30.setTipoMac(e28.getMacroOperacao().getTipo());
            tecla[30].incluiParamNumerico(p30);
            tecla[30].incluiParamAlfaNumerico(p30);

            // tecla 01 - volta
            ParamConfTecla p31 = new ParamConfTecla();
            // VOLTA gets CONSULTA_DISPONIVEL/035 here and CONSULTA_VENDA/036 next.
            p31.setChaveEstadoMacro(e29.getChaveEstadoMacroOperacao());
            p31.setTipoMac(e29.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p31);
            tecla[1].incluiParamAlfaNumerico(p31);

            // tecla 01 - volta
            ParamConfTecla p32 = new ParamConfTecla();
            p32.setChaveEstadoMacro(e30.getChaveEstadoMacroOperacao());
            p32.setTipoMac(e30.getMacroOperacao().getTipo());
            tecla[1].incluiParamNumerico(p32);
            tecla[1].incluiParamAlfaNumerico(p32);

            // tecla 36 - cartao de debito
            ParamConfTecla p33 = new ParamConfTecla();
            // TEF at index 36 gets RECEBIMENTO/039 with plan and form.
            p33.setChaveEstadoMacro(e31.getChaveEstadoMacroOperacao());
            p33.setTipoMac(e31.getMacroOperacao().getTipo());

            mac = e31.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p33.incluiParam(p);
            p33.incluiParam(r);

            tecla[36].incluiParamNumerico(p33);
            tecla[36].incluiParamAlfaNumerico(p33);

            // tecla 35 - cartao de credito

            ParamConfTecla p34 = new ParamConfTecla();
            // CARTAO at index 35 gets RECEBIMENTO/040 with plan and form.
            p34.setChaveEstadoMacro(e32.getChaveEstadoMacroOperacao());
            p34.setTipoMac(e32.getMacroOperacao().getTipo());

            mac = e32.getMacroOperacao();
            p = null;
            r = null;
            parametro = null;
            parametro = (ParametroMacroPlanoRecMoeda) mac.getParametroMacroOperacao();
            if (parametro.getPlano() != null) {
                p = new Integer(((ChaveInteira) parametro.getPlano()).getValor());
            }
            if (parametro.getForma() != null) {
                r = new Integer(((ChaveInteira) parametro.getForma()).getValor());
            }

            p34.incluiParam(p);
            p34.incluiParam(r);

            tecla[35].incluiParamNumerico(p34);
            tecla[35].incluiParamAlfaNumerico(p34);

            //Resgate de Pedido
            ParamConfTecla p35 = new ParamConfTecla();
            // Index 37 collects three bindings: DISPONIVEL/043, DISPONIVEL/038 and
            // RESGATE_PEDIDO/038, in that order.
            p35.setChaveEstadoMacro(e33.getChaveEstadoMacroOperacao());
            p35.setTipoMac(e33.getMacroOperacao().getTipo());
            tecla[37].incluiParamNumerico(p35);
            tecla[37].incluiParamAlfaNumerico(p35);

            ParamConfTecla p36 = new ParamConfTecla();
            p36.setChaveEstadoMacro(e34.getChaveEstadoMacroOperacao());
            p36.setTipoMac(e34.getMacroOperacao().getTipo());
            tecla[37].incluiParamNumerico(p36);
            tecla[37].incluiParamAlfaNumerico(p36);

            ParamConfTecla p37 = new ParamConfTecla();
            p37.setChaveEstadoMacro(e35.getChaveEstadoMacroOperacao());
            p37.setTipoMac(e35.getMacroOperacao().getTipo());
            tecla[37].incluiParamNumerico(p37);
            tecla[37].incluiParamAlfaNumerico(p37);

            //Emitir leitura
            ParamConfTecla p38 = new ParamConfTecla();
            // Index 38 gets FECHADO_PARCIAL/054 and then DISPONIVEL/055.
            p38.setChaveEstadoMacro(e36.getChaveEstadoMacroOperacao());
            p38.setTipoMac(e36.getMacroOperacao().getTipo());
            tecla[38].incluiParamNumerico(p38);
            tecla[38].incluiParamAlfaNumerico(p38);

            ParamConfTecla p39 = new ParamConfTecla();
            p39.setChaveEstadoMacro(e37.getChaveEstadoMacroOperacao());
            p39.setTipoMac(e37.getMacroOperacao().getTipo());
            tecla[38].incluiParamNumerico(p39);
            tecla[38].incluiParamAlfaNumerico(p39);

            ParamConfTecla p40 = new ParamConfTecla();
            // Index 39 receives DISPONIVEL/056 here and PAUSA/057 next, so it acts in both states.
            p40.setChaveEstadoMacro(e38.getChaveEstadoMacroOperacao());
            p40.setTipoMac(e38.getMacroOperacao().getTipo());
            tecla[39].incluiParamNumerico(p40);
            tecla[39].incluiParamAlfaNumerico(p40);

            //pausa do pdv
            ParamConfTecla p41 = new ParamConfTecla();
            p41.setChaveEstadoMacro(e39.getChaveEstadoMacroOperacao());
            p41.setTipoMac(e39.getMacroOperacao().getTipo());
            tecla[39].incluiParamNumerico(p41);
            tecla[39].incluiParamAlfaNumerico(p41);

            //recebimento por convenio
            ParamConfTecla p42 = new ParamConfTecla();
            // Index 40 gets VENDA/046, the pair looked up into e40.
            p42.setChaveEstadoMacro(e40.getChaveEstadoMacroOperacao());
            p42.setTipoMac(e40.getMacroOperacao().getTipo());
            tecla[40].incluiParamNumerico(p42);
            tecla[40].incluiParamAlfaNumerico(p42);

            // Cancelamento de qualquer item
            ParamConfTecla p46 = new ParamConfTecla();
            // Index 41 gets VENDA/050.
            p46.setChaveEstadoMacro(e46.getChaveEstadoMacroOperacao());
            p46.setTipoMac(e46.getMacroOperacao().getTipo());
            tecla[41].incluiParamNumerico(p46);
            tecla[41].incluiParamAlfaNumerico(p46);


            // The output list is built only after every binding has been attached to its key.
            DadoVetor dadoTeclas = new DadoVetor();
            Vector teclas = new Vector();
            DadoOpcaoVetorConfTecla opTecla = null;
            // Walks all 42 slots and skips index 29, so 41 keys are written, in index order.
            for (int i = 0; i < tecla.length; i++)
            {
            	// a tecla 29 nao entra no template
            	if (i == 29)
            		continue;

            	// A new wrapper per key, so each list entry is a separate DadoOpcaoVetorConfTecla.
            	opTecla = new DadoOpcaoVetorConfTecla();
            	ConfTecla confTecla = tecla[i];
            	// Conversion runs after all bindings above are attached, so each converted key
            	// sees its complete binding lists.
            	DadoConfTecla dadoConfTecla = ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(confTecla);
            	opTecla.setValor(dadoConfTecla);

            	teclas.add(opTecla);
            }
            // Commit comes after the conversion loop, so the loop still runs inside the
            // transaction opened before the lookups.
            concentrador.getCadastroBancoOperacoes().commitTransaction();
            dadoTeclas.setValor(teclas);
            // Keys go in as a DadoVetor of DadoOpcaoVetorConfTecla; the keyboard object is
            // complete from here on.
            dadoOpcaoVetorTeclado.setTeclas(dadoTeclas);

            // One conversion covers the whole keyboard: class, logical name, keyboard and layout
            // texts and the 41 wrapped keys.
            doc = o2x.convert(dadoOpcaoVetorTeclado);
			xml = doc.toString();

            outputter= new XMLOutputter();

            outputter.output(doc, fileW);

            fileW.close();

        }
        catch (ExcecaoParametroInvalido ex) {
            CSIDebug.println("Criador Templates :: geraTemplateTecladoGertec -> ExcecaoParametroInvalido");
            CSIDebug.println(ex);
        }
        catch (IOException ex1) {
            CSIDebug.println("Criador Templates :: geraTemplateTecladoGertec -> IOException");
            CSIDebug.println(ex1);
        }
        catch (ExcecaoP2k e1) {
            CSIDebug.println("Criador Templates :: geraTemplateTecladoGertec -> ExcecaoP2k");
            CSIDebug.println(e1);
        }
    }

	/**
	 * Builds the IBM keyboard template: configures the keys, binds them to the
	 * macro-operation states read from the database and writes the result as XML.
	 */
	private void geraTemplateTecladoIBM() {

		// Compared with the 42-slot PC keyboard, this variant has 47 slots, all written, uses int
		// key codes, adds a device parameter, and binds five more keys, 42 to 46, to VENDA/058,
		// DISPONIVEL/064, DISPONIVEL/066, RECEBIMENTO/070 and RECEBIMENTO/067.
		try {
			file = "c:\\p2k\\templates\\TecladoIBM.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateTecladoIBM -> Criando Template XML = " + file);
			fileW = new FileWriter(file);

			DadoOpcaoVetorConfTeclado dadoOpcaoVetorTeclado = new DadoOpcaoVetorConfTeclado();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			//fixos
			dadoOpcaoVetorTeclado.setNomeLogico("TECLADO_PRINCIPAL");
			// Class literal with the value of the JavaPOS keyboard constant.
			dadoOpcaoVetorTeclado.setNomeClasse("com.fensaro.devices.javapos.TecladoJavaPOS");
			// Keyboard name Teclado_JavaPOS and a layout text; the virtual keyboard method sets
			// these same two values.
			dadoOpcaoVetorTeclado.setTeclado("Teclado_JavaPOS");
			dadoOpcaoVetorTeclado.setLayout("IBM4694");
			// Device parameter as a DadoOpcaoVetor with codigo defaultKeyboard, set through
			// setParametros like the peripheral templates.
			DadoOpcaoVetor dadoVetor1 = new DadoOpcaoVetor();
			dadoVetor1.setCodigo("defaultKeyboard");
			vetor.addElement(dadoVetor1);
			dadoVetor.setValor(vetor);
			dadoOpcaoVetorTeclado.setParametros(dadoVetor);

			// 47 slots, indices 0 to 46, all assigned below and all written, since this method's
			// loop skips no index.
			ConfTecla[] tecla = new ConfTecla[47];

			// Key codes here are plain ints, not KeyEvent constants; they are stored as given.
			tecla[0] = new ConfTecla(141);
			tecla[0].setRotuloNumerico("ENTRA");
			tecla[0].setRotuloAlfaNumerico("ENTRA");
			tecla[0].setFinalizadoraNumerico(true);
			tecla[0].setFinalizadoraAlfanumerico(true);
			tecla[0].setCodigoAlfanumerico("ENTRA");
			tecla[0].setCodigoNumerico("ENTRA");

			tecla[1] = new ConfTecla(27);
			tecla[1].setRotuloNumerico("VOLTA");
			tecla[1].setRotuloAlfaNumerico("VOLTA");
			tecla[1].setFinalizadoraNumerico(true);
			tecla[1].setFinalizadoraAlfanumerico(true);
			tecla[1].setCodigoAlfanumerico("VOLTA");
			tecla[1].setCodigoNumerico("VOLTA");

			System.out.println("1.2 ponto");

			tecla[2] = new ConfTecla(139);
			tecla[2].setRotuloNumerico("TOTAL");
			tecla[2].setRotuloAlfaNumerico("TOTAL");
			tecla[2].setFinalizadoraNumerico(true);
			tecla[2].setFinalizadoraAlfanumerico(true);
			tecla[2].setCodigoAlfanumerico("TOTAL");
			tecla[2].setCodigoNumerico("TOTAL");

			tecla[3] = new ConfTecla(157);
			tecla[3].setRotuloNumerico("DINHEIRO");
			tecla[3].setRotuloAlfaNumerico("DINHEIRO");
			tecla[3].setFinalizadoraNumerico(true);
			tecla[3].setFinalizadoraAlfanumerico(true);
			tecla[3].setCodigoAlfanumerico("DINHEIRO");
			tecla[3].setCodigoNumerico("DINHEIRO");
			
			System.out.println("1.3 ponto");

			tecla[4] = new ConfTecla(123);
			tecla[4].setRotuloNumerico("LIMPA");
			tecla[4].setRotuloAlfaNumerico("LIMPA");
			tecla[4].setFinalizadoraNumerico(false);
			tecla[4].setFinalizadoraAlfanumerico(false);
			tecla[4].setCodigoAlfanumerico("LIMPA");
			tecla[4].setCodigoNumerico("LIMPA");

			tecla[5] = new ConfTecla(143);
			tecla[5].setRotuloNumerico("X");
			tecla[5].setRotuloAlfaNumerico("X");
			tecla[5].setFinalizadoraNumerico(true);
			tecla[5].setFinalizadoraAlfanumerico(true);
			tecla[5].setCodigoAlfanumerico("X");
			tecla[5].setCodigoNumerico("X");

			tecla[6] = new ConfTecla(59);
			tecla[6].setRotuloNumerico("FX");
			tecla[6].setRotuloAlfaNumerico("FX");
			tecla[6].setFinalizadoraNumerico(true);
			tecla[6].setFinalizadoraAlfanumerico(true);
			tecla[6].setCodigoAlfanumerico("FX");
			tecla[6].setCodigoNumerico("FX");

			tecla[7] = new ConfTecla(75);
			tecla[7].setRotuloNumerico("FZ");
			tecla[7].setRotuloAlfaNumerico("FZ");
			tecla[7].setFinalizadoraNumerico(true);
			tecla[7].setFinalizadoraAlfanumerico(true);
			tecla[7].setCodigoAlfanumerico("FZ");
			tecla[7].setCodigoNumerico("FZ");
			
			
			System.out.println("1.2 ponto");

			tecla[8] = new ConfTecla(76);
			tecla[8].setRotuloNumerico("REAB");
			tecla[8].setRotuloAlfaNumerico("REAB");
			tecla[8].setFinalizadoraNumerico(true);
			tecla[8].setFinalizadoraAlfanumerico(true);
			tecla[8].setCodigoAlfanumerico("REABERTURA");
			tecla[8].setCodigoNumerico("REABERTURA");

			tecla[9] = new ConfTecla(77);
			tecla[9].setRotuloNumerico("FUNCAO");
			tecla[9].setRotuloAlfaNumerico("FUNCAO");
			tecla[9].setFinalizadoraNumerico(true);
			tecla[9].setFinalizadoraAlfanumerico(true);
			tecla[9].setCodigoAlfanumerico("FUNCAO");
			tecla[9].setCodigoNumerico("FUNCAO");

			tecla[10] = new ConfTecla(173);
			tecla[10].setRotuloNumerico("CHEQUE");
			tecla[10].setRotuloAlfaNumerico("CHEQUE");
			tecla[10].setFinalizadoraNumerico(true);
			tecla[10].setFinalizadoraAlfanumerico(true);
			tecla[10].setCodigoAlfanumerico("CHEQUE");
			tecla[10].setCodigoNumerico("CHEQUE");

			tecla[11] = new ConfTecla(174);
			tecla[11].setRotuloNumerico("CH-PRE");
			tecla[11].setRotuloAlfaNumerico("CH-PRE");
			tecla[11].setFinalizadoraNumerico(true);
			tecla[11].setFinalizadoraAlfanumerico(true);
			tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
			tecla[11].setCodigoNumerico("CHEQUEPRE");

			tecla[12] = new ConfTecla(155);
			tecla[12].setRotuloNumerico("CUPOM");
			tecla[12].setRotuloAlfaNumerico("CUPOM");
			tecla[12].setFinalizadoraNumerico(true);
			tecla[12].setFinalizadoraAlfanumerico(true);
			tecla[12].setCodigoAlfanumerico("CUPOM");
			tecla[12].setCodigoNumerico("CUPOM");

			tecla[13] = new ConfTecla(191);
			tecla[13].setRotuloNumerico("CONV");
			tecla[13].setRotuloAlfaNumerico("CONV");
			tecla[13].setFinalizadoraNumerico(true);
			tecla[13].setFinalizadoraAlfanumerico(true);
			tecla[13].setCodigoAlfanumerico("CONVENIO");
			tecla[13].setCodigoNumerico("CONVENIO");

			tecla[14] = new ConfTecla(189);
			tecla[14].setRotuloNumerico("RECPLFAIXA");
			tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
			tecla[14].setFinalizadoraNumerico(true);
			tecla[14].setFinalizadoraAlfanumerico(true);
			tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
			tecla[14].setCodigoNumerico("PLANOS POR FAIXA");

			tecla[15] = new ConfTecla(142);
			tecla[15].setRotuloNumerico("DOLAR");
			tecla[15].setRotuloAlfaNumerico("DOLAR");
			tecla[15].setFinalizadoraNumerico(true);
			tecla[15].setFinalizadoraAlfanumerico(true);
			tecla[15].setCodigoAlfanumerico("DOLAR");
			tecla[15].setCodigoNumerico("DOLAR");

			tecla[16] = new ConfTecla(158);
			tecla[16].setRotuloNumerico("EURO");
			tecla[16].setRotuloAlfaNumerico("EURO");
			tecla[16].setFinalizadoraNumerico(true);
			tecla[16].setFinalizadoraAlfanumerico(true);
			tecla[16].setCodigoAlfanumerico("EURO");
			tecla[16].setCodigoNumerico("EURO");
			
			System.out.println("1.2 ponto");

			tecla[17] = new ConfTecla(12);
			tecla[17].setRotuloNumerico("8");
			tecla[17].setRotuloAlfaNumerico("8");
			tecla[17].setFinalizadoraNumerico(false);
			tecla[17].setCodigoAlfanumerico("8");
			tecla[17].setFinalizadoraAlfanumerico(false);
			tecla[17].setCodigoNumerico("8");

			tecla[18] = new ConfTecla(14);
			tecla[18].setRotuloNumerico("2");
			tecla[18].setRotuloAlfaNumerico("2");
			tecla[18].setFinalizadoraNumerico(false);
			tecla[18].setCodigoAlfanumerico("2");
			tecla[18].setFinalizadoraAlfanumerico(false);
			tecla[18].setCodigoNumerico("2");

			tecla[19] = new ConfTecla(15);
			tecla[19].setRotuloNumerico("5");
			tecla[19].setRotuloAlfaNumerico("5");
			tecla[19].setFinalizadoraNumerico(false);
			tecla[19].setCodigoAlfanumerico("5");
			tecla[19].setFinalizadoraAlfanumerico(false);
			tecla[19].setCodigoNumerico("5");

			tecla[20] = new ConfTecla(28);
			tecla[20].setRotuloNumerico("9");
			tecla[20].setRotuloAlfaNumerico("9");
			tecla[20].setFinalizadoraNumerico(false);
			tecla[20].setCodigoAlfanumerico("9");
			tecla[20].setFinalizadoraAlfanumerico(false);
			tecla[20].setCodigoNumerico("9");
			
			// Index 21 is the double-zero key in this layout, with label and both codes 00.
			tecla[21] = new ConfTecla(29);
			tecla[21].setRotuloNumerico("00");
			tecla[21].setRotuloAlfaNumerico("00");
			tecla[21].setFinalizadoraNumerico(false);
			tecla[21].setCodigoAlfanumerico("00");
			tecla[21].setFinalizadoraAlfanumerico(false);
			tecla[21].setCodigoNumerico("00");

			tecla[22] = new ConfTecla(30);
			tecla[22].setRotuloNumerico("3");
			tecla[22].setRotuloAlfaNumerico("3");
			tecla[22].setFinalizadoraNumerico(false);
			tecla[22].setCodigoAlfanumerico("3");
			tecla[22].setFinalizadoraAlfanumerico(false);
			tecla[22].setCodigoNumerico("3");

			tecla[23] = new ConfTecla(31);
			tecla[23].setRotuloNumerico("6");
			tecla[23].setRotuloAlfaNumerico("6");
			tecla[23].setFinalizadoraNumerico(false);
			tecla[23].setCodigoAlfanumerico("6");
			tecla[23].setFinalizadoraAlfanumerico(false);
			tecla[23].setCodigoNumerico("6");

			tecla[24] = new ConfTecla(124);
			tecla[24].setRotuloNumerico("7");
			tecla[24].setRotuloAlfaNumerico("7");
			tecla[24].setFinalizadoraNumerico(false);
			tecla[24].setCodigoAlfanumerico("7");
			tecla[24].setFinalizadoraAlfanumerico(false);
			tecla[24].setCodigoNumerico("7");

			tecla[25] = new ConfTecla(125);
			tecla[25].setRotuloNumerico("0");
			tecla[25].setRotuloAlfaNumerico("0");
			tecla[25].setFinalizadoraNumerico(false);
			tecla[25].setCodigoAlfanumerico("0");
			tecla[25].setFinalizadoraAlfanumerico(false);
			tecla[25].setCodigoNumerico("0");

			tecla[26] = new ConfTecla(126);
			tecla[26].setRotuloNumerico("1");
			tecla[26].setRotuloAlfaNumerico("1");
			tecla[26].setFinalizadoraNumerico(false);
			tecla[26].setCodigoAlfanumerico("1");
			tecla[26].setFinalizadoraAlfanumerico(false);
			tecla[26].setCodigoNumerico("1");

			tecla[27] = new ConfTecla(127);
			tecla[27].setRotuloNumerico("4");
			tecla[27].setRotuloAlfaNumerico("4");
			tecla[27].setFinalizadoraNumerico(false);
			tecla[27].setCodigoAlfanumerico("4");
			tecla[27].setFinalizadoraAlfanumerico(false);
			tecla[27].setCodigoNumerico("4");

			// Decimal key at index 28: numeric code comma, alphanumeric code SDECIMAL, one index
			// later than in the 42-slot PC keyboard.
			tecla[28] = new ConfTecla(142);
			tecla[28].setRotuloNumerico(",");
			tecla[28].setRotuloAlfaNumerico(",");
			tecla[28].setFinalizadoraNumerico(false);
			tecla[28].setCodigoAlfanumerico("SDECIMAL");
			tecla[28].setFinalizadoraAlfanumerico(false);
			tecla[28].setCodigoNumerico(",");

			// BS sits at index 29 here and is written like any other key.
			tecla[29] = new ConfTecla(187);
			tecla[29].setRotuloNumerico("BS");
			tecla[29].setRotuloAlfaNumerico("BS");
			tecla[29].setFinalizadoraNumerico(false);
			tecla[29].setCodigoAlfanumerico("BS");
			tecla[29].setFinalizadoraAlfanumerico(false);
			tecla[29].setCodigoNumerico("BS");

			tecla[30] = new ConfTecla(156);
			tecla[30].setRotuloNumerico("CONS ITEM");
			tecla[30].setRotuloAlfaNumerico("CONS ITEM");
			tecla[30].setFinalizadoraNumerico(true);
			tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
			tecla[30].setFinalizadoraAlfanumerico(true);
			tecla[30].setCodigoNumerico("CONSULTA ITEM");

			tecla[31] = new ConfTecla(159);
			tecla[31].setRotuloNumerico("REPETE");
			tecla[31].setRotuloAlfaNumerico("REPETE");
			tecla[31].setFinalizadoraNumerico(true);
			tecla[31].setCodigoAlfanumerico("REPETE");
			tecla[31].setFinalizadoraAlfanumerico(true);
			tecla[31].setCodigoNumerico("REPETE");

			tecla[32] = new ConfTecla(110);
			tecla[32].setRotuloNumerico("CARGA ARQ");
			tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
			tecla[32].setFinalizadoraNumerico(true);
			tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
			tecla[32].setFinalizadoraAlfanumerico(true);
			tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

			tecla[33] = new ConfTecla(107);
			tecla[33].setRotuloNumerico("CANC ITEM");
			tecla[33].setRotuloAlfaNumerico("CANC ITEM");
			tecla[33].setFinalizadoraNumerico(true);
			tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
			tecla[33].setFinalizadoraAlfanumerico(true);
			tecla[33].setCodigoNumerico("CANCELA_ITEM");

			// Shares key code 139 with TOTAL at index 2; the bindings below put VENDA/005 here and
			// SUBTOTAL/006 there.
			tecla[34] = new ConfTecla(139);
			tecla[34].setRotuloNumerico("SUB-TOTAL");
			tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
			tecla[34].setFinalizadoraNumerico(true);
			tecla[34].setFinalizadoraAlfanumerico(true);
			tecla[34].setCodigoAlfanumerico("SUBTOTAL");
			tecla[34].setCodigoNumerico("SUBTOTAL");

			tecla[35] = new ConfTecla(190);
			tecla[35].setRotuloNumerico("CARTAO");
			tecla[35].setRotuloAlfaNumerico("CARTAO");
			tecla[35].setFinalizadoraNumerico(true);
			tecla[35].setFinalizadoraAlfanumerico(true);
			tecla[35].setCodigoAlfanumerico("TEFCREDITO");
			tecla[35].setCodigoNumerico("TEFCREDITO");

			tecla[36] = new ConfTecla(171);
			tecla[36].setRotuloNumerico("TEF");
			tecla[36].setRotuloAlfaNumerico("TEF");
			tecla[36].setFinalizadoraNumerico(true);
			tecla[36].setFinalizadoraAlfanumerico(true);
			tecla[36].setCodigoAlfanumerico("TEFDEBITO");
			tecla[36].setCodigoNumerico("TEFDEBITO");

			tecla[37] = new ConfTecla(172);
			tecla[37].setRotuloNumerico("RESG PEDIDO");
			tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
			tecla[37].setFinalizadoraNumerico(true);
			tecla[37].setFinalizadoraAlfanumerico(true);
			tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
			tecla[37].setCodigoNumerico("RESGATE_PEDIDO");

			tecla[38] = new ConfTecla(60);
			tecla[38].setRotuloNumerico("EMITE LEITURA");
			tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
			tecla[38].setFinalizadoraNumerico(true);
			tecla[38].setFinalizadoraAlfanumerico(true);
			tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
			tecla[38].setCodigoNumerico("EMITE_LEITURA");

			tecla[39] = new ConfTecla(108);
			tecla[39].setRotuloNumerico("PAUSA PDV");
			tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
			tecla[39].setFinalizadoraNumerico(true);
			tecla[39].setFinalizadoraAlfanumerico(true);
			tecla[39].setCodigoAlfanumerico("PAUSA");
			tecla[39].setCodigoNumerico("PAUSA");

			tecla[40] = new ConfTecla(140);
			tecla[40].setRotuloNumerico("VENDA DESCONTO");
			tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
			tecla[40].setFinalizadoraNumerico(true);
			tecla[40].setFinalizadoraAlfanumerico(true);
			tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
			tecla[40].setCodigoNumerico("DESCONTO_VENDA");

			tecla[41] = new ConfTecla(111);
			tecla[41].setRotuloNumerico("CANCELA ITEM");
			tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
			tecla[41].setFinalizadoraNumerico(true);
			tecla[41].setFinalizadoraAlfanumerico(true);
			tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
			tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

			// Indices 42 to 46 exist only in the 47-slot layouts; each gets one binding further
			// down.
			tecla[42] = new ConfTecla(109);
			tecla[42].setRotuloNumerico("VENDA SECAO");
			tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
			tecla[42].setFinalizadoraNumerico(true);
			tecla[42].setFinalizadoraAlfanumerico(true);
			tecla[42].setCodigoAlfanumerico("VENDA SECAO");
			tecla[42].setCodigoNumerico("VENDA SECAO");

			// SANGRIA, DELIVERY and ASSOCIADO follow at indices 43 to 45, each with both finalizer
			// flags true.
			tecla[43] = new ConfTecla(63);
			tecla[43].setRotuloNumerico("SANGRIA");
			tecla[43].setRotuloAlfaNumerico("SANGRIA");
			tecla[43].setFinalizadoraNumerico(true);
			tecla[43].setFinalizadoraAlfanumerico(true);
			tecla[43].setCodigoAlfanumerico("SANGRIA");
			tecla[43].setCodigoNumerico("SANGRIA");

			tecla[44] = new ConfTecla(62);
			tecla[44].setRotuloNumerico("DELIVERY");
			tecla[44].setRotuloAlfaNumerico("DELIVERY");
			tecla[44].setFinalizadoraNumerico(true);
			tecla[44].setFinalizadoraAlfanumerico(true);
			tecla[44].setCodigoAlfanumerico("DELIVERY");
			tecla[44].setCodigoNumerico("DELIVERY");

			tecla[45] = new ConfTecla(61);
			tecla[45].setRotuloNumerico("ASSOCIADO");
			tecla[45].setRotuloAlfaNumerico("ASSOCIADO");
			tecla[45].setFinalizadoraNumerico(true);
			tecla[45].setFinalizadoraAlfanumerico(true);
			tecla[45].setCodigoAlfanumerico("ASSOCIADO");
			tecla[45].setCodigoNumerico("ASSOCIADO");

			// TICKET_ON_LINE at index 46 is the one key above index 36 that later receives a plan
			// and payment form.
			tecla[46] = new ConfTecla(175);
			tecla[46].setRotuloNumerico("TICKET_ON_LINE");
			tecla[46].setRotuloAlfaNumerico("TICKET_ON_LINE");
			tecla[46].setFinalizadoraNumerico(true);
			tecla[46].setFinalizadoraAlfanumerico(true);
			tecla[46].setCodigoAlfanumerico("TICKET_ON_LINE");
			tecla[46].setCodigoNumerico("TICKET_ON_LINE");

			// Concentrator and cadastro are obtained only after all keys are built, so key
			// definition does not touch the database.
			ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
			// The transaction started here ends at the commit after the conversion loop.
			concentrador.getCadastroBancoOperacoes().beginTransaction(6);

			// Same EstadoPDV lookup keys as in the PC keyboard method, built again because each
			// method keeps its own locals.
			EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
			EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
			EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
			EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
			EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
			EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
			EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
			EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
			EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ");
			new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");

			// Declared null and filled by the lookups below; there is no est33 here, so index 37
			// gets two bindings instead of the three in the 42-slot method.
			EstadoMacroOperacao est1 = null;
			EstadoMacroOperacao est2 = null;
			EstadoMacroOperacao est3 = null;
			EstadoMacroOperacao est4 = null;
			EstadoMacroOperacao est5 = null;
			EstadoMacroOperacao est6 = null;
			EstadoMacroOperacao est7 = null;
			EstadoMacroOperacao est8 = null;
			EstadoMacroOperacao est9 = null;
			EstadoMacroOperacao est10 = null;
			EstadoMacroOperacao est11 = null;
			EstadoMacroOperacao est12 = null;
			EstadoMacroOperacao est13 = null;
			EstadoMacroOperacao est14 = null;
			EstadoMacroOperacao est15 = null;
			EstadoMacroOperacao est16 = null;
			EstadoMacroOperacao est17 = null;
			EstadoMacroOperacao est18 = null;
			EstadoMacroOperacao est19 = null;
			EstadoMacroOperacao est20 = null;
			EstadoMacroOperacao est21 = null;
			EstadoMacroOperacao est22 = null;
			EstadoMacroOperacao est23 = null;
			EstadoMacroOperacao est24 = null;
			EstadoMacroOperacao est25 = null;
			EstadoMacroOperacao est26 = null;
			EstadoMacroOperacao est27 = null;
			EstadoMacroOperacao est28 = null;
			EstadoMacroOperacao est29 = null;
			EstadoMacroOperacao est30 = null;
			EstadoMacroOperacao est31 = null;
			EstadoMacroOperacao est32 = null;
			EstadoMacroOperacao est34 = null;
			EstadoMacroOperacao est35 = null;
			EstadoMacroOperacao est36 = null;
			EstadoMacroOperacao est37 = null;
			EstadoMacroOperacao est38 = null;
			EstadoMacroOperacao est39 = null;
			EstadoMacroOperacao est40 = null;
			EstadoMacroOperacao est41 = null;
			EstadoMacroOperacao est42 = null;
			EstadoMacroOperacao est43 = null;
			EstadoMacroOperacao est44 = null;
			EstadoMacroOperacao est45 = null;
			EstadoMacroOperacao est46 = null;

			CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			// est1 to est32 use the same state/code pairs as e1 to e32 of the 42-slot method.
			est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "001"));
			est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "002"));
			est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "003"));
			est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "004"));
			est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "005"));
			est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "006"));
			est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "007"));
			est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "008"));
			est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "009"));
			est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "010"));
			est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "011"));
			est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "012"));
			est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "013"));
			est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "014"));
			est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "015"));
			est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "016"));
			est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "017"));
			est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "018"));
			est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "020"));
			est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "021"));
			est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "019"));
			est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "030"));
			est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "031"));
			est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "032"));
			est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "033"));
			est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "034"));
			est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "037"));
			est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "034"));
			est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "035"));
			est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "036"));
			est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "039"));
			est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "040"));

			est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "038"));
			est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "038"));
			est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "054"));
			est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "055"));
			est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "056"));
			est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "057"));
			est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "046"));
			est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "050"));
			// Codes 058, 064, 066, 070 and 067 feed keys 42 to 46; 070 and 067 are looked up under
			// RECEBIMENTO.
			est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "058"));
			est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "064"));
			est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "066"));
			est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "070"));
			est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "067"));

			CSIDebug.println("Associando os estadosMacroOperacoes as teclas");

			ParamConfTecla p1 = null;
			ParamConfTecla p2 = null;
			ParamConfTecla p3 = null;
			ParamConfTecla p4 = null;
			ParamConfTecla p6 = null;
			ParamConfTecla p7 = null;
			ParamConfTecla p8 = null;
			ParamConfTecla p9 = null;
			ParamConfTecla p10 = null;
			ParamConfTecla p11 = null;
			ParamConfTecla p12 = null;
			ParamConfTecla p13 = null;
			ParamConfTecla p14 = null;
			ParamConfTecla p15 = null;
			ParamConfTecla p16 = null;
			ParamConfTecla p17 = null;
			ParamConfTecla p18 = null;
			ParamConfTecla p19 = null;
			ParamConfTecla p20 = null;
			ParamConfTecla p22 = null;
			ParamConfTecla p23 = null;
			ParamConfTecla p24 = null;
			ParamConfTecla p25 = null;
			ParamConfTecla p26 = null;
			ParamConfTecla p27 = null;
			ParamConfTecla p28 = null;
			ParamConfTecla p29 = null;
			ParamConfTecla p30 = null;
			ParamConfTecla p31 = null;
			ParamConfTecla p32 = null;
			ParamConfTecla p33 = null;
			ParamConfTecla p34 = null;
			ParamConfTecla p35 = null;
			ParamConfTecla p36 = null;
			ParamConfTecla p37 = null;
			ParamConfTecla p38 = null;
			ParamConfTecla p39 = null;
			ParamConfTecla p40 = null;
			ParamConfTecla p41 = null;
			ParamConfTecla p42 = null;
			ParamConfTecla p43 = null;
			ParamConfTecla p44 = null;
			ParamConfTecla p45 = null;
			ParamConfTecla p46 = null;
			ParamConfTecla p47 = null;

			// Reusable holders for the plan/form extraction; plano and forma are reset to null
			// before each receipt key.
			MacroOperacao macp = null;
			ParametroMacroPlanoRecMoeda parametro;
			Integer plano = null;
			Integer forma = null;

			// The binding phase follows the 42-slot method's order, so keys 0 to 36 receive the
			// same state/code pairs.
			p1 = new ParamConfTecla();
			p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
			p1.setTipoMac(est1.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p1);
			tecla[0].incluiParamAlfaNumerico(p1);

			p2 = new ParamConfTecla();
			p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
			p2.setTipoMac(est2.getMacroOperacao().getTipo());
			tecla[8].incluiParamNumerico(p2);
			tecla[8].incluiParamAlfaNumerico(p2);

			p3 = new ParamConfTecla();
			p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
			p3.setTipoMac(est3.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p3);
			tecla[0].incluiParamAlfaNumerico(p3);

			p4 = new ParamConfTecla();
			p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
			p4.setTipoMac(est4.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p4);
			tecla[0].incluiParamAlfaNumerico(p4);

			p6 = new ParamConfTecla();
			p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
			p6.setTipoMac(est5.getMacroOperacao().getTipo());
			tecla[34].incluiParamNumerico(p6);
			tecla[34].incluiParamAlfaNumerico(p6);

			p7 = new ParamConfTecla();
			p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
			p7.setTipoMac(est6.getMacroOperacao().getTipo());
			tecla[2].incluiParamNumerico(p7);
			tecla[2].incluiParamAlfaNumerico(p7);

			p8 = new ParamConfTecla();
			p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
			p8.setTipoMac(est7.getMacroOperacao().getTipo());

			// Reset first so a missing plan or form on this macro yields null rather than a value
			// left from an earlier key. For instance, if this macro has a plan but no form, plano
			// gets its value and forma stays null.
			plano = null;
			forma = null;
			macp = est7.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p8.incluiParam(plano);
			p8.incluiParam(forma);

			tecla[3].incluiParamNumerico(p8);
			tecla[3].incluiParamAlfaNumerico(p8);

			p9 = new ParamConfTecla();
			p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
			p9.setTipoMac(est8.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p9);
			tecla[0].incluiParamAlfaNumerico(p9);

			p10 = new ParamConfTecla();
			p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
			p10.setTipoMac(est9.getMacroOperacao().getTipo());
			tecla[6].incluiParamNumerico(p10);
			tecla[6].incluiParamAlfaNumerico(p10);
			// Debug output repeats the index-6 check of the 42-slot method, here through
			// System.out.
			System.out.println("Antes: " + p10.getChaveEstadoMacro());
			System.out.println("Tecla6: " + ((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).
					getChaveEstadoMacro().getCodigoComposto());

			p11 = new ParamConfTecla();
			p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
			p11.setTipoMac(est10.getMacroOperacao().getTipo());
			tecla[7].incluiParamNumerico(p11);
			tecla[7].incluiParamAlfaNumerico(p11);

			p12 = new ParamConfTecla();
			p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
			p12.setTipoMac(est11.getMacroOperacao().getTipo());
			tecla[5].incluiParamNumerico(p12);
			tecla[5].incluiParamAlfaNumerico(p12);

			p13 = new ParamConfTecla();
			p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
			p13.setTipoMac(est12.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p13);
			tecla[1].incluiParamAlfaNumerico(p13);

			p14 = new ParamConfTecla();
			p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
			p14.setTipoMac(est13.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p14);
			tecla[1].incluiParamAlfaNumerico(p14);

			p15 = new ParamConfTecla();
			p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
			p15.setTipoMac(est14.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est14.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p15.incluiParam(plano);
			p15.incluiParam(forma);
			tecla[10].incluiParamNumerico(p15);
			tecla[10].incluiParamAlfaNumerico(p15);

			p16 = new ParamConfTecla();
			p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
			p16.setTipoMac(est15.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est15.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p16.incluiParam(plano);
			p16.incluiParam(forma);
			tecla[11].incluiParamNumerico(p16);
			tecla[11].incluiParamAlfaNumerico(p16);

			p17 = new ParamConfTecla();
			p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
			p17.setTipoMac(est16.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est16.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			System.out.println("Mac 16:" + est16.getChaveString() + "/" + est16.getMacroOperacao().getTipo());
			if(parametro.getPlano() != null){
				System.out.println("Plano da mac 16:" + ((ChaveInteira)parametro.getPlano()).getValor());
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				System.out.println("Forma de recebmento mac 16:" + ((ChaveInteira)parametro.getForma()).getValor());
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p17.incluiParam(plano);
			p17.incluiParam(forma);
			tecla[12].incluiParamNumerico(p17);
			tecla[12].incluiParamAlfaNumerico(p17);

			p18 = new ParamConfTecla();
			p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
			p18.setTipoMac(est17.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est17.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p18.incluiParam(plano);
			p18.incluiParam(forma);
			tecla[13].incluiParamNumerico(p18);
			tecla[13].incluiParamAlfaNumerico(p18);

			p19 = new ParamConfTecla();
			p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
			p19.setTipoMac(est18.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p19);
			tecla[1].incluiParamAlfaNumerico(p19);

			System.out.println("vai gerar o 14");
			// PLANOS POR FAIXA gets est21, code 019, with no plan or form.
			p20 = new ParamConfTecla();
			p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
			p20.setTipoMac(est21.getMacroOperacao().getTipo());
			tecla[14].incluiParamNumerico(p20);
			tecla[14].incluiParamAlfaNumerico(p20);

			p22 = new ParamConfTecla();
			p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
			p22.setTipoMac(est19.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est19.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p22.incluiParam(plano);
			p22.incluiParam(forma);
			tecla[15].incluiParamNumerico(p22);
			tecla[15].incluiParamAlfaNumerico(p22);

			p23 = new ParamConfTecla();
			p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
			p23.setTipoMac(est20.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est20.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p23.incluiParam(plano);
			p23.incluiParam(forma);
			tecla[16].incluiParamNumerico(p23);
			tecla[16].incluiParamAlfaNumerico(p23);

			p24 = new ParamConfTecla();
			p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
			p24.setTipoMac(est22.getMacroOperacao().getTipo());
			tecla[32].incluiParamNumerico(p24);
			tecla[32].incluiParamAlfaNumerico(p24);

			p25 = new ParamConfTecla();
			p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
			p25.setTipoMac(est23.getMacroOperacao().getTipo());
			tecla[31].incluiParamNumerico(p25);
			tecla[31].incluiParamAlfaNumerico(p25);

			p26 = new ParamConfTecla();
			p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
			p26.setTipoMac(est24.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p26);
			tecla[0].incluiParamAlfaNumerico(p26);

			p27 = new ParamConfTecla();
			p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
			p27.setTipoMac(est25.getMacroOperacao().getTipo());
			tecla[33].incluiParamNumerico(p27);
			tecla[33].incluiParamAlfaNumerico(p27);

			p28 = new ParamConfTecla();
			p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
			p28.setTipoMac(est26.getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p28);
			tecla[30].incluiParamAlfaNumerico(p28);

			p29 = new ParamConfTecla();
			p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
			p29.setTipoMac(est27.getMacroOperacao().getTipo());
			tecla[0].incluiParamNumerico(p29);
			tecla[0].incluiParamAlfaNumerico(p29);

			p30 = new ParamConfTecla();
			p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
			p30.setTipoMac(est28.getMacroOperacao().getTipo());
			tecla[30].incluiParamNumerico(p30);
			tecla[30].incluiParamAlfaNumerico(p30);

			p31 = new ParamConfTecla();
			p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
			p31.setTipoMac(est29.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p31);
			tecla[1].incluiParamAlfaNumerico(p31);

			p32 = new ParamConfTecla();
			p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
			p32.setTipoMac(est30.getMacroOperacao().getTipo());
			tecla[1].incluiParamNumerico(p32);
			tecla[1].incluiParamAlfaNumerico(p32);

			p33 = new ParamConfTecla();
			p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
			p33.setTipoMac(est31.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est31.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p33.incluiParam(plano);
			p33.incluiParam(forma);
			tecla[36].incluiParamNumerico(p33);
			tecla[36].incluiParamAlfaNumerico(p33);

			p34 = new ParamConfTecla();
			p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
			p34.setTipoMac(est32.getMacroOperacao().getTipo());

			plano = null;
			forma = null;
			macp = est32.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p34.incluiParam(plano);
			p34.incluiParam(forma);
			tecla[35].incluiParamNumerico(p34);
			tecla[35].incluiParamAlfaNumerico(p34);

			// Index 37 gets DISPONIVEL/038 here and RESGATE_PEDIDO/038 next; this method binds no
			// DISPONIVEL/043.
			p35 = new ParamConfTecla();
			p35.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
			p35.setTipoMac(est34.getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p35);
			tecla[37].incluiParamAlfaNumerico(p35);

			p36 = new ParamConfTecla();
			p36.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
			p36.setTipoMac(est35.getMacroOperacao().getTipo());
			tecla[37].incluiParamNumerico(p36);
			tecla[37].incluiParamAlfaNumerico(p36);

			// EMITE LEITURA at index 38 gets FECHADO_PARCIAL/054 and then DISPONIVEL/055.
			p37 = new ParamConfTecla();
			p37.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
			p37.setTipoMac(est36.getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p37);
			tecla[38].incluiParamAlfaNumerico(p37);

			p38 = new ParamConfTecla();
			p38.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
			p38.setTipoMac(est37.getMacroOperacao().getTipo());
			tecla[38].incluiParamNumerico(p38);
			tecla[38].incluiParamAlfaNumerico(p38);

			// Index 39 gets DISPONIVEL/056 and then PAUSA/057.
			p39 = new ParamConfTecla();
			p39.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
			p39.setTipoMac(est38.getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p39);
			tecla[39].incluiParamAlfaNumerico(p39);

			p40 = new ParamConfTecla();
			p40.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
			p40.setTipoMac(est39.getMacroOperacao().getTipo());
			tecla[39].incluiParamNumerico(p40);
			tecla[39].incluiParamAlfaNumerico(p40);

			// Index 40 gets VENDA/046; index 41 gets VENDA/050 next.
			p41 = new ParamConfTecla();
			p41.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
			p41.setTipoMac(est40.getMacroOperacao().getTipo());
			tecla[40].incluiParamNumerico(p41);
			tecla[40].incluiParamAlfaNumerico(p41);

			p42 = new ParamConfTecla();
			p42.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
			p42.setTipoMac(est41.getMacroOperacao().getTipo());
			tecla[41].incluiParamNumerico(p42);
			tecla[41].incluiParamAlfaNumerico(p42);

			// Keys 42 to 45 each get one binding without plan or form: VENDA/058, DISPONIVEL/064,
			// DISPONIVEL/066 and RECEBIMENTO/070.
			p43 = new ParamConfTecla();
			p43.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
			p43.setTipoMac(est42.getMacroOperacao().getTipo());
			tecla[42].incluiParamNumerico(p43);
			tecla[42].incluiParamAlfaNumerico(p43);

			p44 = new ParamConfTecla();
			p44.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
			p44.setTipoMac(est43.getMacroOperacao().getTipo());
			tecla[43].incluiParamNumerico(p44);
			tecla[43].incluiParamAlfaNumerico(p44);

			p45 = new ParamConfTecla();
			p45.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
			p45.setTipoMac(est44.getMacroOperacao().getTipo());
			tecla[44].incluiParamNumerico(p45);
			tecla[44].incluiParamAlfaNumerico(p45);

			p46 = new ParamConfTecla();
			p46.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
			p46.setTipoMac(est45.getMacroOperacao().getTipo());
			tecla[45].incluiParamNumerico(p46);
			tecla[45].incluiParamAlfaNumerico(p46);

			// TICKET_ON_LINE gets RECEBIMENTO/067 with plan and form, after the same reset as the
			// other receipt keys.
			p47 = new ParamConfTecla();
			p47.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
			p47.setTipoMac(est46.getMacroOperacao().getTipo());
			plano = null;
			forma = null;
			macp = est46.getMacroOperacao();

			parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
			if(parametro.getPlano() != null){
				plano = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
			}
			if(parametro.getForma() != null){
				forma = new Integer(((ChaveInteira)parametro.getForma()).getValor());
			}
			p47.incluiParam(plano);
			p47.incluiParam(forma);
			tecla[46].incluiParamNumerico(p47);
			tecla[46].incluiParamAlfaNumerico(p47);

			DadoVetor dadoTeclas = new DadoVetor();
			Vector teclas = new Vector();
			DadoOpcaoVetorConfTecla opTecla = null;
			// All 47 slots are converted; every index from 0 to 46 was assigned above, so the
			// converter does not receive a null slot.
			for (int i = 0; i < tecla.length; i++) {
				opTecla = new DadoOpcaoVetorConfTecla();
				ConfTecla confTecla = tecla[i];
				DadoConfTecla dadoConfTecla = ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(confTecla);
				opTecla.setValor(dadoConfTecla);
				teclas.add(opTecla);
			}

			// Commit follows the loop, closing the transaction opened before the lookups.
			concentrador.getCadastroBancoOperacoes().commitTransaction();

			dadoTeclas.setValor(teclas);
			// The keyboard object now carries its 47 keys and is ready for conversion.
			dadoOpcaoVetorTeclado.setTeclas(dadoTeclas);
			doc = o2x.convert(dadoOpcaoVetorTeclado);
			xml = doc.toString();

			outputter = new XMLOutputter();
			outputter.output(doc, fileW);

			fileW.close();
		} catch (ExcecaoParametroInvalido e) {
			CSIDebug.println("Criador Templates :: geraTemplateTecladoIBM -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} catch (IOException e) {
			CSIDebug.println("Criador Templates :: geraTemplateTecladoIBM -> IOException");
			CSIDebug.println(e);
		} catch (ExcecaoP2k e) {
			CSIDebug.println("Criador Templates :: geraTemplateTecladoIBM -> ExcecaoP2k");
			CSIDebug.println(e);
		}

	}

    /**
     * Builds the same 47-slot layout and bindings as the JavaPOS keyboard method; the only input
     * that differs is the class name, TecladoVirtual.
     */
    private void geraTemplateTecladoVirtual() {
        try {
            file = "c:\\p2k\\templates\\TecladoVirtual.xml";
            fileLog.write(file + "\n");
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> Criando Template XML = " + file);
            fileW = new FileWriter(file);

            DadoOpcaoVetorConfTeclado dadoOpcaoVetorTeclado = new DadoOpcaoVetorConfTeclado();
            Vector vetor = new Vector();
            DadoVetor dadoVetor = new DadoVetor();

            dadoOpcaoVetorTeclado.setNomeLogico("TECLADO_PRINCIPAL");
            // Keyboard name, layout text and the defaultKeyboard parameter are the same as in the
            // JavaPOS keyboard template.
            dadoOpcaoVetorTeclado.setNomeClasse("com.fensaro.devices.virtual.TecladoVirtual");
            dadoOpcaoVetorTeclado.setTeclado("Teclado_JavaPOS");
            dadoOpcaoVetorTeclado.setLayout("IBM4694");
            DadoOpcaoVetor dadoVetor1 = new DadoOpcaoVetor();
            dadoVetor1.setCodigo("defaultKeyboard");
            vetor.addElement(dadoVetor1);
            dadoVetor.setValor(vetor);
            dadoOpcaoVetorTeclado.setParametros(dadoVetor);

            // Criando as ConfTeclas....
            ConfTecla tecla[] = new ConfTecla[47];
            // Key table identical to the JavaPOS method: same int codes, labels, codes and flags
            // at every index from 0 to 46.
            tecla[0] = new ConfTecla(141);
            tecla[0].setRotuloNumerico("ENTRA");
            tecla[0].setRotuloAlfaNumerico("ENTRA");
            tecla[0].setFinalizadoraNumerico(true);
            tecla[0].setFinalizadoraAlfanumerico(true);
            tecla[0].setCodigoAlfanumerico("ENTRA");
            tecla[0].setCodigoNumerico("ENTRA");

            tecla[1] = new ConfTecla(27);
            
                tecla[1].setRotuloNumerico("VOLTA");
                tecla[1].setRotuloAlfaNumerico("VOLTA");
                tecla[1].setFinalizadoraNumerico(true);
                tecla[1].setFinalizadoraAlfanumerico(true);
                tecla[1].setCodigoAlfanumerico("VOLTA");
                tecla[1].setCodigoNumerico("VOLTA");
            
            
            
            System.out.println("1.2 ponto");
            
                
            tecla[2] = new ConfTecla(139);
                tecla[2].setRotuloNumerico("TOTAL");
                tecla[2].setRotuloAlfaNumerico("TOTAL");
                tecla[2].setFinalizadoraNumerico(true);
                tecla[2].setFinalizadoraAlfanumerico(true);
                tecla[2].setCodigoAlfanumerico("TOTAL");
                tecla[2].setCodigoNumerico("TOTAL");
                
                tecla[3] = new ConfTecla(157);
                tecla[3].setRotuloNumerico("DINHEIRO");
                tecla[3].setRotuloAlfaNumerico("DINHEIRO");
                tecla[3].setFinalizadoraNumerico(true);
                tecla[3].setFinalizadoraAlfanumerico(true);
                tecla[3].setCodigoAlfanumerico("DINHEIRO");
                tecla[3].setCodigoNumerico("DINHEIRO");
            

            System.out.println("1.3 ponto");
            
                tecla[4] = new ConfTecla(123);
                tecla[4].setRotuloNumerico("LIMPA");
                tecla[4].setRotuloAlfaNumerico("LIMPA");
                tecla[4].setFinalizadoraNumerico(false);
                tecla[4].setFinalizadoraAlfanumerico(false);
                tecla[4].setCodigoAlfanumerico("LIMPA");
                tecla[4].setCodigoNumerico("LIMPA");
                
                
                
                tecla[5] = new ConfTecla(143);
                tecla[5].setRotuloNumerico("X");
                tecla[5].setRotuloAlfaNumerico("X");
                tecla[5].setFinalizadoraNumerico(true);
                tecla[5].setFinalizadoraAlfanumerico(true);
                tecla[5].setCodigoAlfanumerico("X");
                tecla[5].setCodigoNumerico("X");
                
            
            
            
                tecla[6] = new ConfTecla(59);
                tecla[6].setRotuloNumerico("FX");
                tecla[6].setRotuloAlfaNumerico("FX");
                tecla[6].setFinalizadoraNumerico(true);
                tecla[6].setFinalizadoraAlfanumerico(true);
                tecla[6].setCodigoAlfanumerico("FX");
                tecla[6].setCodigoNumerico("FX");
                
                
                
                tecla[7] = new ConfTecla(75);
                tecla[7].setRotuloNumerico("FZ");
                tecla[7].setRotuloAlfaNumerico("FZ");
                tecla[7].setFinalizadoraNumerico(true);
                tecla[7].setFinalizadoraAlfanumerico(true);
                tecla[7].setCodigoAlfanumerico("FZ");
                tecla[7].setCodigoNumerico("FZ");
            
            
            System.out.println("1.2 ponto");
            
                tecla[8] = new ConfTecla(76);
                tecla[8].setRotuloNumerico("REAB");
                tecla[8].setRotuloAlfaNumerico("REAB");
                tecla[8].setFinalizadoraNumerico(true);
                tecla[8].setFinalizadoraAlfanumerico(true);
                tecla[8].setCodigoAlfanumerico("REABERTURA");
                tecla[8].setCodigoNumerico("REABERTURA");
                
                
                tecla[9] = new ConfTecla(77);
                tecla[9].setRotuloNumerico("FUNCAO");
                tecla[9].setRotuloAlfaNumerico("FUNCAO");
                tecla[9].setFinalizadoraNumerico(true);
                tecla[9].setFinalizadoraAlfanumerico(true);
                tecla[9].setCodigoAlfanumerico("FUNCAO");
                tecla[9].setCodigoNumerico("FUNCAO");
            
            
            tecla[10] = new ConfTecla(173);
                tecla[10].setRotuloNumerico("CHEQUE");
                tecla[10].setRotuloAlfaNumerico("CHEQUE");
                tecla[10].setFinalizadoraNumerico(true);
                tecla[10].setFinalizadoraAlfanumerico(true);
                tecla[10].setCodigoAlfanumerico("CHEQUE");
                tecla[10].setCodigoNumerico("CHEQUE");
            
            
            tecla[11] = new ConfTecla(174);
                tecla[11].setRotuloNumerico("CH-PRE");
                tecla[11].setRotuloAlfaNumerico("CH-PRE");
                tecla[11].setFinalizadoraNumerico(true);
                tecla[11].setFinalizadoraAlfanumerico(true);
                tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
                tecla[11].setCodigoNumerico("CHEQUEPRE");
                
                
                tecla[12] = new ConfTecla(155);
                tecla[12].setRotuloNumerico("CUPOM");
                tecla[12].setRotuloAlfaNumerico("CUPOM");
                tecla[12].setFinalizadoraNumerico(true);
                tecla[12].setFinalizadoraAlfanumerico(true);
                tecla[12].setCodigoAlfanumerico("CUPOM");
                tecla[12].setCodigoNumerico("CUPOM");
                
            
            tecla[13] = new ConfTecla(191);
                tecla[13].setRotuloNumerico("CONV");
                tecla[13].setRotuloAlfaNumerico("CONV");
                tecla[13].setFinalizadoraNumerico(true);
                tecla[13].setFinalizadoraAlfanumerico(true);
                tecla[13].setCodigoAlfanumerico("CONVENIO");
                tecla[13].setCodigoNumerico("CONVENIO");
                
                
            tecla[14] = new ConfTecla(189);
                tecla[14].setRotuloNumerico("RECPLFAIXA");
                tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
                tecla[14].setFinalizadoraNumerico(true);
                tecla[14].setFinalizadoraAlfanumerico(true);
                tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
                tecla[14].setCodigoNumerico("PLANOS POR FAIXA");
              
                
            tecla[15] = new ConfTecla(142);
                tecla[15].setRotuloNumerico("DOLAR");
                tecla[15].setRotuloAlfaNumerico("DOLAR");
                tecla[15].setFinalizadoraNumerico(true);
                tecla[15].setFinalizadoraAlfanumerico(true);
                tecla[15].setCodigoAlfanumerico("DOLAR");
                tecla[15].setCodigoNumerico("DOLAR");
                
                
            tecla[16] = new ConfTecla(158);
                tecla[16].setRotuloNumerico("EURO");
                tecla[16].setRotuloAlfaNumerico("EURO");
                tecla[16].setFinalizadoraNumerico(true);
                tecla[16].setFinalizadoraAlfanumerico(true);
                tecla[16].setCodigoAlfanumerico("EURO");
                tecla[16].setCodigoNumerico("EURO");
                
            System.out.println("1.2 ponto");
            
            tecla[17] = new ConfTecla(12);
                tecla[17].setRotuloNumerico("8");
                tecla[17].setRotuloAlfaNumerico("8");
                tecla[17].setFinalizadoraNumerico(false);
                tecla[17].setCodigoAlfanumerico("8");
                tecla[17].setFinalizadoraAlfanumerico(false);
                tecla[17].setCodigoNumerico("8");
            
            tecla[18] = new ConfTecla(14);
                tecla[18].setRotuloNumerico("2");
                tecla[18].setRotuloAlfaNumerico("2");
                tecla[18].setFinalizadoraNumerico(false);
                tecla[18].setCodigoAlfanumerico("2");
                tecla[18].setFinalizadoraAlfanumerico(false);
                tecla[18].setCodigoNumerico("2");
            
            tecla[19] = new ConfTecla(15);
                tecla[19].setRotuloNumerico("5");
                tecla[19].setRotuloAlfaNumerico("5");
                tecla[19].setFinalizadoraNumerico(false);
                tecla[19].setCodigoAlfanumerico("5");
                tecla[19].setFinalizadoraAlfanumerico(false);
                tecla[19].setCodigoNumerico("5");
            
            tecla[20] = new ConfTecla(28);
                tecla[20].setRotuloNumerico("9");
                tecla[20].setRotuloAlfaNumerico("9");
                tecla[20].setFinalizadoraNumerico(false);
                tecla[20].setCodigoAlfanumerico("9");
                tecla[20].setFinalizadoraAlfanumerico(false);
                tecla[20].setCodigoNumerico("9");
            
            tecla[21] = new ConfTecla(29);
                tecla[21].setRotuloNumerico("00");
                tecla[21].setRotuloAlfaNumerico("00");
                tecla[21].setFinalizadoraNumerico(false);
                tecla[21].setCodigoAlfanumerico("00");
                tecla[21].setFinalizadoraAlfanumerico(false);
                tecla[21].setCodigoNumerico("00");
            
            tecla[22] = new ConfTecla(30);
                tecla[22].setRotuloNumerico("3");
                tecla[22].setRotuloAlfaNumerico("3");
                tecla[22].setFinalizadoraNumerico(false);
                tecla[22].setCodigoAlfanumerico("3");
                tecla[22].setFinalizadoraAlfanumerico(false);
                tecla[22].setCodigoNumerico("3");
            
            tecla[23] = new ConfTecla(31);
                tecla[23].setRotuloNumerico("6");
                tecla[23].setRotuloAlfaNumerico("6");
                tecla[23].setFinalizadoraNumerico(false);
                tecla[23].setCodigoAlfanumerico("6");
                tecla[23].setFinalizadoraAlfanumerico(false);
                tecla[23].setCodigoNumerico("6");
            
            tecla[24] = new ConfTecla(124);
                tecla[24].setRotuloNumerico("7");
                tecla[24].setRotuloAlfaNumerico("7");
                tecla[24].setFinalizadoraNumerico(false);
                tecla[24].setCodigoAlfanumerico("7");
                tecla[24].setFinalizadoraAlfanumerico(false);
                tecla[24].setCodigoNumerico("7");
            
            tecla[25] = new ConfTecla(125);
                tecla[25].setRotuloNumerico("0");
                tecla[25].setRotuloAlfaNumerico("0");
                tecla[25].setFinalizadoraNumerico(false);
                tecla[25].setCodigoAlfanumerico("0");
                tecla[25].setFinalizadoraAlfanumerico(false);
                tecla[25].setCodigoNumerico("0");
            
            tecla[26] = new ConfTecla(126);
                tecla[26].setRotuloNumerico("1");
                tecla[26].setRotuloAlfaNumerico("1");
                tecla[26].setFinalizadoraNumerico(false);
                tecla[26].setCodigoAlfanumerico("1");
                tecla[26].setFinalizadoraAlfanumerico(false);
                tecla[26].setCodigoNumerico("1");
            
            tecla[27] = new ConfTecla(127);
                tecla[27].setRotuloNumerico("4");
                tecla[27].setRotuloAlfaNumerico("4");
                tecla[27].setFinalizadoraNumerico(false);
                tecla[27].setCodigoAlfanumerico("4");
                tecla[27].setFinalizadoraAlfanumerico(false);
                tecla[27].setCodigoNumerico("4");
            
            tecla[28] = new ConfTecla(142);
                tecla[28].setRotuloNumerico(",");
                tecla[28].setRotuloAlfaNumerico(",");
                tecla[28].setFinalizadoraNumerico(false);
                tecla[28].setCodigoAlfanumerico("SDECIMAL");
                tecla[28].setFinalizadoraAlfanumerico(false);
                tecla[28].setCodigoNumerico(",");
            
            tecla[29] = new ConfTecla(187);
                tecla[29].setRotuloNumerico("BS");
                tecla[29].setRotuloAlfaNumerico("BS");
                tecla[29].setFinalizadoraNumerico(false);
                tecla[29].setCodigoAlfanumerico("BS");
                tecla[29].setFinalizadoraAlfanumerico(false);
                tecla[29].setCodigoNumerico("BS");
            
            
           tecla[30] = new ConfTecla(156);
               tecla[30].setRotuloNumerico("CONS ITEM");
               tecla[30].setRotuloAlfaNumerico("CONS ITEM");
               tecla[30].setFinalizadoraNumerico(true);
               tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
               tecla[30].setFinalizadoraAlfanumerico(true);
               tecla[30].setCodigoNumerico("CONSULTA ITEM");
         
           
           tecla[31] = new ConfTecla(159);
               tecla[31].setRotuloNumerico("REPETE");
               tecla[31].setRotuloAlfaNumerico("REPETE");
               tecla[31].setFinalizadoraNumerico(true);
               tecla[31].setCodigoAlfanumerico("REPETE");
               tecla[31].setFinalizadoraAlfanumerico(true);
               tecla[31].setCodigoNumerico("REPETE");
           
           
           tecla[32] = new ConfTecla(110);
               tecla[32].setRotuloNumerico("CARGA ARQ");
               tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
               tecla[32].setFinalizadoraNumerico(true);
               tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
               tecla[32].setFinalizadoraAlfanumerico(true);
               tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");
            
           
           
           tecla[33] = new ConfTecla(107);
               tecla[33].setRotuloNumerico("CANC ITEM");
               tecla[33].setRotuloAlfaNumerico("CANC ITEM");
               tecla[33].setFinalizadoraNumerico(true);
               tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
               tecla[33].setFinalizadoraAlfanumerico(true);
               tecla[33].setCodigoNumerico("CANCELA_ITEM");
         
           
           
           tecla[34] = new ConfTecla(139);
               tecla[34].setRotuloNumerico("SUB-TOTAL");
               tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
               tecla[34].setFinalizadoraNumerico(true);
               tecla[34].setFinalizadoraAlfanumerico(true);
               tecla[34].setCodigoAlfanumerico("SUBTOTAL");
               tecla[34].setCodigoNumerico("SUBTOTAL");
             
           
           
           tecla[35] = new ConfTecla(190);
               tecla[35].setRotuloNumerico("CARTAO");
               tecla[35].setRotuloAlfaNumerico("CARTAO");
               tecla[35].setFinalizadoraNumerico(true);
               tecla[35].setFinalizadoraAlfanumerico(true);
               tecla[35].setCodigoAlfanumerico("TEFCREDITO");
               tecla[35].setCodigoNumerico("TEFCREDITO");
          
           
           
           tecla[36] = new ConfTecla(171);
               tecla[36].setRotuloNumerico("TEF");
               tecla[36].setRotuloAlfaNumerico("TEF");
               tecla[36].setFinalizadoraNumerico(true);
               tecla[36].setFinalizadoraAlfanumerico(true);
               tecla[36].setCodigoAlfanumerico("TEFDEBITO");
               tecla[36].setCodigoNumerico("TEFDEBITO");
          
           
           
           tecla[37] = new ConfTecla(172);
               tecla[37].setRotuloNumerico("RESG PEDIDO");
               tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
               tecla[37].setFinalizadoraNumerico(true);
               tecla[37].setFinalizadoraAlfanumerico(true);
               tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
               tecla[37].setCodigoNumerico("RESGATE_PEDIDO");
          
           
           
           tecla[38] = new ConfTecla(60);
               tecla[38].setRotuloNumerico("EMITE LEITURA");
               tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
               tecla[38].setFinalizadoraNumerico(true);
               tecla[38].setFinalizadoraAlfanumerico(true);
               tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
               tecla[38].setCodigoNumerico("EMITE_LEITURA");
          
           
           
           tecla[39] = new ConfTecla(108);
               tecla[39].setRotuloNumerico("PAUSA PDV");
               tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
               tecla[39].setFinalizadoraNumerico(true);
               tecla[39].setFinalizadoraAlfanumerico(true);
               tecla[39].setCodigoAlfanumerico("PAUSA");
               tecla[39].setCodigoNumerico("PAUSA");
          
           
           
           tecla[40] = new ConfTecla(140);
               tecla[40].setRotuloNumerico("VENDA DESCONTO");
               tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
               tecla[40].setFinalizadoraNumerico(true);
               tecla[40].setFinalizadoraAlfanumerico(true);
               tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
               tecla[40].setCodigoNumerico("DESCONTO_VENDA");
            
           
           
           tecla[41] = new ConfTecla(111);
               tecla[41].setRotuloNumerico("CANCELA ITEM");
               tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
               tecla[41].setFinalizadoraNumerico(true);
               tecla[41].setFinalizadoraAlfanumerico(true);
               tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
               tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

           
           
           tecla[42] = new ConfTecla(109);
               tecla[42].setRotuloNumerico("VENDA SECAO");
               tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
               tecla[42].setFinalizadoraNumerico(true);
               tecla[42].setFinalizadoraAlfanumerico(true);
               tecla[42].setCodigoAlfanumerico("VENDA SECAO");
               tecla[42].setCodigoNumerico("VENDA SECAO");
          
           
           
           tecla[43] = new ConfTecla(63);
               tecla[43].setRotuloNumerico("SANGRIA");
               tecla[43].setRotuloAlfaNumerico("SANGRIA");
               tecla[43].setFinalizadoraNumerico(true);
               tecla[43].setFinalizadoraAlfanumerico(true);
               tecla[43].setCodigoAlfanumerico("SANGRIA");
               tecla[43].setCodigoNumerico("SANGRIA");
           
           
           tecla[44] = new ConfTecla(62);
               tecla[44].setRotuloNumerico("DELIVERY");
               tecla[44].setRotuloAlfaNumerico("DELIVERY");
               tecla[44].setFinalizadoraNumerico(true);
               tecla[44].setFinalizadoraAlfanumerico(true);
               tecla[44].setCodigoAlfanumerico("DELIVERY");
               tecla[44].setCodigoNumerico("DELIVERY");
           
           
           tecla[45] = new ConfTecla(61);
               tecla[45].setRotuloNumerico("ASSOCIADO");
               tecla[45].setRotuloAlfaNumerico("ASSOCIADO");
               tecla[45].setFinalizadoraNumerico(true);
               tecla[45].setFinalizadoraAlfanumerico(true);
               tecla[45].setCodigoAlfanumerico("ASSOCIADO");
               tecla[45].setCodigoNumerico("ASSOCIADO");
            
           
            tecla[46] = new ConfTecla(175);
                tecla[46].setRotuloNumerico("TICKET_ON_LINE");
                tecla[46].setRotuloAlfaNumerico("TICKET_ON_LINE");
                tecla[46].setFinalizadoraNumerico(true);
                tecla[46].setFinalizadoraAlfanumerico(true);
                tecla[46].setCodigoAlfanumerico("TICKET_ON_LINE");
                tecla[46].setCodigoNumerico("TICKET_ON_LINE");
                
            
                // From here the steps repeat the JavaPOS keyboard method: open the concentrator,
                // start a transaction, look up 45 state/macro pairs, attach them, convert, commit
                // and write.
                ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
                CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
                
                // Transaction opened before the 45 lookups and committed after the conversion loop
                // near the end.
                concentrador.getCadastroBancoOperacoes().beginTransaction(6);

                EstadoPDV estadoFechado = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
                EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
                EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
                EstadoPDV estadoPausa = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
                EstadoPDV estadoVenda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
                EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
                EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
                EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
                EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
                EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
                EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
                
                
                CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
                
                
                // Each lookup result is cast and kept in its own variable; a null result fails
                // only later, when getChaveEstadoMacroOperacao is called on it.
                EstadoMacroOperacao est1=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
                EstadoMacroOperacao est2=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
                EstadoMacroOperacao est3=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
                EstadoMacroOperacao est4=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
                EstadoMacroOperacao est5=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"005"));
                EstadoMacroOperacao est6=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));
                EstadoMacroOperacao est7=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
                EstadoMacroOperacao est8=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
                EstadoMacroOperacao est9=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));
                EstadoMacroOperacao est10=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
                EstadoMacroOperacao est11=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));
                EstadoMacroOperacao est12=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
                EstadoMacroOperacao est13=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));
                EstadoMacroOperacao est14=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));
                EstadoMacroOperacao est15=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));
                EstadoMacroOperacao est16=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));
                EstadoMacroOperacao est17=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));
                EstadoMacroOperacao est18=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));
                EstadoMacroOperacao est19=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));
                EstadoMacroOperacao est20=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));
                EstadoMacroOperacao est21=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));
                EstadoMacroOperacao est22=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
                EstadoMacroOperacao est23=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));
                EstadoMacroOperacao est24=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
                EstadoMacroOperacao est25=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));
                EstadoMacroOperacao est26=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));
                EstadoMacroOperacao est27=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));
                EstadoMacroOperacao est28=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));
                EstadoMacroOperacao est29=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));
                EstadoMacroOperacao est30=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));
                EstadoMacroOperacao est31=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));
                EstadoMacroOperacao est32=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));
                EstadoMacroOperacao est34=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"038"));
                EstadoMacroOperacao est35=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"038"));
                EstadoMacroOperacao est36=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"054"));
                EstadoMacroOperacao est37=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
                EstadoMacroOperacao est38=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
                EstadoMacroOperacao est39=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
                EstadoMacroOperacao est40=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));
                EstadoMacroOperacao est41=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));
                EstadoMacroOperacao est42=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"058"));
                
                EstadoMacroOperacao est43=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"064"));
                EstadoMacroOperacao est44=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"066"));
                
                EstadoMacroOperacao est45=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"070"));
                EstadoMacroOperacao est46=(EstadoMacroOperacao)repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"067"));
                                
                
                CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
                
                // Bindings follow; apart from the p variable numbering from p36 on, every key
                // receives the same pairs as in the JavaPOS method.
                ParamConfTecla p1=new ParamConfTecla();
                p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
                p1.setTipoMac(est1.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p1);
                tecla[0].incluiParamAlfaNumerico(p1);
                
                
                ParamConfTecla p2=new ParamConfTecla();
                p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
                p2.setTipoMac(est2.getMacroOperacao().getTipo());
                tecla[8].incluiParamNumerico(p2);
                tecla[8].incluiParamAlfaNumerico(p2);
                
                
                ParamConfTecla p3=new ParamConfTecla();
                p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
                p3.setTipoMac(est3.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p3);
                tecla[0].incluiParamAlfaNumerico(p3);
              
                
                ParamConfTecla p4=new ParamConfTecla();
                p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
                p4.setTipoMac(est4.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p4);
                tecla[0].incluiParamAlfaNumerico(p4);
                
                
                ParamConfTecla p6=new ParamConfTecla();
                p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
                p6.setTipoMac(est5.getMacroOperacao().getTipo());
                tecla[34].incluiParamNumerico(p6);
                tecla[34].incluiParamAlfaNumerico(p6);
                
                
                ParamConfTecla p7=new ParamConfTecla();
                p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
                p7.setTipoMac(est6.getMacroOperacao().getTipo());
                tecla[2].incluiParamNumerico(p7);
                tecla[2].incluiParamAlfaNumerico(p7);
                
                
                ParamConfTecla p8=new ParamConfTecla();
                p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
                p8.setTipoMac(est7.getMacroOperacao().getTipo());
                // macp, p, r and parametro are declared at the first receipt key and reused for
                // the later ones, each time reset to null first.
                MacroOperacao macp=est7.getMacroOperacao();
                Integer p=null;
                Integer r=null;
                ParametroMacroPlanoRecMoeda parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                } 
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                } 
                p8.incluiParam(p);
                p8.incluiParam(r);
                tecla[3].incluiParamNumerico(p8);
                tecla[3].incluiParamAlfaNumerico(p8);
                
                
                ParamConfTecla p9=new ParamConfTecla();
                p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
                p9.setTipoMac(est8.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p9);
                tecla[0].incluiParamAlfaNumerico(p9);
                
                
                ParamConfTecla p10=new ParamConfTecla();
                p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
                p10.setTipoMac(est9.getMacroOperacao().getTipo());
                tecla[6].incluiParamNumerico(p10);
                tecla[6].incluiParamAlfaNumerico(p10);
                System.out.println("Antes: "+p10.getChaveEstadoMacro());
                
                System.out.println("Tecla6: "+((ParamConfTecla) tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
                 
                
                ParamConfTecla p11=new ParamConfTecla();
                p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
                p11.setTipoMac(est10.getMacroOperacao().getTipo());
                tecla[7].incluiParamNumerico(p11);
                tecla[7].incluiParamAlfaNumerico(p11);
                
                
                ParamConfTecla p12=new ParamConfTecla();
                p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
                p12.setTipoMac(est11.getMacroOperacao().getTipo());
                tecla[5].incluiParamNumerico(p12);
                tecla[5].incluiParamAlfaNumerico(p12);
                
                
                ParamConfTecla p13=new ParamConfTecla();
                p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
                p13.setTipoMac(est12.getMacroOperacao().getTipo());
                tecla[1].incluiParamNumerico(p13);
                tecla[1].incluiParamAlfaNumerico(p13);
                
                
                ParamConfTecla p14=new ParamConfTecla();
                p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
                p14.setTipoMac(est13.getMacroOperacao().getTipo());
                tecla[1].incluiParamNumerico(p14);
                tecla[1].incluiParamAlfaNumerico(p14);
                
                
                ParamConfTecla p15=new ParamConfTecla();
                p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
                p15.setTipoMac(est14.getMacroOperacao().getTipo());
                macp=est14.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p15.incluiParam(p);
                p15.incluiParam(r);
                tecla[10].incluiParamNumerico(p15);
                tecla[10].incluiParamAlfaNumerico(p15);
                
                
                ParamConfTecla p16=new ParamConfTecla();
                p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
                p16.setTipoMac(est15.getMacroOperacao().getTipo());
                macp=est15.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p16.incluiParam(p);
                p16.incluiParam(r);
                tecla[11].incluiParamNumerico(p16);
                tecla[11].incluiParamAlfaNumerico(p16);
                
                
                ParamConfTecla p17=new ParamConfTecla();
                p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
                p17.setTipoMac(est16.getMacroOperacao().getTipo());
                macp=est16.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                System.out.println("Mac 16:"+est16.getChaveString()+"/"+est16.getMacroOperacao().getTipo());
                if(parametro.getPlano()!=null){
                    System.out.println("Plano da mac 16:"+((ChaveInteira) parametro.getPlano()).getValor());
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    System.out.println("Forma de recebmento mac 16:"+((ChaveInteira) parametro.getForma()).getValor());
                    r= new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p17.incluiParam(p);
                p17.incluiParam(r);
                tecla[12].incluiParamNumerico(p17);
                tecla[12].incluiParamAlfaNumerico(p17);
                
                
                ParamConfTecla p18=new ParamConfTecla();
                p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
                p18.setTipoMac(est17.getMacroOperacao().getTipo());
                macp=est17.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p18.incluiParam(p);
                p18.incluiParam(r);
                tecla[13].incluiParamNumerico(p18);
                tecla[13].incluiParamAlfaNumerico(p18);
                
                
                ParamConfTecla p19=new ParamConfTecla();
                p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
                p19.setTipoMac(est18.getMacroOperacao().getTipo());
                tecla[1].incluiParamNumerico(p19);
                tecla[1].incluiParamAlfaNumerico(p19);
                
                System.out.println("vai gerar o 14");
                
                ParamConfTecla p20=new ParamConfTecla();
                p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
                p20.setTipoMac(est21.getMacroOperacao().getTipo());
                tecla[14].incluiParamNumerico(p20);
                tecla[14].incluiParamAlfaNumerico(p20);
                
                
                
                ParamConfTecla p22=new ParamConfTecla();
                p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
                p22.setTipoMac(est19.getMacroOperacao().getTipo());
                macp=est19.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p22.incluiParam(p);
                p22.incluiParam(r);
                tecla[15].incluiParamNumerico(p22);
                tecla[15].incluiParamAlfaNumerico(p22);
                
                
                
                ParamConfTecla p23=new ParamConfTecla();
                p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
                p23.setTipoMac(est20.getMacroOperacao().getTipo());
                macp=est20.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p23.incluiParam(p);
                p23.incluiParam(r);
                tecla[16].incluiParamNumerico(p23);
                tecla[16].incluiParamAlfaNumerico(p23);
                
                
                ParamConfTecla p24=new ParamConfTecla();
                p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
                p24.setTipoMac(est22.getMacroOperacao().getTipo());
                tecla[32].incluiParamNumerico(p24);
                tecla[32].incluiParamAlfaNumerico(p24);
                
                
                ParamConfTecla p25=new ParamConfTecla();
                p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
                p25.setTipoMac(est23.getMacroOperacao().getTipo());
                tecla[31].incluiParamNumerico(p25);
                tecla[31].incluiParamAlfaNumerico(p25);
                
                
                ParamConfTecla p26=new ParamConfTecla();
                p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
                p26.setTipoMac(est24.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p26);
                tecla[0].incluiParamAlfaNumerico(p26);
                
                
                ParamConfTecla p27=new ParamConfTecla();
                p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
                p27.setTipoMac(est25.getMacroOperacao().getTipo());
                tecla[33].incluiParamNumerico(p27);
                tecla[33].incluiParamAlfaNumerico(p27);
                
                
                ParamConfTecla p28=new ParamConfTecla();
                p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
                p28.setTipoMac(est26.getMacroOperacao().getTipo());
                tecla[30].incluiParamNumerico(p28);
                tecla[30].incluiParamAlfaNumerico(p28);
                
                
                ParamConfTecla p29=new ParamConfTecla();
                p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
                p29.setTipoMac(est27.getMacroOperacao().getTipo());
                tecla[0].incluiParamNumerico(p29);
                tecla[0].incluiParamAlfaNumerico(p29);
                
                
                ParamConfTecla p30=new ParamConfTecla();
                p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
                p30.setTipoMac(est28.getMacroOperacao().getTipo());
                tecla[30].incluiParamNumerico(p30);
                tecla[30].incluiParamAlfaNumerico(p30);
                
                
                ParamConfTecla p31=new ParamConfTecla();
                p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
                p31.setTipoMac(est29.getMacroOperacao().getTipo());
                tecla[1].incluiParamNumerico(p31);
                tecla[1].incluiParamAlfaNumerico(p31);
                
                
                ParamConfTecla p32=new ParamConfTecla();
                p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
                p32.setTipoMac(est30.getMacroOperacao().getTipo());
                tecla[1].incluiParamNumerico(p32);
                tecla[1].incluiParamAlfaNumerico(p32);
                
                
                ParamConfTecla p33=new ParamConfTecla();
                p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
                p33.setTipoMac(est31.getMacroOperacao().getTipo());
                macp=est31.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p33.incluiParam(p);
                p33.incluiParam(r);
                tecla[36].incluiParamNumerico(p33);
                tecla[36].incluiParamAlfaNumerico(p33);
                
                
                ParamConfTecla p34=new ParamConfTecla();
                p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
                p34.setTipoMac(est32.getMacroOperacao().getTipo());
                macp=est32.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p34.incluiParam(p);
                p34.incluiParam(r);
                tecla[35].incluiParamNumerico(p34);
                tecla[35].incluiParamAlfaNumerico(p34);
                
                
                // p35 is not used here; DISPONIVEL/038 goes to index 37 as in the JavaPOS method.
                ParamConfTecla p36=new ParamConfTecla();
                p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
                p36.setTipoMac(est34.getMacroOperacao().getTipo());
                tecla[37].incluiParamNumerico(p36);
                tecla[37].incluiParamAlfaNumerico(p36);
                
                
                ParamConfTecla p37=new ParamConfTecla();
                p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
                p37.setTipoMac(est35.getMacroOperacao().getTipo());
                tecla[37].incluiParamNumerico(p37);
                tecla[37].incluiParamAlfaNumerico(p37);
                
                
                ParamConfTecla p38=new ParamConfTecla();
                p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
                p38.setTipoMac(est36.getMacroOperacao().getTipo());
                tecla[38].incluiParamNumerico(p38);
                tecla[38].incluiParamAlfaNumerico(p38);
                
                
                ParamConfTecla p39=new ParamConfTecla();
                p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
                p39.setTipoMac(est37.getMacroOperacao().getTipo());
                tecla[38].incluiParamNumerico(p39);
                tecla[38].incluiParamAlfaNumerico(p39);
                
                
                ParamConfTecla p40=new ParamConfTecla();
                p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
                p40.setTipoMac(est38.getMacroOperacao().getTipo());
                tecla[39].incluiParamNumerico(p40);
                tecla[39].incluiParamAlfaNumerico(p40);
                
                
                ParamConfTecla p41=new ParamConfTecla();
                p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
                p41.setTipoMac(est39.getMacroOperacao().getTipo());
                tecla[39].incluiParamNumerico(p41);
                tecla[39].incluiParamAlfaNumerico(p41);
                
                
                ParamConfTecla p42=new ParamConfTecla();
                p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
                p42.setTipoMac(est40.getMacroOperacao().getTipo());
                tecla[40].incluiParamNumerico(p42);
                tecla[40].incluiParamAlfaNumerico(p42);
                
                
                ParamConfTecla p43=new ParamConfTecla();
                p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
                p43.setTipoMac(est41.getMacroOperacao().getTipo());
                tecla[41].incluiParamNumerico(p43);
                tecla[41].incluiParamAlfaNumerico(p43);
                
                
                ParamConfTecla p44=new ParamConfTecla();
                p44.setChaveEstadoMacro(est42.getChaveEstadoMacroOperacao());
                p44.setTipoMac(est42.getMacroOperacao().getTipo());
                tecla[42].incluiParamNumerico(p44);
                tecla[42].incluiParamAlfaNumerico(p44);
                
                
                ParamConfTecla p45=new ParamConfTecla();
                p45.setChaveEstadoMacro(est43.getChaveEstadoMacroOperacao());
                p45.setTipoMac(est43.getMacroOperacao().getTipo());
                tecla[43].incluiParamNumerico(p45);
                tecla[43].incluiParamAlfaNumerico(p45);
                
                
                ParamConfTecla p46=new ParamConfTecla();
                p46.setChaveEstadoMacro(est44.getChaveEstadoMacroOperacao());
                p46.setTipoMac(est44.getMacroOperacao().getTipo());
                tecla[44].incluiParamNumerico(p46);
                tecla[44].incluiParamAlfaNumerico(p46);
                
                
                ParamConfTecla p47=new ParamConfTecla();
                p47.setChaveEstadoMacro(est45.getChaveEstadoMacroOperacao());
                p47.setTipoMac(est45.getMacroOperacao().getTipo());
                tecla[45].incluiParamNumerico(p47);
                tecla[45].incluiParamAlfaNumerico(p47);
                
                
                // TICKET_ON_LINE at index 46 gets RECEBIMENTO/067 with plan and form.
                ParamConfTecla p48=new ParamConfTecla();
                p48.setChaveEstadoMacro(est46.getChaveEstadoMacroOperacao());
                p48.setTipoMac(est46.getMacroOperacao().getTipo());
                macp=est46.getMacroOperacao();
                p=null;
                r=null;
                parametro=(ParametroMacroPlanoRecMoeda) macp.getParametroMacroOperacao();
                if(parametro.getPlano()!=null){
                    p=new Integer(((ChaveInteira) parametro.getPlano()).getValor());
                }
                if(parametro.getForma()!=null){
                    r=new Integer(((ChaveInteira) parametro.getForma()).getValor());
                }
                p48.incluiParam(p);
                p48.incluiParam(r);
                tecla[46].incluiParamNumerico(p48);
                tecla[46].incluiParamAlfaNumerico(p48);
                
                
            // Result list built after all bindings are attached.
            DadoVetor dadoTeclas = new DadoVetor();
            Vector teclas = new Vector();
            DadoOpcaoVetorConfTecla opTecla = null;
            // All 47 keys go through the converter in index order, with no skipped index.
            for (int i = 0; i < tecla.length; i++) {
               opTecla = new DadoOpcaoVetorConfTecla();
               ConfTecla confTecla = tecla[i];
               
               DadoConfTecla dadoConfTecla = ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(confTecla);
               
               opTecla.setValor(dadoConfTecla);
               teclas.add(opTecla);
            }
            
            // Commit after conversion, as in the JavaPOS method.
            concentrador.getCadastroBancoOperacoes().commitTransaction();
            
            
            dadoTeclas.setValor(teclas);
                                   
            dadoOpcaoVetorTeclado.setTeclas(dadoTeclas);
            // Final da criação de ConfTeclas

            doc = o2x.convert(dadoOpcaoVetorTeclado);

            // String copy of the document kept in the shared field; the file is written from doc.
            xml = doc.toString();

            outputter = new XMLOutputter();
            outputter.output(doc, fileW);

            fileW.close();
        }
        catch (ExcecaoParametroInvalido e){
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> ExcecaoParametroInvalido");
            CSIDebug.println(e);
            }
        catch (IOException e){
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> IOException");
            CSIDebug.println(e);
            }
        catch (ExcecaoP2k e){
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> ExcecaoP2k");
            CSIDebug.println(e);
            }
    }

	/**
	 * Entry point: creates a generator and runs criaTemplates with templates.log in the templates
	 * folder as the log, printing start and end markers around it.
	 */
	public static void main(String[] args) {
		CSIDebug.println("Criador Templates :: INICIO");
		CSIDebug.println("Criador Templates :: Path dos Templates = c:\\p2k\\templates\\");
		CriadorTemplates criador = new CriadorTemplates();

		criador.criaTemplates("c:\\p2k\\templates\\" + "templates.log");
		CSIDebug.println("Criador Templates :: FIM");
		// Exit status 1 is returned in every case, since criaTemplates reports no failure to this
		// method.
		System.exit(1);
	}	

	// Fills the DisplayFrame configuration, converts it to XML and writes it to its template file.
	private void geraTemplateDisplayFrame() {
		// Eleven DadoOpcaoVetor values are added in order 1 to 11; their meaning is defined by the
		// display class that reads them.
		try {
			file = "c:\\p2k\\templates\\DisplayFrame.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateDisplayVirtual -> Criando Template XML = " + file);
			fileW = new FileWriter(file);

			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();

			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			dadoOpcaoVetor.setNomeLogico("DISPLAY_PRINCIPAL");
			// Class literal with the value of DISPLAY_FRAME.
			dadoOpcaoVetor.setNomeClasse("com.fensaro.devices.generic.DisplayFrame");

			DadoOpcaoVetor dadoVetor1 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor2 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor3 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor4 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor5 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor6 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor7 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor8 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor9 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor10 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor11 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoVetor12 = new DadoOpcaoVetor();

			// Values go into codigo as text, in order 1 to 11; positions 6 to 8 hold the same
			// value, 255.
			dadoVetor1.setCodigo("2");
			dadoVetor2.setCodigo("20");
			dadoVetor3.setCodigo("18");
			dadoVetor4.setCodigo("550");
			dadoVetor5.setCodigo("490");
			dadoVetor6.setCodigo("255");
			dadoVetor7.setCodigo("255");
			dadoVetor8.setCodigo("255");
			dadoVetor9.setCodigo("48");
			dadoVetor10.setCodigo("56");
			dadoVetor11.setCodigo("143");

			// Only the eleven filled objects are added, in numeric order.
			vetor.addElement(dadoVetor1);
			vetor.addElement(dadoVetor2);
			vetor.addElement(dadoVetor3);
			vetor.addElement(dadoVetor4);
			vetor.addElement(dadoVetor5);
			vetor.addElement(dadoVetor6);
			vetor.addElement(dadoVetor7);
			vetor.addElement(dadoVetor8);
			vetor.addElement(dadoVetor9);
			vetor.addElement(dadoVetor10);
			vetor.addElement(dadoVetor11);

			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			outputter = new XMLOutputter();
			outputter.output(doc, fileW);
			fileW.close();
		} catch (ExcecaoParametroInvalido e) {
			CSIDebug.println("Criador Templates :: geraTemplateDisplayVirtual -> ExcecaoParametroInvalido");
			CSIDebug.println(e);
		} catch (IOException e) {
			CSIDebug.println("Criador Templates :: geraTemplateDisplayVirtual -> IOException");
			CSIDebug.println(e);
		}
	}

    /**
     * Writes a 47-slot PC keyboard template with KeyEvent codes: keypad codes for digits, top-row
     * digits and function keys for commands. Indices 0 to 41 get the same state/code bindings as
     * the 42-slot PC method, including three on index 37, while indices 42 to 46 get no bindings.
     */
    private void geraTemplateTecladoABNT2() {
    	
    	try {
        	
    		file = "c:\\p2k\\templates\\TecladoABNT2.xml";
    		fileLog.write(file + "\n");
    		CSIDebug.println("Criador Templates :: geraTemplateTecladoABNT2 -> Criando Template XML = " + file);
    		fileW = new FileWriter(file);
    		// Keyboard object with class, logical name, keyboard text and the same layout text as
    		// the 42-slot PC template; no device parameters are set in this method.
    		DadoOpcaoVetorConfTeclado dadoOpcaoVetorTeclado = new DadoOpcaoVetorConfTeclado();
    		Vector opcoesTecla = new Vector();
    		DadoVetor dadoOpcoesTecla = new DadoVetor();
        	dadoOpcaoVetorTeclado.setNomeLogico("TECLADO_PRINCIPAL");
        	dadoOpcaoVetorTeclado.setNomeClasse("com.fensaro.devices.generic.TecladoPC");
        	dadoOpcaoVetorTeclado.setTeclado("TecladoPC");
        	dadoOpcaoVetorTeclado.setLayout("Teclado Gertec");
    	
        	// Cria as configuracoes das teclas do teclado ABNT2
        	
    		int totalTeclas = 47;
    	
    		// totalTeclas sets the array length, and the conversion loop runs to tecla.length, so
    		// changing this number changes how many keys are written; every added slot must then
    		// be assigned before that loop.
    		ConfTecla[] tecla = new ConfTecla[totalTeclas];
    		
    		System.out.println("1 ponto");
    		// ENTRA uses VK_ENTER here, unlike the 42-slot PC template.
    		tecla[0] = new ConfTecla(KeyEvent.VK_ENTER);
    		tecla[0].setRotuloNumerico("ENTRA");
    		tecla[0].setRotuloAlfaNumerico("ENTRA");
    		tecla[0].setFinalizadoraNumerico(true);
    		tecla[0].setFinalizadoraAlfanumerico(true);
    		tecla[0].setCodigoAlfanumerico("ENTRA");
    		tecla[0].setCodigoNumerico("ENTRA");
    		System.out.println("1.1 ponto");
    		// VOLTA uses VK_ESCAPE.
    		tecla[1] = new ConfTecla(KeyEvent.VK_ESCAPE); 
    		tecla[1].setRotuloNumerico("VOLTA");
    		tecla[1].setRotuloAlfaNumerico("VOLTA");
    		tecla[1].setFinalizadoraNumerico(true);
    		tecla[1].setFinalizadoraAlfanumerico(true);
    		tecla[1].setCodigoAlfanumerico("VOLTA");
    		tecla[1].setCodigoNumerico("VOLTA");
    		System.out.println("1.2 ponto");
    		// TOTAL is on VK_2, and SUB-TOTAL at index 34 uses VK_2 as well; the two differ by
    		// their bindings, SUBTOTAL/006 and VENDA/005.
    		tecla[2] = new ConfTecla(KeyEvent.VK_2);
    		tecla[2].setRotuloNumerico("TOTAL");
    		tecla[2].setRotuloAlfaNumerico("TOTAL");
    		tecla[2].setFinalizadoraNumerico(true);
    		tecla[2].setFinalizadoraAlfanumerico(true);
    		tecla[2].setCodigoAlfanumerico("TOTAL");
    		tecla[2].setCodigoNumerico("TOTAL");
    		
    		tecla[3] = new ConfTecla(KeyEvent.VK_9);
    		tecla[3].setRotuloNumerico("DINHEIRO");
    		tecla[3].setRotuloAlfaNumerico("DINHEIRO");    		
    		tecla[3].setFinalizadoraNumerico(true);
    		tecla[3].setFinalizadoraAlfanumerico(true);
    		tecla[3].setCodigoAlfanumerico("DINHEIRO");
    		tecla[3].setCodigoNumerico("DINHEIRO");
    		
    		System.out.println("1.3 ponto");
    		// LIMPA uses VK_EQUALS and keeps both finalizer flags false, like the digit keys.
    		tecla[4] = new ConfTecla(KeyEvent.VK_EQUALS);
    		tecla[4].setRotuloNumerico("LIMPA");
    		tecla[4].setRotuloAlfaNumerico("LIMPA");
    		tecla[4].setFinalizadoraNumerico(false);
    		tecla[4].setFinalizadoraAlfanumerico(false);
    		tecla[4].setCodigoAlfanumerico("LIMPA");
    		tecla[4].setCodigoNumerico("LIMPA");
    		
    		
    		tecla[5] = new ConfTecla(KeyEvent.VK_1);
    		tecla[5].setRotuloNumerico("X");
    		tecla[5].setRotuloAlfaNumerico("X");
    		tecla[5].setFinalizadoraNumerico(true);
    		tecla[5].setFinalizadoraAlfanumerico(true);
    		tecla[5].setCodigoAlfanumerico("X");
    		tecla[5].setCodigoNumerico("X");
    		    		    		    	
		          
            // FX and FZ use VK_F3 and VK_F1; REAB below uses VK_F4 and FUNCAO uses VK_Q.
            tecla[6] = new ConfTecla(KeyEvent.VK_F3);
    		tecla[6].setRotuloNumerico("FX");
    		tecla[6].setRotuloAlfaNumerico("FX");
    		tecla[6].setFinalizadoraNumerico(true);
    		tecla[6].setFinalizadoraAlfanumerico(true);
    		tecla[6].setCodigoAlfanumerico("FX");
    		tecla[6].setCodigoNumerico("FX");
    		
    		
    		tecla[7] = new ConfTecla(KeyEvent.VK_F1);
    		tecla[7].setRotuloNumerico("FZ");
    		tecla[7].setRotuloAlfaNumerico("FZ");
    		tecla[7].setFinalizadoraNumerico(true);
    		tecla[7].setFinalizadoraAlfanumerico(true);
    		tecla[7].setCodigoAlfanumerico("FZ");
    		tecla[7].setCodigoNumerico("FZ");
    		
    		
            System.out.println("1.2 ponto");
            tecla[8] = new ConfTecla(KeyEvent.VK_F4);
    		tecla[8].setRotuloNumerico("REAB");
    		tecla[8].setRotuloAlfaNumerico("REAB");
    		tecla[8].setFinalizadoraNumerico(true);
    		tecla[8].setFinalizadoraAlfanumerico(true);
    		tecla[8].setCodigoAlfanumerico("REABERTURA");
    		tecla[8].setCodigoNumerico("REABERTURA");
    		    		    		    		    		    		
    		tecla[9] = new ConfTecla(KeyEvent.VK_Q);
    		tecla[9].setRotuloNumerico("FUNCAO");
    		tecla[9].setRotuloAlfaNumerico("FUNCAO");
    		tecla[9].setFinalizadoraNumerico(true);
    		tecla[9].setFinalizadoraAlfanumerico(true);
    		tecla[9].setCodigoAlfanumerico("FUNCAO");
    		tecla[9].setCodigoNumerico("FUNCAO");

    		// CHEQUE and CH-PRE both use VK_6; they are bound to RECEBIMENTO/014 and
    		// RECEBIMENTO/015.
    		tecla[10] = new ConfTecla(KeyEvent.VK_6);
    		tecla[10].setRotuloNumerico("CHEQUE");
    		tecla[10].setRotuloAlfaNumerico("CHEQUE");
    		tecla[10].setFinalizadoraNumerico(true);
    		tecla[10].setFinalizadoraAlfanumerico(true);
    		tecla[10].setCodigoAlfanumerico("CHEQUE");
    		tecla[10].setCodigoNumerico("CHEQUE");
    		
    		tecla[11] = new ConfTecla(KeyEvent.VK_6);
    		tecla[11].setRotuloNumerico("CH-PRE");
    		tecla[11].setRotuloAlfaNumerico("CH-PRE");
    		tecla[11].setFinalizadoraNumerico(true);
    		tecla[11].setFinalizadoraAlfanumerico(true);
    		tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
    		tecla[11].setCodigoNumerico("CHEQUEPRE"); 
    		
    		tecla[12] = new ConfTecla(KeyEvent.VK_3);
    		tecla[12].setRotuloNumerico("CUPOM");
    		tecla[12].setRotuloAlfaNumerico("CUPOM");
    		tecla[12].setFinalizadoraNumerico(true);
    		tecla[12].setFinalizadoraAlfanumerico(true);
    		tecla[12].setCodigoAlfanumerico("CUPOM");
    		tecla[12].setCodigoNumerico("CUPOM"); 
    		
    		tecla[13] = new ConfTecla(KeyEvent.VK_5);
    		tecla[13].setRotuloNumerico("CONV");
    		tecla[13].setRotuloAlfaNumerico("CONV");
    		tecla[13].setFinalizadoraNumerico(true);
    		tecla[13].setFinalizadoraAlfanumerico(true);
    		tecla[13].setCodigoAlfanumerico("CONVENIO");
    		tecla[13].setCodigoNumerico("CONVENIO");
    		
    		tecla[14] = new ConfTecla(KeyEvent.VK_W);
    		tecla[14].setRotuloNumerico("RECPLFAIXA");
    		tecla[14].setRotuloAlfaNumerico("RECPLFAIXA");
    		tecla[14].setFinalizadoraNumerico(true);
    		tecla[14].setFinalizadoraAlfanumerico(true);
    		tecla[14].setCodigoAlfanumerico("PLANOS POR FAIXA");
    		tecla[14].setCodigoNumerico("PLANOS POR FAIXA");
    		
    		
    		// DOLAR and EURO use the arrow-key codes VK_LEFT and VK_DOWN.
    		tecla[15] = new ConfTecla(KeyEvent.VK_LEFT);
    		tecla[15].setRotuloNumerico("DOLAR");
    		tecla[15].setRotuloAlfaNumerico("DOLAR");
    		tecla[15].setFinalizadoraNumerico(true);
    		tecla[15].setFinalizadoraAlfanumerico(true);
    		tecla[15].setCodigoAlfanumerico("DOLAR");
    		tecla[15].setCodigoNumerico("DOLAR");
    		
    		tecla[16] = new ConfTecla(KeyEvent.VK_DOWN);
    		tecla[16].setRotuloNumerico("EURO");
    		tecla[16].setRotuloAlfaNumerico("EURO");
    		tecla[16].setFinalizadoraNumerico(true);
    		tecla[16].setFinalizadoraAlfanumerico(true);
    		tecla[16].setCodigoAlfanumerico("EURO");
    		tecla[16].setCodigoNumerico("EURO");
        		
    		System.out.println("1.2 ponto");
    		// Digits use the keypad codes VK_NUMPAD0 to VK_NUMPAD9; top-row digit codes such as
    		// VK_1, VK_2 and VK_9 are taken by command keys in this layout.
    		tecla[17] = new ConfTecla(KeyEvent.VK_NUMPAD8);
    		tecla[17].setRotuloNumerico("8");
    		tecla[17].setRotuloAlfaNumerico("8");
    		tecla[17].setFinalizadoraNumerico(false);
    		tecla[17].setCodigoAlfanumerico("8");
    		tecla[17].setFinalizadoraAlfanumerico(false);
    		tecla[17].setCodigoNumerico("8");
    		
    		tecla[18] = new ConfTecla(KeyEvent.VK_NUMPAD2);
    		tecla[18].setRotuloNumerico("2");
    		tecla[18].setRotuloAlfaNumerico("2");
    		tecla[18].setFinalizadoraNumerico(false);
    		tecla[18].setCodigoAlfanumerico("2");
    		tecla[18].setFinalizadoraAlfanumerico(false);
    		tecla[18].setCodigoNumerico("2");

    		tecla[19] = new ConfTecla(KeyEvent.VK_NUMPAD5);
    		tecla[19].setRotuloNumerico("5");
    		tecla[19].setRotuloAlfaNumerico("5");
    		tecla[19].setFinalizadoraNumerico(false);
    		tecla[19].setCodigoAlfanumerico("5");
    		tecla[19].setFinalizadoraAlfanumerico(false);
    		tecla[19].setCodigoNumerico("5");
    		
    		tecla[20] = new ConfTecla(KeyEvent.VK_NUMPAD9);
    		tecla[20].setRotuloNumerico("9");
    		tecla[20].setRotuloAlfaNumerico("9");
    		tecla[20].setFinalizadoraNumerico(false);
    		tecla[20].setCodigoAlfanumerico("9");
    		tecla[20].setFinalizadoraAlfanumerico(false);
    		tecla[20].setCodigoNumerico("9");

    		tecla[21] = new ConfTecla(KeyEvent.VK_NUMPAD3);
    		tecla[21].setRotuloNumerico("3");
    		tecla[21].setRotuloAlfaNumerico("3");
    		tecla[21].setFinalizadoraNumerico(false);
    		tecla[21].setCodigoAlfanumerico("3");
    		tecla[21].setFinalizadoraAlfanumerico(false);
    		tecla[21].setCodigoNumerico("3");
    		
    		tecla[22] = new ConfTecla(KeyEvent.VK_NUMPAD6);
    		tecla[22].setRotuloNumerico("6");
    		tecla[22].setRotuloAlfaNumerico("6");
    		tecla[22].setFinalizadoraNumerico(false);
    		tecla[22].setCodigoAlfanumerico("6");
    		tecla[22].setFinalizadoraAlfanumerico(false);
    		tecla[22].setCodigoNumerico("6");
    		
    		tecla[23] = new ConfTecla(KeyEvent.VK_NUMPAD7);
    		tecla[23].setRotuloNumerico("7");
    		tecla[23].setRotuloAlfaNumerico("7");
    		tecla[23].setFinalizadoraNumerico(false);
    		tecla[23].setCodigoAlfanumerico("7");
    		tecla[23].setFinalizadoraAlfanumerico(false);
    		tecla[23].setCodigoNumerico("7");
    		
    		tecla[24] = new ConfTecla(KeyEvent.VK_NUMPAD0);
    		tecla[24].setRotuloNumerico("0");
    		tecla[24].setRotuloAlfaNumerico("0");
    		tecla[24].setFinalizadoraNumerico(false);
    		tecla[24].setCodigoAlfanumerico("0");
    		tecla[24].setFinalizadoraAlfanumerico(false);
    		tecla[24].setCodigoNumerico("0");
    		
    		tecla[25] = new ConfTecla(KeyEvent.VK_NUMPAD1);
    		tecla[25].setRotuloNumerico("1");
    		tecla[25].setRotuloAlfaNumerico("1");
    		tecla[25].setFinalizadoraNumerico(false);
    		tecla[25].setCodigoAlfanumerico("1");
    		tecla[25].setFinalizadoraAlfanumerico(false);
    		tecla[25].setCodigoNumerico("1");
    		
    		tecla[26] = new ConfTecla(KeyEvent.VK_NUMPAD4);
    		tecla[26].setRotuloNumerico("4");
    		tecla[26].setRotuloAlfaNumerico("4");
    		tecla[26].setFinalizadoraNumerico(false);
    		tecla[26].setCodigoAlfanumerico("4");
    		tecla[26].setFinalizadoraAlfanumerico(false);
    		tecla[26].setCodigoNumerico("4");

    		// Decimal key on VK_COMMA at index 27, the same index as in the 42-slot PC template.
    		tecla[27] = new ConfTecla(KeyEvent.VK_COMMA);
    		tecla[27].setRotuloNumerico(",");
    		tecla[27].setRotuloAlfaNumerico(",");
    		tecla[27].setFinalizadoraNumerico(false);
    		tecla[27].setCodigoAlfanumerico("SDECIMAL");
    		tecla[27].setFinalizadoraAlfanumerico(false);
    		tecla[27].setCodigoNumerico(",");
    		    		
    		tecla[28] = new ConfTecla(KeyEvent.VK_BACK_SPACE);
    		tecla[28].setRotuloNumerico("BS");
    		tecla[28].setRotuloAlfaNumerico("BS");
    		tecla[28].setFinalizadoraNumerico(false);
    		tecla[28].setCodigoAlfanumerico("BS");
    		tecla[28].setFinalizadoraAlfanumerico(false);
    		tecla[28].setCodigoNumerico("BS");
    				
    		// Only the key code is set; this method's loop skips no index, so index 29 is written
    		// without labels, codes or flags set here.
    		tecla[29] = new ConfTecla(KeyEvent.VK_L);
    		
    		tecla[30] = new ConfTecla(KeyEvent.VK_F8);
    		tecla[30].setRotuloNumerico("CONS ITEM");
    		tecla[30].setRotuloAlfaNumerico("CONS ITEM");
    		tecla[30].setFinalizadoraNumerico(true);
    		tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
    		tecla[30].setFinalizadoraAlfanumerico(true);
    		tecla[30].setCodigoNumerico("CONSULTA ITEM");
    		    	
    		// REPETE and CARGA ARQ both use VK_F9; they are bound to VENDA/031 and DISPONIVEL/030.
    		tecla[31] = new ConfTecla(KeyEvent.VK_F9);
    		tecla[31].setRotuloNumerico("REPETE");
    		tecla[31].setRotuloAlfaNumerico("REPETE");
    		tecla[31].setFinalizadoraNumerico(true);
    		tecla[31].setCodigoAlfanumerico("REPETE");
    		tecla[31].setFinalizadoraAlfanumerico(true);
    		tecla[31].setCodigoNumerico("REPETE");
    		
       		tecla[32] = new ConfTecla(KeyEvent.VK_F9);
    		tecla[32].setRotuloNumerico("CARGA ARQ");
    		tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
    		tecla[32].setFinalizadoraNumerico(true);
    		tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
    		tecla[32].setFinalizadoraAlfanumerico(true);
    		tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");
        		
    		tecla[33] = new ConfTecla(KeyEvent.VK_F12);
			tecla[33].setRotuloNumerico("CANC ITEM");
			tecla[33].setRotuloAlfaNumerico("CANC ITEM");
			tecla[33].setFinalizadoraNumerico(true);
			tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
			tecla[33].setFinalizadoraAlfanumerico(true);
			tecla[33].setCodigoNumerico("CANCELA_ITEM");
				
    		// SUB-TOTAL on VK_2, the same code as TOTAL at index 2.
    		tecla[34] = new ConfTecla(KeyEvent.VK_2);
    		tecla[34].setRotuloNumerico("SUB-TOTAL");
    		tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
    		tecla[34].setFinalizadoraNumerico(true);
    		tecla[34].setFinalizadoraAlfanumerico(true);
    		tecla[34].setCodigoAlfanumerico("SUBTOTAL");
    		tecla[34].setCodigoNumerico("SUBTOTAL");

    		// CARTAO uses VK_MINUS and TEF below uses VK_0.
    		tecla[35] = new ConfTecla(KeyEvent.VK_MINUS);
    		tecla[35].setRotuloNumerico("CARTAO");
    		tecla[35].setRotuloAlfaNumerico("CARTAO");
    		tecla[35].setFinalizadoraNumerico(true);
    		tecla[35].setFinalizadoraAlfanumerico(true);
    		tecla[35].setCodigoAlfanumerico("TEFCREDITO");
    		tecla[35].setCodigoNumerico("TEFCREDITO");
    		
    		
    		tecla[36] = new ConfTecla(KeyEvent.VK_0);
    		tecla[36].setRotuloNumerico("TEF");
    		tecla[36].setRotuloAlfaNumerico("TEF");
    		tecla[36].setFinalizadoraNumerico(true);
    		tecla[36].setFinalizadoraAlfanumerico(true);
    		tecla[36].setCodigoAlfanumerico("TEFDEBITO");
    		tecla[36].setCodigoNumerico("TEFDEBITO");
    		    		
    		// Function keys F5, F2 and F10 carry RESG PEDIDO, EMITE LEITURA and PAUSA PDV.
    		tecla[37] = new ConfTecla(KeyEvent.VK_F5);
    		tecla[37].setRotuloNumerico("RESG PEDIDO");
    		tecla[37].setRotuloAlfaNumerico("RESG PEDIDO");
    		tecla[37].setFinalizadoraNumerico(true);
    		tecla[37].setFinalizadoraAlfanumerico(true);
    		tecla[37].setCodigoAlfanumerico("RESGATE_PEDIDO");
    		tecla[37].setCodigoNumerico("RESGATE_PEDIDO");
  	    
    		tecla[38] = new ConfTecla(KeyEvent.VK_F2);
    		tecla[38].setRotuloNumerico("EMITE LEITURA");
    		tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
    		tecla[38].setFinalizadoraNumerico(true);
    		tecla[38].setFinalizadoraAlfanumerico(true);
    		tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
    		tecla[38].setCodigoNumerico("EMITE_LEITURA");
    		
    		tecla[39] = new ConfTecla(KeyEvent.VK_F10);
    		tecla[39].setRotuloNumerico("PAUSA PDV");
    		tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
    		tecla[39].setFinalizadoraNumerico(true);
    		tecla[39].setFinalizadoraAlfanumerico(true);
    		tecla[39].setCodigoAlfanumerico("PAUSA");
    		tecla[39].setCodigoNumerico("PAUSA");
    		
    		// VENDA DESCONTO uses VK_B; index 45 reuses VK_B.
    		tecla[40] = new ConfTecla(KeyEvent.VK_B);
    		tecla[40].setRotuloNumerico("VENDA DESCONTO");
    		tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
    		tecla[40].setFinalizadoraNumerico(true);
    		tecla[40].setFinalizadoraAlfanumerico(true);
    		tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
    		tecla[40].setCodigoNumerico("DESCONTO_VENDA");
    		
    		tecla[41] = new ConfTecla(KeyEvent.VK_M);
    		tecla[41].setRotuloNumerico("CANCELA ITEM");
    		tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
    		tecla[41].setFinalizadoraNumerico(true);
    		tecla[41].setFinalizadoraAlfanumerico(true);
    		tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
    		tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
    				
    		// SANGRIA and VENDA SECAO sit at indices 42 and 43, the reverse of the JavaPOS layout,
    		// and neither gets a binding here.
    		tecla[42] = new ConfTecla(KeyEvent.VK_F6);
    		tecla[42].setRotuloNumerico("SANGRIA");
    		tecla[42].setRotuloAlfaNumerico("SANGRIA");
    		tecla[42].setFinalizadoraNumerico(true);
    		tecla[42].setFinalizadoraAlfanumerico(true);
    		tecla[42].setCodigoAlfanumerico("SANGRIA");
    		tecla[42].setCodigoNumerico("SANGRIA");
    		    		
    		tecla[43] = new ConfTecla(KeyEvent.VK_F7);
    		tecla[43].setRotuloNumerico("VENDA SECAO");
    		tecla[43].setRotuloAlfaNumerico("VENDA SECAO");
    		tecla[43].setFinalizadoraNumerico(true);
    		tecla[43].setFinalizadoraAlfanumerico(true);
    		tecla[43].setCodigoAlfanumerico("VENDA SECAO");
    		tecla[43].setCodigoNumerico("VENDA SECAO");
    		    	
    		
    		// Indices 44 to 46 are letter keys with labels and codes A, B and C and both finalizer
    		// flags false; index 46 is selected by VK_PERIOD yet labelled C.
    		tecla[44] = new ConfTecla(KeyEvent.VK_A);
    		tecla[44].setRotuloNumerico("A");
    		tecla[44].setRotuloAlfaNumerico("A");
    		tecla[44].setFinalizadoraNumerico(false);
    		tecla[44].setCodigoAlfanumerico("A");
    		tecla[44].setFinalizadoraAlfanumerico(false);
    		tecla[44].setCodigoNumerico("A");
    				
    		tecla[45] = new ConfTecla(KeyEvent.VK_B);
    		tecla[45].setRotuloNumerico("B");
    		tecla[45].setRotuloAlfaNumerico("B");
    		tecla[45].setFinalizadoraNumerico(false);
    		tecla[45].setCodigoAlfanumerico("B");
    		tecla[45].setFinalizadoraAlfanumerico(false);
    		tecla[45].setCodigoNumerico("B");
    				
    		tecla[46] = new ConfTecla(KeyEvent.VK_PERIOD);
    		tecla[46].setRotuloNumerico("C");
    		tecla[46].setRotuloAlfaNumerico("C");
    		tecla[46].setFinalizadoraNumerico(false);
    		tecla[46].setCodigoAlfanumerico("C");
    		tecla[46].setFinalizadoraAlfanumerico(false);
    		tecla[46].setCodigoNumerico("C");
    		    				
            // Obtem da base os estados-macro-operacao associados as teclas
    		System.out.println("2 ponto");
    		
    		   // Concentrator and cadastro are obtained after all 47 keys are built.
    		   ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
    		   CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = concentrador.getCadastroEstadosMacroOperacoes();
    		   concentrador.getCadastroBancoOperacoes().beginTransaction(6);
    		    		
    		   concentrador.getCadastroBancoOperacoes().beginTransaction(6);
    		     		   
    		   System.out.println("3 ponto");
			   // ################### EstadoPDV #######################	
			   EstadoPDV estadoFechado = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
			   // estadoAberto again carries the state name FECHADO_PARCIAL.
			   EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
			   EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
			   EstadoPDV estadoPausa = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
			   EstadoPDV estadoVenda = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
			   EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
			   EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),"ZZZZZZZZZZZZZZ");					
  		       EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoCancelaItens = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),"ZZZZZZZZZZZZZZ");
			   
			  System.out.println("Recuperando os estadosMacroOperacoes da base");
				
				EstadoMacroOperacao est1; // 001			
				EstadoMacroOperacao est2; // 002			
				EstadoMacroOperacao est3;
				EstadoMacroOperacao est4;				
				EstadoMacroOperacao est5;
				EstadoMacroOperacao est6;							
				EstadoMacroOperacao est7;
				EstadoMacroOperacao est8;							
				EstadoMacroOperacao est9;
				EstadoMacroOperacao est10;
				EstadoMacroOperacao est11;
				EstadoMacroOperacao est12;
				EstadoMacroOperacao est13;
				EstadoMacroOperacao est14;
				EstadoMacroOperacao est15;
				EstadoMacroOperacao est16;
				EstadoMacroOperacao est17;
				EstadoMacroOperacao est18;
				EstadoMacroOperacao est19;
				EstadoMacroOperacao est20;
				EstadoMacroOperacao est21;
				EstadoMacroOperacao est22;
				EstadoMacroOperacao est23;
				EstadoMacroOperacao est24;
				EstadoMacroOperacao est25;
				EstadoMacroOperacao est26;
				EstadoMacroOperacao est27;
				EstadoMacroOperacao est28;
				EstadoMacroOperacao est29;
				EstadoMacroOperacao est30;
				EstadoMacroOperacao est31;
				EstadoMacroOperacao est32;
				EstadoMacroOperacao est33;
				EstadoMacroOperacao est34;
				EstadoMacroOperacao est35;
				EstadoMacroOperacao est36;
				EstadoMacroOperacao est37;
				EstadoMacroOperacao est38;
				EstadoMacroOperacao est39;
				EstadoMacroOperacao est40;
			    EstadoMacroOperacao est41;
					
				// Each lookup is followed by a progress print, so the last printed est number
				// shows how far the lookups got before a failure.
				est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado,"001"));
				System.out.println("Recuperei est1");
				est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"002"));
				System.out.println("Recuperei est2");
				est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"003"));
				System.out.println("Recuperei est3");
				est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"004"));
				System.out.println("Recuperei est4");
				est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"005"));
				System.out.println("Recuperei est5");
				est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"006"));
				System.out.println("Recuperei est6");
				est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"007"));
				System.out.println("Recuperei est7");
				est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"008"));
				System.out.println("Recuperei est8");
				est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"009"));
				// This print dereferences est9, so a missing DISPONIVEL/009 pair fails here,
				// before any binding is made.
				System.out.println("Recuperei est9"+est9.getChaveEstadoMacroOperacao().getCodigoComposto());
				est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"010"));
				System.out.println("Recuperei est10");
				est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"011"));
				System.out.println("Recuperei est11");
				est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"012"));
				System.out.println("Recuperei est12");
				est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal,"013"));
				System.out.println("Recuperei est13");
				est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"014"));
				System.out.println("Recuperei est14");
				est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"015"));
				System.out.println("Recuperei est15");
				est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"016"));
				System.out.println("Recuperei est16");
				est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"017"));
				System.out.println("Recuperei est17");
				est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"018"));
				System.out.println("Recuperei est18");
				est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"020"));
				System.out.println("Recuperei est19");
				est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"021"));
				System.out.println("Recuperei est20");
				est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"019"));
				System.out.println("Recuperei est21");
				
				est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"030"));
				System.out.println("Recuperei est22");
				est23= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"031"));
				System.out.println("Recuperei est23");
				est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"032"));
				System.out.println("Recuperei est24");
				est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"033"));
				System.out.println("Recuperei est25");
				est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"034"));
				System.out.println("Recuperei est26");
				est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"037"));
				System.out.println("Recuperei est27");
				est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"034"));
				System.out.println("Recuperei est28");
				est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel,"035"));
				System.out.println("Recuperei est29");
				est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda,"036"));
				System.out.println("Recuperei est30");
				est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"039"));
				System.out.println("Recuperei est31");
				est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento,"040"));
				System.out.println("Recuperei est32");
				// DISPONIVEL/043 is looked up as in the 42-slot PC method; the JavaPOS and virtual
				// keyboard methods do not fetch it.
				est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"043"));
				System.out.println("Recuperei est33");
				est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"038"));
				CSIDebug.println("Recuperei est34");
				est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido,"038"));
				CSIDebug.println("Recuperei est35");
				est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto,"054"));
				CSIDebug.println("Recuperei est36");
				est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"055"));
				CSIDebug.println("Recuperei est37");
				est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel,"056"));
				CSIDebug.println("Recuperei est38");
				est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa,"057"));
				CSIDebug.println("Recuperei est39");
				est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"046"));
				CSIDebug.println("Recuperei est40");
				est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda,"050"));
				CSIDebug.println("Recuperei est41");
				
				System.out.println("Associando os estadosMacroOperacoes as teclas");
				// Bindings for indices 0 to 41 follow, with the same state/code pairs as the
				// 42-slot PC method.
				ParamConfTecla p1 = new ParamConfTecla();
				p1.setChaveEstadoMacro(est1.getChaveEstadoMacroOperacao());
				p1.setTipoMac(est1.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p1);
                tecla[0].incluiParamAlfaNumerico(p1);
                
                
                ParamConfTecla p2 = new ParamConfTecla();
				p2.setChaveEstadoMacro(est2.getChaveEstadoMacroOperacao());
				p2.setTipoMac(est2.getMacroOperacao().getTipo());
                
				tecla[8].incluiParamNumerico(p2);
                tecla[8].incluiParamAlfaNumerico(p2);
                
                ParamConfTecla p3 = new ParamConfTecla();
				p3.setChaveEstadoMacro(est3.getChaveEstadoMacroOperacao());
				p3.setTipoMac(est3.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p3);
                tecla[0].incluiParamAlfaNumerico(p3);
                
                ParamConfTecla p4 = new ParamConfTecla();
				p4.setChaveEstadoMacro(est4.getChaveEstadoMacroOperacao());
				p4.setTipoMac(est4.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p4);
                tecla[0].incluiParamAlfaNumerico(p4);
                
                ParamConfTecla p6 = new ParamConfTecla();
				p6.setChaveEstadoMacro(est5.getChaveEstadoMacroOperacao());
				p6.setTipoMac(est5.getMacroOperacao().getTipo());
                
				tecla[34].incluiParamNumerico(p6);
                tecla[34].incluiParamAlfaNumerico(p6);
                
                ParamConfTecla p7 = new ParamConfTecla();
				p7.setChaveEstadoMacro(est6.getChaveEstadoMacroOperacao());
				p7.setTipoMac(est6.getMacroOperacao().getTipo());
                
				tecla[2].incluiParamNumerico(p7);
                tecla[2].incluiParamAlfaNumerico(p7);
                
                ParamConfTecla p8 = new ParamConfTecla();
				p8.setChaveEstadoMacro(est7.getChaveEstadoMacroOperacao());
				p8.setTipoMac(est7.getMacroOperacao().getTipo());
			
				// Plan and form of RECEBIMENTO/007 read for DINHEIRO; p and r stay null when
				// absent.
				MacroOperacao macp = est7.getMacroOperacao();
				Integer p = null;
				Integer r = null;
				ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p8.incluiParam(p);
				p8.incluiParam(r);
				tecla[3].incluiParamNumerico(p8);
                tecla[3].incluiParamAlfaNumerico(p8);
                
                ParamConfTecla p9 = new ParamConfTecla();
				p9.setChaveEstadoMacro(est8.getChaveEstadoMacroOperacao());
				p9.setTipoMac(est8.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p9);
                tecla[0].incluiParamAlfaNumerico(p9);
                
                ParamConfTecla p10 = new ParamConfTecla();
				p10.setChaveEstadoMacro(est9.getChaveEstadoMacroOperacao());
				p10.setTipoMac(est9.getMacroOperacao().getTipo());
                
				tecla[6].incluiParamNumerico(p10);
                tecla[6].incluiParamAlfaNumerico(p10);
                
                // Debug check on index 6: nextElement returns the first numeric binding, p10.
                System.out.println("Antes: "+p10.getChaveEstadoMacro());
                
                System.out.println("Tecla6: "+((ParamConfTecla)tecla[6].getParamsNumerico().nextElement()).getChaveEstadoMacro().getCodigoComposto());
                
                
                
                ParamConfTecla p11 = new ParamConfTecla();
				p11.setChaveEstadoMacro(est10.getChaveEstadoMacroOperacao());
				p11.setTipoMac(est10.getMacroOperacao().getTipo());
				                
				tecla[7].incluiParamNumerico(p11);
                tecla[7].incluiParamAlfaNumerico(p11);                    
                ParamConfTecla p12 = new ParamConfTecla();
				p12.setChaveEstadoMacro(est11.getChaveEstadoMacroOperacao());
				p12.setTipoMac(est11.getMacroOperacao().getTipo());
                
				tecla[5].incluiParamNumerico(p12);
                tecla[5].incluiParamAlfaNumerico(p12);
      
                ParamConfTecla p13 = new ParamConfTecla();
				p13.setChaveEstadoMacro(est12.getChaveEstadoMacroOperacao());
				p13.setTipoMac(est12.getMacroOperacao().getTipo());
                
				tecla[1].incluiParamNumerico(p13);
				tecla[1].incluiParamAlfaNumerico(p13);
				
				ParamConfTecla p14 = new ParamConfTecla();
				p14.setChaveEstadoMacro(est13.getChaveEstadoMacroOperacao());
				p14.setTipoMac(est13.getMacroOperacao().getTipo());
                
				tecla[1].incluiParamNumerico(p14);
                tecla[1].incluiParamAlfaNumerico(p14);
					
				ParamConfTecla p15 = new ParamConfTecla();
				p15.setChaveEstadoMacro(est14.getChaveEstadoMacroOperacao());
				p15.setTipoMac(est14.getMacroOperacao().getTipo());
				macp = est14.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p15.incluiParam(p);
				p15.incluiParam(r);
				tecla[10].incluiParamNumerico(p15);
                tecla[10].incluiParamAlfaNumerico(p15);
					
				ParamConfTecla p16 = new ParamConfTecla();
				p16.setChaveEstadoMacro(est15.getChaveEstadoMacroOperacao());
				p16.setTipoMac(est15.getMacroOperacao().getTipo());
				macp = est15.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p16.incluiParam(p);
				p16.incluiParam(r);
				tecla[11].incluiParamNumerico(p16);
                tecla[11].incluiParamAlfaNumerico(p16);
					
				ParamConfTecla p17 = new ParamConfTecla();
				p17.setChaveEstadoMacro(est16.getChaveEstadoMacroOperacao());
				p17.setTipoMac(est16.getMacroOperacao().getTipo());
				macp = est16.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				System.out.println("Mac 16:"+est16.getChaveString()+"/"+est16.getMacroOperacao().getTipo());
				if(parametro.getPlano() != null){
					System.out.println("Plano da mac 16:"+((ChaveInteira)parametro.getPlano()).getValor());
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					System.out.println("Forma de recebmento mac 16:"+((ChaveInteira)parametro.getForma()).getValor());
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p17.incluiParam(p);
				p17.incluiParam(r);
				tecla[12].incluiParamNumerico(p17);
                tecla[12].incluiParamAlfaNumerico(p17);
					
				ParamConfTecla p18 = new ParamConfTecla();
				p18.setChaveEstadoMacro(est17.getChaveEstadoMacroOperacao());
				p18.setTipoMac(est17.getMacroOperacao().getTipo());
				macp = est17.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p18.incluiParam(p);
				p18.incluiParam(r);
				tecla[13].incluiParamNumerico(p18);
                tecla[13].incluiParamAlfaNumerico(p18);
					
				ParamConfTecla p19 = new ParamConfTecla();
				p19.setChaveEstadoMacro(est18.getChaveEstadoMacroOperacao());
				p19.setTipoMac(est18.getMacroOperacao().getTipo());
                
				tecla[1].incluiParamNumerico(p19);
				tecla[1].incluiParamAlfaNumerico(p19);                    
				ParamConfTecla p20 = new ParamConfTecla();
				p20.setChaveEstadoMacro(est21.getChaveEstadoMacroOperacao());
				p20.setTipoMac(est21.getMacroOperacao().getTipo());
                
				tecla[14].incluiParamNumerico(p20);
				tecla[14].incluiParamAlfaNumerico(p20);                    
			
				ParamConfTecla p22 = new ParamConfTecla();
				p22.setChaveEstadoMacro(est19.getChaveEstadoMacroOperacao());
				p22.setTipoMac(est19.getMacroOperacao().getTipo());
				macp = est19.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p22.incluiParam(p);
				p22.incluiParam(r);
				tecla[15].incluiParamNumerico(p22);
                tecla[15].incluiParamAlfaNumerico(p22);
					
				ParamConfTecla p23 = new ParamConfTecla();
				p23.setChaveEstadoMacro(est20.getChaveEstadoMacroOperacao());
				p23.setTipoMac(est20.getMacroOperacao().getTipo());
				macp = est20.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p23.incluiParam(p);
				p23.incluiParam(r);
				tecla[16].incluiParamNumerico(p23);
                tecla[16].incluiParamAlfaNumerico(p23);
				
             ParamConfTecla p24 = new ParamConfTecla();
				p24.setChaveEstadoMacro(est22.getChaveEstadoMacroOperacao());
				p24.setTipoMac(est22.getMacroOperacao().getTipo());
                
				tecla[32].incluiParamNumerico(p24);
                tecla[32].incluiParamAlfaNumerico(p24);
				
				ParamConfTecla p25 = new ParamConfTecla();
				p25.setChaveEstadoMacro(est23.getChaveEstadoMacroOperacao());
				p25.setTipoMac(est23.getMacroOperacao().getTipo());
                
				tecla[31].incluiParamNumerico(p25);
                tecla[31].incluiParamAlfaNumerico(p25);
				
				
				ParamConfTecla p26 = new ParamConfTecla();
				p26.setChaveEstadoMacro(est24.getChaveEstadoMacroOperacao());
				p26.setTipoMac(est24.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p26);
                tecla[0].incluiParamAlfaNumerico(p26);
				
				ParamConfTecla p27 = new ParamConfTecla();
				p27.setChaveEstadoMacro(est25.getChaveEstadoMacroOperacao());
				p27.setTipoMac(est25.getMacroOperacao().getTipo());
                
				tecla[33].incluiParamNumerico(p27);
                tecla[33].incluiParamAlfaNumerico(p27);
				
				ParamConfTecla p28 = new ParamConfTecla();
				p28.setChaveEstadoMacro(est26.getChaveEstadoMacroOperacao());
				p28.setTipoMac(est26.getMacroOperacao().getTipo());
                
				tecla[30].incluiParamNumerico(p28);
                tecla[30].incluiParamAlfaNumerico(p28);
				
				ParamConfTecla p29 = new ParamConfTecla();
				p29.setChaveEstadoMacro(est27.getChaveEstadoMacroOperacao());
				p29.setTipoMac(est27.getMacroOperacao().getTipo());
                
				tecla[0].incluiParamNumerico(p29);
                tecla[0].incluiParamAlfaNumerico(p29);
				
				ParamConfTecla p30 = new ParamConfTecla();
				p30.setChaveEstadoMacro(est28.getChaveEstadoMacroOperacao());
				p30.setTipoMac(est28.getMacroOperacao().getTipo());
                
				tecla[30].incluiParamNumerico(p30);
                tecla[30].incluiParamAlfaNumerico(p30);
				
				ParamConfTecla p31 = new ParamConfTecla();
				p31.setChaveEstadoMacro(est29.getChaveEstadoMacroOperacao());
				p31.setTipoMac(est29.getMacroOperacao().getTipo());
                
				tecla[1].incluiParamNumerico(p31);
                tecla[1].incluiParamAlfaNumerico(p31);
				
				ParamConfTecla p32 = new ParamConfTecla();
				p32.setChaveEstadoMacro(est30.getChaveEstadoMacroOperacao());
				p32.setTipoMac(est30.getMacroOperacao().getTipo());
                
				tecla[1].incluiParamNumerico(p32);
                tecla[1].incluiParamAlfaNumerico(p32);
				
					
				ParamConfTecla p33 = new ParamConfTecla();
				p33.setChaveEstadoMacro(est31.getChaveEstadoMacroOperacao());
				p33.setTipoMac(est31.getMacroOperacao().getTipo());
				macp = est31.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p33.incluiParam(p);
				p33.incluiParam(r);
				tecla[36].incluiParamNumerico(p33);
                tecla[36].incluiParamAlfaNumerico(p33);
				
				ParamConfTecla p34 = new ParamConfTecla();
				p34.setChaveEstadoMacro(est32.getChaveEstadoMacroOperacao());
				p34.setTipoMac(est32.getMacroOperacao().getTipo());
				macp = est32.getMacroOperacao();
				p = null;
				r = null;
				parametro = (ParametroMacroPlanoRecMoeda)macp.getParametroMacroOperacao();
				if(parametro.getPlano() != null){
					p = new Integer(((ChaveInteira)parametro.getPlano()).getValor());
				}
				if(parametro.getForma() != null){
					r = new Integer(((ChaveInteira)parametro.getForma()).getValor());
				}
				p34.incluiParam(p);
				p34.incluiParam(r);
				tecla[35].incluiParamNumerico(p34);
                tecla[35].incluiParamAlfaNumerico(p34);
				
				// Index 37 gets three bindings here: DISPONIVEL/043, DISPONIVEL/038 and
				// RESGATE_PEDIDO/038.
				ParamConfTecla p35 = new ParamConfTecla();
				p35.setChaveEstadoMacro(est33.getChaveEstadoMacroOperacao());
				p35.setTipoMac(est33.getMacroOperacao().getTipo());
                
				tecla[37].incluiParamNumerico(p35);
                tecla[37].incluiParamAlfaNumerico(p35);
				
				
				ParamConfTecla p36 = new ParamConfTecla();
				p36.setChaveEstadoMacro(est34.getChaveEstadoMacroOperacao());
				p36.setTipoMac(est34.getMacroOperacao().getTipo());
                
				tecla[37].incluiParamNumerico(p36);
                tecla[37].incluiParamAlfaNumerico(p36);
				
				ParamConfTecla p37 = new ParamConfTecla();
				p37.setChaveEstadoMacro(est35.getChaveEstadoMacroOperacao());
				p37.setTipoMac(est35.getMacroOperacao().getTipo());
                
				tecla[37].incluiParamNumerico(p37);
                tecla[37].incluiParamAlfaNumerico(p37);
				
				ParamConfTecla p38 = new ParamConfTecla();
				p38.setChaveEstadoMacro(est36.getChaveEstadoMacroOperacao());
				p38.setTipoMac(est36.getMacroOperacao().getTipo());
                
				tecla[38].incluiParamNumerico(p38);
                tecla[38].incluiParamAlfaNumerico(p38);
				
				ParamConfTecla p39 = new ParamConfTecla();
				p39.setChaveEstadoMacro(est37.getChaveEstadoMacroOperacao());
				p39.setTipoMac(est37.getMacroOperacao().getTipo());
                
				tecla[38].incluiParamNumerico(p39);
                tecla[38].incluiParamAlfaNumerico(p39);
				
				ParamConfTecla p40 = new ParamConfTecla();
				p40.setChaveEstadoMacro(est38.getChaveEstadoMacroOperacao());
				p40.setTipoMac(est38.getMacroOperacao().getTipo());
                
				tecla[39].incluiParamNumerico(p40);
                tecla[39].incluiParamAlfaNumerico(p40);
			
				ParamConfTecla p41 = new ParamConfTecla();
				p41.setChaveEstadoMacro(est39.getChaveEstadoMacroOperacao());
				p41.setTipoMac(est39.getMacroOperacao().getTipo());
                
				tecla[39].incluiParamNumerico(p41);
                tecla[39].incluiParamAlfaNumerico(p41);
				
				ParamConfTecla p42 = new ParamConfTecla();
				p42.setChaveEstadoMacro(est40.getChaveEstadoMacroOperacao());
				p42.setTipoMac(est40.getMacroOperacao().getTipo());
                
				tecla[40].incluiParamNumerico(p42);
                tecla[40].incluiParamAlfaNumerico(p42);
				
				ParamConfTecla p43 = new ParamConfTecla();
				p43.setChaveEstadoMacro(est41.getChaveEstadoMacroOperacao());
				p43.setTipoMac(est41.getMacroOperacao().getTipo());
                
				tecla[41].incluiParamNumerico(p43);
                tecla[41].incluiParamAlfaNumerico(p43);
             				
				// Result list built after all bindings are attached.
				DadoVetor dadoTeclas = new DadoVetor();
				Vector teclas = new Vector();
				
				
				DadoOpcaoVetorConfTecla opTecla = null;
				// Converts all 47 slots with no skip, index 29 included; the commit follows the
				// loop.
				for(int i=0; i <tecla.length; i++)
				{
					opTecla = new DadoOpcaoVetorConfTecla();
					ConfTecla confTecla = tecla[i];
					DadoConfTecla dadoConfTecla = ConversorConfTeclaDadoConfTecla.confTeclaDadoConfTecla(confTecla);
					opTecla.setValor(dadoConfTecla);
					teclas.add(opTecla);
				}
				// Finaliza a transacao
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				
				dadoTeclas.setValor(teclas);
				
				dadoOpcaoVetorTeclado.setTeclas(dadoTeclas);
				
				// The keyboard is converted with 47 keys, of which indices 42 to 46 carry no
				// bindings.
				doc = o2x.convert(dadoOpcaoVetorTeclado);
				
				 xml = doc.toString();
				 
				 outputter = new XMLOutputter();
				 
				 outputter.output(doc, fileW);
				 
				 fileW.close();
        	       
        } catch (ExcecaoParametroInvalido e) {
            CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> ExcecaoParametroInvalido");
            CSIDebug.println(e);
        } catch (IOException e1) {
        	CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> IOException");
        	CSIDebug.println(e1);
        } catch (ExcecaoP2k e) {
        	CSIDebug.println("Criador Templates :: geraTemplateTecladoVirtual -> ExcecaoP2k");
        	CSIDebug.println(e);
		}
    }
}
