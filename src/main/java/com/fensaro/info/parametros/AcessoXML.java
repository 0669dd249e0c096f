/*
 * Saves and loads a ConjuntoDadosParamXMLMonta as an XML file. convertObj2Xml turns the set into a
 * JDOM Document through Object2xml and writes it to the file name given at construction.
 * convertXml2Obj reads any given path back through Xml2Object and casts the result. Failures in
 * either direction are printed, not thrown, so callers only see a missing or partial file or a
 * null result. main runs a write-then-read round trip with two entries.
 */
package com.fensaro.info.parametros;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Xml2Object;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

public class AcessoXML 
{
	private Xml2Object xml2obj;
	private Object2xml obj2xml;
	private String nomeArquivo;
	
	/**
	 * Leaves the file name and both converters null; only the one-argument constructor prepares an
	 * instance for conversion.
	 */
	public AcessoXML() {
	}

	public AcessoXML(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
		this.xml2obj = new Xml2Object();
		this.obj2xml = new Object2xml();
	}
	
	public void convertObj2Xml(ConjuntoDadosParamXMLMonta dados) {
		Document xml = null;
		XMLOutputter o = new XMLOutputter();
		
		try {
			// Opening the stream creates the file, or truncates an existing one, before the
			// conversion starts.
			FileOutputStream file = new FileOutputStream(nomeArquivo);
			try {
				xml = obj2xml.convert(dados);
				o.output(xml, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads from the path passed in, not from nomeArquivo, and returns null when reading,
	 * conversion or the cast fails.
	 */
	public ConjuntoDadosParamXMLMonta convertXml2Obj(String arquivoXML) {
		ConjuntoDadosParamXMLMonta conjunto = null;
		
		try {
			File file = new File(arquivoXML);
			try {
				conjunto = (ConjuntoDadosParamXMLMonta)xml2obj.convert(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		return conjunto;		
	}
	
	public static void main(String[] args) 
	{
		String xml = "teste.xml";
		System.out.println("VAI CRIAR O XML");
		AcessoXML acesso = new AcessoXML(xml);
		System.out.println("Criou o acesso ao xml");

		ConjuntoDadosParamXMLMonta conjunto = new ConjuntoDadosParamXMLMonta();
		System.out.println("Criou os dados");

		DadosParamXMLMonta dado = new DadosParamXMLMonta();
		DadoString ds = new DadoString();
		DadoBoolean db = new DadoBoolean();
		
		ds.setValor("ip");
		dado.setNome(ds);
		
		db.setValor(true);
		dado.setEditavel(db);
		
		conjunto.add(dado);
		System.out.println("Criou o dado ip");
		
		dado = new DadosParamXMLMonta();
		ds = new DadoString();
		db = new DadoBoolean();
		
		ds.setValor("porta");
		dado.setNome(ds);
		
		db.setValor(true);
		dado.setEditavel(db);
		
		conjunto.add(dado);
		System.out.println("Criou o dado porta");
		
		acesso.convertObj2Xml(conjunto);
		System.out.println("CRIOU O XML");		
		
		System.out.println("VAI RECUPERAR OS DADOS");
		// Reads back the same file written above, so the loop walks the entries built for ip and
		// porta.
		ConjuntoDadosParamXMLMonta resposta = acesso.convertXml2Obj(xml);
		System.out.println("acessou o xml");
		
		Enumeration enumeration = resposta.elements();
		while(enumeration.hasMoreElements()) {
			DadosParamXMLMonta dadoResposta = (DadosParamXMLMonta)enumeration.nextElement();
			System.out.println("Nome = "+dadoResposta.getNome());
		}
		System.out.println("RECUPEROU OS DADOS");
	}

}
