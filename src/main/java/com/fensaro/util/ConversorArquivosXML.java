package com.fensaro.util;

import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.transform.JDOMSource;

/**
 * Converte um arquivo XML (um repositório de entradas, por exemplo) em outro, aplicando o
 * conversor: o arquivo XSL que transforma um formato no outro.
 */
public class ConversorArquivosXML {

	/**
	 * @param entrada arquivo XML a converter
	 * @param saida arquivo XML gerado
	 * @param conversor caminho do arquivo XSL da conversão
	 * @throws JDOMException a entrada não é um XML válido
	 * @throws ExcecaoParametroInvalido a entrada não pode ser lida, o conversor não é um XSL
	 *         válido ou a saída não pode ser gravada
	 */
	public static void convert(File entrada, File saida, String conversor) throws JDOMException, ExcecaoParametroInvalido {
		Document doc;
		try {
			doc = new SAXBuilder().build(entrada);
		} catch (IOException e) {
			throw new ExcecaoParametroInvalido("Arquivo invalido <<" + e.toString() + ">>", e);
		}
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(conversor));
			transformer.transform(new JDOMSource(doc), new StreamResult(saida));
		} catch (TransformerConfigurationException e) {
			throw new ExcecaoParametroInvalido("Nao e um arquivo XSL <<" + e.toString() + ">>", e);
		} catch (TransformerException e) {
			throw new ExcecaoParametroInvalido("O arquivo XSL e invalido <<" + e.toString() + ">>", e);
		}
	}
}
