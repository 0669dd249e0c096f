/*
 * Builds device configuration templates and writes each one as an XML file at a fixed absolute
 * path under a templates folder on the C: drive. Every generator follows the same steps: append
 * the target path plus a newline to the shared log writer, open a FileWriter on the target, and
 * fill a DadoOpcaoVetorConfPeriferico with a logical name, an implementation class name and a
 * parameter vector wrapped in a DadoVetor. It then converts that object through o2x into a JDOM
 * Document and prints it with an XMLOutputter. The instance fields act as shared scratch state
 * that each generator overwrites, and fileLog and o2x are dereferenced by every generator, so both
 * must be assigned first. ExcecaoParametroInvalido and IOException are caught inside each
 * generator, so those failures return normally to the caller.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * Private generators that each write one device template XML file to disk,
 * logging the file name and reporting any conversion or I/O errors.
 */
public class CriadorTemplates {

	/**
	 * Writer for the template currently being produced; each generator reassigns it and closes it
	 * after the document is printed.
	 */
	FileWriter fileW;
	/**
	 * Path of the most recent template; set first in each generator and used for the log line, the
	 * debug message and opening fileW.
	 */
	String file;
	/**
	 * Log writer that receives one line per generator call, the target path followed by a newline;
	 * these methods write to it but neither open nor close it, so its owner must open it before
	 * and flush or close it after the generators.
	 */
	FileWriter fileLog;
	
	/**
	 * Converter from a configuration object to a JDOM Document; every generator calls it, so it
	 * must be assigned before any call.
	 */
	Object2xml o2x;
	/**
	 * Document produced by the latest conversion, handed straight to outputter.
	 */
	Document doc;
	/**
	 * String form of the latest Document, taken with toString after each conversion.
	 */
	String xml;
	/**
	 * A fresh XMLOutputter is built by each generator with its no-argument constructor.
	 */
	XMLOutputter outputter;
	
	/**
	 * Writes the tower display template: logical name DISPLAY_PRINCIPAL, the JavaPOS display
	 * class, and a single String parameter "TowerDisplay".
	 */
	private void geraTemplateDisplayTorre() {
		try {
			file = "c:\\p2k\\templates\\DisplayTorre.xml";
			// The log line is written before the FileWriter is opened, so an IOException from the
			// log write skips the template entirely and is reported under this method's
			// IOException branch.
			fileLog.write(file+"\n");	
			CSIDebug.println("Criador Templates :: geraTemplateDisplayTorre -> Criando Template XML = " + file);
			// FileWriter creates the file, or truncates an existing one, at this point, before any
			// conversion; the templates folder must already exist, otherwise the open fails with
			// an IOException.
			fileW = new FileWriter(file);
			
			DadoOpcaoVetorConfPeriferico confPerif = new DadoOpcaoVetorConfPeriferico();
			// Raw Vector holding the parameter list in insertion order; its element type varies
			// between generators, with Strings here and DadoOpcaoVetor objects in the Bematech,
			// card reader and IBM drawer templates.
			Vector p = new Vector();
			DadoVetor parametros = new DadoVetor();
			
			confPerif.setNomeLogico("DISPLAY_PRINCIPAL");
			confPerif.setNomeClasse("com.fensaro.devices.javapos.DisplayJavaPOS");
			p.addElement("TowerDisplay");
			// The vector is wrapped in the DadoVetor, which setParametros then attaches to the
			// configuration before conversion.
			parametros.setValor(p);
			confPerif.setParametros(parametros);
			doc = o2x.convert(confPerif);
			xml = doc.toString();
			outputter = new XMLOutputter();
			// Prints the document into fileW; close then flushes the buffered characters to disk.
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
	 * Virtual display template: the same logical name as the tower display, DISPLAY_PRINCIPAL,
	 * with the virtual display class and an empty parameter vector.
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
			confPerif.setNomeClasse("com.fensaro.devices.virtual.DisplayVirtual");
			// The vector stays empty, but it is still wrapped and attached rather than left unset.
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
	 * Virtual drawer template under GAVETA_PRINCIPAL with no parameters; it shares that logical
	 * name with the IBM drawer template further down.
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
	 * Check printer template for the Perto class under IMPRESSORA_CHEQUE.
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
			// Five plain String parameters are added in this fixed order: "COM1", "4800", "8",
			// "N", "1"; the order is what reaches the XML, so reordering these lines changes the
			// template.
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
	 * Virtual check printer template under IMPRESSORA_CHEQUE with an empty parameter vector.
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
	 * Virtual fiscal printer template under IMPRESSORA_PRINCIPAL with no parameters.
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
	 * Bematech fiscal printer template under IMPRESSORA_PRINCIPAL; unlike the Schalter and Perto
	 * templates, its five parameters are DadoOpcaoVetor objects carrying each value as their
	 * codigo rather than plain Strings.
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
			// Each dado gets one code, and they are appended dado1 through dado5, so the vector
			// order is "COM2", "9600", "8", "N", "2".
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
	 * Schalter fiscal printer template under IMPRESSORA_PRINCIPAL, with five plain Strings:
	 * "COM2", "9600", "8", "E", "1". Compared with the Bematech entry, the fourth and fifth values
	 * differ and the element type is String rather than DadoOpcaoVetor.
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
	 * Card reader template for the JavaPOS reader class under LEITOR_CARTAO, with one
	 * DadoOpcaoVetor parameter coded "defaultMSR".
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
	 * IBM check printer template under IMPRESSORA_CHEQUE with an empty parameter vector.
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
	 * IBM fiscal printer template under IMPRESSORA_PRINCIPAL with no parameters.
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
	 * IBM drawer template: it names the JavaPOS drawer class, not an IBM-specific one, under
	 * GAVETA_PRINCIPAL, with one DadoOpcaoVetor coded "defaultDrawer".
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
}
