/*
 * Exports and reads a ConfPDV configuration as XML in a fixed directory. main builds a lookup key
 * from the loja and PDV number arguments and passes it to writeConfPDV. That method loads the full
 * ConfPDV inside a transaction, converts it to a JDOM Document and writes it to confPDV.xml.
 * readConfPDV parses the same file back into a ConfPDV through Xml2Object.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.components.pointOfSale.ConcentradorCadastrosPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Xml2Object;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.output.XMLOutputter;

public class TemplateConfPDV {

	private Xml2Object conversorXmlObjeto = new Xml2Object();
	private Object2xml conversorObjetoXml = new Object2xml();
	private XMLOutputter xmlOut = new XMLOutputter();

	/**
	 * Shared by both directions: writeConfPDV passes it through ArquivoUtil.preparaDiretorio,
	 * while readConfPDV joins it to the file name directly.
	 */
	private final static String DIR_PADRAO_XML = "c:\\p2k\\testes\\";
	private final static String ERRO_XML_OBJECT = "MAN008";
    private final static String XML_PADRAO_CONF_PDV = "confPDV.xml";

  public static void main(String args[])
  {
    // Fewer than two arguments always ends the process with exit code 1. A first argument of "/?"
    // prints only the usage line; otherwise an error line is printed before it.
    if (args.length < 2)
    {
      if (args.length>0 && args[0].equals("/?"))
      {
        CSIDebug.println("Parâmetros Necessários 1 - Loja, 2 - Número do PDV.");
        System.exit(1);
      }
      else
      {
        CSIDebug.println("Numero de parametros invalidos.");
        CSIDebug.println("Parâmetros Necessários 1 - Loja, 2 - Número do PDV.");
        System.exit(1);
      }
    }


    ConcentradorCadastrosPDV conCad = new ConcentradorCadastrosPDV();
    TemplateConfPDV tempConfPDV = new TemplateConfPDV();
	try
	{
        // The key is the two arguments joined with no separator. For example, loja "010" and PDV
        // "05" give "01005".
        String chaveConfPDV = args[0]+args[1];
        tempConfPDV.writeConfPDV(conCad,chaveConfPDV);
	}catch(ExcecaoLocal e)
	{
		CSIDebug.println("ExcecaoLocal : "+e);
	}
    System.exit(0);
  }
	/**
	 * Reads from the fixed directory and file name. A JDOMException is wrapped in ExcecaoLocal
	 * with the ERRO_XML_OBJECT code, and the result is cast to ConfPDV.
	 */
	public ConfPDV readConfPDV()throws ExcecaoLocal
	{
		CSIDebug.println("TemplateConfPDV.readConfPDV() = INICIO");
		ConfPDV conf = null;
		String arquivo = DIR_PADRAO_XML+XML_PADRAO_CONF_PDV;
		try
		{
			CSIDebug.println("TemplateConfPDV.Vai ver Arquivo XML() ");
			conf = (ConfPDV)conversorXmlObjeto.convert(new File(arquivo));
			CSIDebug.println("TemplateConfPDV.Retornou de ver Arquivo XML() ");
			return conf;
		}catch(JDOMException e)
		{
			CSIDebug.println("\n\n\n\n TemplateConfPDV.Erro do XML ");
			throw new ExcecaoLocal(ERRO_XML_OBJECT,e);
		}
	}
	/**
	 * IP holds the ConfPDV lookup key; main passes the loja and PDV number joined together. An
	 * IOException becomes ExcecaoLocal with code CONS02.
	 */
	public void writeConfPDV(ConcentradorCadastrosPDV concentrador,String IP) throws ExcecaoLocal {
		try
		{
		    ConfPDV confPDV = new ConfPDV();
		    // The transaction is opened before the lookup and committed before the XML conversion,
		    // so only the lookup runs inside it.
		    concentrador.getCadastroBancoConfComponente().beginTransaction(6);
			System.out.println("\n\n\n  VAI BUSCAR O COMPONENTE COM LOJA IP");
		    confPDV = (ConfPDV)concentrador.getCadastroComponentes().buscaConfComponenteCompleto(new ChaveString(IP));
			System.out.println("\n\n\n  VOUTOU BUSCAR O COMPONENTE COM LOJA IP");
		    concentrador.getCadastroBancoConfComponente().commitTransaction();
			Document documento = conversorObjetoXml.convert(confPDV);
		    String arquivoXml = xmlOut.outputString(documento);
			String dirFinal = ArquivoUtil.preparaDiretorio(DIR_PADRAO_XML);
			File arquivo = new File(dirFinal);
			// The directory tree is created first, because FileOutputStream cannot create a file
			// in a missing directory.
			arquivo.mkdirs();
			System.out.println("--------> vou criar o arquivo");
			arquivo = new File(dirFinal+XML_PADRAO_CONF_PDV);
			System.out.println("--------> nome do arquivo: "+arquivo.getPath()+" --"+arquivo.getName());
			FileOutputStream arqFinal = new FileOutputStream(arquivo);
			arqFinal.write(arquivoXml.getBytes());
			arqFinal.flush();
			arqFinal.close();
		}catch(IOException e)
		{
			throw new ExcecaoLocal("CONS02",e);
		}catch(ExcecaoErroCAD e)
		{
		}
	}
}
