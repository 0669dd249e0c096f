/*
 * Builds XML template files that describe device configuration. geraTemplateDisplayFrame fills a
 * peripheral record with a logical name, an implementing class name and a vector of eleven numeric
 * codes, converts the record to a JDOM document through Object2xml, and writes it with
 * XMLOutputter. The fields file, fileW, doc, xml and outputter are working state that each
 * generation step overwrites. fileLog must already be open before a template is generated.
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

public class CriadorTemplates {
	Object2xml o2x;
	Document doc;
	String file;
	FileWriter fileW;
	FileWriter fileLog;
	String xml;

	XMLOutputter outputter;

	public static void main(String[] args) {
		CSIDebug.println("Criador Templates :: INICIO");
		CSIDebug.println("Criador Templates :: Path dos Templates = c:\\p2k\\templates\\");
		CriadorTemplates criador = new CriadorTemplates();

		// The log path is the template folder plus "templates.log", giving
		// "c:\p2k\templates\templates.log".
		criador.criaTemplates("c:\\p2k\\templates\\" + "templates.log");
		CSIDebug.println("Criador Templates :: FIM");
		// Exits with status 1 even after a normal run, which also stops any other threads still
		// running.
		System.exit(1);
	}	

	// Fills the DisplayFrame configuration, converts it to XML and writes it to its template file.
	private void geraTemplateDisplayFrame() {
		try {
			file = "c:\\p2k\\templates\\DisplayFrame.xml";
			// The target path is logged before the file is created, so a failed creation still
			// leaves the path in the log.
			fileLog.write(file + "\n");
			CSIDebug.println("Criador Templates :: geraTemplateDisplayVirtual -> Criando Template XML = " + file);
			// Creates or truncates the file, and throws IOException if the folder does not exist.
			fileW = new FileWriter(file);

			DadoOpcaoVetorConfPeriferico dadoOpcaoVetor = new DadoOpcaoVetorConfPeriferico();

			Vector vetor = new Vector();
			DadoVetor dadoVetor = new DadoVetor();
			dadoOpcaoVetor.setNomeLogico("DISPLAY_PRINCIPAL");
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

			// The order of the addElement calls below sets the order of these codes in the written
			// vector.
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

			// The code vector is wrapped in a DadoVetor, which becomes the record's parameters.
			dadoVetor.setValor(vetor);
			dadoOpcaoVetor.setParametros(dadoVetor);
			doc = o2x.convert(dadoOpcaoVetor);
			// JDOM's Document.toString gives a short description rather than the serialized XML,
			// so the file content comes only from the outputter.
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
}
