/*
 * Writes a fixed set of device and currency configuration templates as XML files under a
 * hard-coded Windows folder. Every generator follows the same path. It records the target path in
 * the shared log writer and opens a FileWriter on it. It then builds a configuration object in
 * memory, turns it into a JDOM Document with the shared Object2xml converter, and streams that
 * document into the file with an XMLOutputter. The generators share the instance fields for the
 * current path, writer, document and outputter, so they must run one at a time, and fileLog and
 * o2x must already hold a usable writer and converter before any of them runs.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

// Each private generator method builds one XML configuration template (peripheral readers,
// scanners, PIN pads and currencies), writes it to a file under the templates folder, and logs
// the progress.
public class CriadorTemplates
{	
	/**
	 * Keeps the string form of the most recently converted document; the files themselves are
	 * written from doc by the outputter, not from this field.
	 */
	String xml;
	
	/**
	 * Document produced by the last conversion; each generator overwrites it before writing it
	 * out.
	 */
	Document doc;
	/**
	 * Converter from configuration objects to JDOM documents. Every generator dereferences it
	 * without a check, so it must be set before the first call, or a NullPointerException escapes,
	 * since only the checked exceptions are caught.
	 */
	Object2xml o2x;
	/**
	 * Path of the template being written, reassigned at the start of each generator and used both
	 * for the log line and for opening the file.
	 */
	String file;
	/**
	 * Writer for the current template file; each generator opens a new one, which replaces any
	 * existing file at that path, and closes it after the document has been written.
	 */
	FileWriter fileW;
	/**
	 * Recreated by each generator instead of being reused across calls.
	 */
	XMLOutputter outputter;
	/**
	 * Receives one line per template path. The line is written before the template file is opened,
	 * so the log lists every attempted file even when opening or writing it fails afterwards.
	 */
	FileWriter fileLog;
	
	/**
	 * Gera o template de configurações do leitor de cartão Perto
	 */
	private void geraTemplateLeitorCartaoPertoWindows()
	{
		try
		{
			file = "c:\\p2k\\templates\\LeitorCartaoPertoWindows.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateLeitorCartaoPertoWindows -> Criando Template XML = " + file);
			// If the templates folder is missing or not writable, this throws IOException; the
			// catch below logs it, the method returns normally and no template is written.
			fileW = new FileWriter(file);
			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();
			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			
			// Monta o dados de opcao
			dadoOpcaoVetor.setNomeLogico("LEITOR_CARTAO");
			dadoOpcaoVetor.setNomeClasse("com.fensaro.devices.perto.LeitorCartaoPertoChek");
			// Plain String entries, unlike the Verifone templates, which wrap each value in a
			// DadoOpcaoVetor code. Vector keeps insertion order, so the values are serialised in
			// exactly this sequence, and reordering them changes the template.
			vetor.addElement("COM1");
			vetor.addElement("4800");
			vetor.addElement("8");
			vetor.addElement("N");
			vetor.addElement("1");
			vetor.addElement("20");
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			
			// Salva em xml
			doc = o2x.convert(dadoOpcaoVetor);
			xml = doc.toString();
			
			outputter = new XMLOutputter();
			// Serialises the document into the open writer; closing it right after flushes the
			// content to the file, so the template is only complete once close returns.
			outputter.output(doc,fileW);
			fileW.close();
		}
		catch(ExcecaoParametroInvalido e)
		{
			// Raised by the conversion step; like the IOException branch, it is only logged, and
			// the caller gets no signal that the file is missing or incomplete.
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
			// Each value gets its own DadoOpcaoVetor instance. If one object were reused, the
			// vector would hold the same reference eight times and every entry would carry the
			// last code set.
			DadoOpcaoVetor dadoOpcao1 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao2 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao3 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao4 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao5 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao6 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao7 = new DadoOpcaoVetor();
			DadoOpcaoVetor dadoOpcao8 = new DadoOpcaoVetor();
			dadoOpcao1.setCodigo("COM3");
			dadoOpcao2.setCodigo("1200");
			dadoOpcao3.setCodigo("7");
			dadoOpcao4.setCodigo("E");
			dadoOpcao5.setCodigo("1");
			dadoOpcao6.setCodigo("20");
			// The last two entries are text messages carried in the same list as the settings,
			// which gives eight entries, against six plain strings in the Perto template.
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
			// No values are added, but the empty vector is still set, so the parameters object is
			// given a value just as in the other peripheral templates.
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
		try
		{
			// The instance is discarded, so it is created only for what its constructor does;
			// ExcecaoP2k, caught below in addition to the usual two exceptions, can come from this
			// call or from the currency setup.
			new ConcentradorCadastrosP2K();
			file = "c:\\p2k\\templates\\MoedaPadrao.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateMoedaPadrao -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			
			// Monta o dados de opcao
			Moeda moeda = new Moeda("Real",Moeda.COD_MOEDA_PADRAO,"R$",new CSIBigDecimal("1.00"));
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
		try
		{
			// Same discarded construction as in the default currency template, and the reason this
			// method also catches ExcecaoP2k.
			new ConcentradorCadastrosP2K();
			file = "c:\\p2k\\templates\\OutrasMoedas.xml";
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateOutrasMoedas -> Criando Template XML = " + file);
			fileW = new FileWriter(file);
			// Holds all the extra currencies in one DadoVetor, so the whole list goes into a
			// single document and a single file.
			DadoVetor dadoMoedas = new DadoVetor();
			Vector moedas = new Vector();
			// Reused for each currency. Every instance is added to the vector before the variable
			// points at a new one, so the vector ends up with three distinct Moeda objects, with
			// codes 002, 003 and 004.
			Moeda moeda;
			
			// Monta o dados de opcao
			moeda = new Moeda(Mensagens.getDescricao("INST049"),"002","US$",new CSIBigDecimal("1.90"));
			moeda.setDescricao(Mensagens.getDescricao("INST050"));
			moeda.setNomePlural(Mensagens.getDescricao("INST051"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST052"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST053"));
			moedas.addElement(moeda);

			moeda = new Moeda(Mensagens.getDescricao("INST054"),"003","L$",new CSIBigDecimal("3.10"));
			moeda.setDescricao(Mensagens.getDescricao("INST055"));
			moeda.setNomePlural(Mensagens.getDescricao("INST056"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST057"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST058"));
			moedas.addElement(moeda);
		
			moeda = new Moeda(Mensagens.getDescricao("INST059"),"004","\u0080",new CSIBigDecimal("2.00"));
			moeda.setDescricao(Mensagens.getDescricao("INST060"));
			moeda.setNomePlural(Mensagens.getDescricao("INST061"));
			moeda.setNomeFracao(Mensagens.getDescricao("INST062"));
			moeda.setNomeFracaoPlural(Mensagens.getDescricao("INST063"));
			moedas.addElement(moeda);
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
			// The first five entries match the Verifone card reader template. The sixth is 30
			// instead of 20, and four text entries follow it, for ten in total.
			dadoOpcao1.setCodigo("COM3");
			dadoOpcao2.setCodigo("1200");
			dadoOpcao3.setCodigo("7");
			dadoOpcao4.setCodigo("E");
			dadoOpcao5.setCodigo("1");
			dadoOpcao6.setCodigo("30");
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
			// Only two plain String entries, a port name and one further value, unlike the ten
			// coded entries of the Verifone pin-pad template.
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
			// A single String entry and no serial settings, unlike ScannerSerialWindows, which
			// lists five coded values.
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
			// Five DadoOpcaoVetor codes and no text entries. The port and speed are fixed here, so
			// a different port or speed in the generated file means changing these codes.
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
			// Like the virtual card reader, it gets an empty parameter vector; the two virtual
			// templates differ only in logical name and class name.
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
}
