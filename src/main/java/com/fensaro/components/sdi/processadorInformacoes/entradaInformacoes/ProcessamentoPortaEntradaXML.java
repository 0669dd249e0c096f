/*
 * Imports a single XML document from an input port into registration data. The port content is
 * read as one string and parsed with SAX through a MapeadorSAXSDI handler, which collects the
 * details found under the layout's root tag. Each collected detail that has a type goes to the
 * mapper together with the MCB identifier found for that type in a table built from the layout's
 * detail sets. Format errors are logged and skipped, while any other mapping error stops the loop.
 * On success the connection, pending entries and log are closed, and a ResultadoSDI is returned.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXML;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIAuthorizationException;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.services.exceptions.sdi.SDIExceptionNotFoundException;
import com.fensaro.services.exceptions.sdi.SDIFormatException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jdom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Classe resposável em realizar o tratamento das informações provenientes de um arquivo XML
 */
public class ProcessamentoPortaEntradaXML
	extends ProcessamentoPortaEntrada
{

    /**
     * Joins the root tag and a detail's external name into a path; for example, "root" and "item"
     * give "root/item".
     */
    private static String SEPARADOR_TAG = "/";
    
    private static String ERRO_XML = "ERRO_XML";
    
    /**
     * Message key used when wrapping parser configuration, SAX and I/O failures.
     */
    private static String ERRO_PARSER = "ERRO_PARSER";


	/**
	 * Construtor padrao que transmite no construtor um mapeador de informações para tratamento interno
	 */
	public ProcessamentoPortaEntradaXML(MapeadorDadosEntrada map)
	{
		super(map);
	}

	/**
	 * Construtor padrão que recebe em seu construtor ProcessamentoDados a ser utilizado
	 * @param procDados ProcessamentoDados necessario para o tratamento das informações
	 */
	public ProcessamentoPortaEntradaXML( ProcessamentoDados procDados)
	{
		super(procDados);
	}
    
    
	/**
	 * Maps one detail and reports whether the import should continue. Format errors are logged and
	 * return true, while consistency, authorization, not-found and I/O errors are logged and
	 * return false. All of them are logged with an empty key.
	 */
	private boolean atualizaInformacoesCadastro(String classeAssociada, CampoArquivo[] campos, Integer mcb, OperacaoCadastroSDI oper) {
		        
        boolean cont = true;
        
		try {
			getMapeador().atualizaInformacoesCadastro(classeAssociada, campos, mcb, oper);
		} catch (SDIFormatException e) {
			getLog().inclui(e, "");
		} catch (SDIConsistencyException e) {
			getLog().inclui(e, "");
            cont = false;
		} catch (SDIAuthorizationException e) {
			getLog().inclui(e, "");
            cont = false;
		} catch (SDIExceptionNotFoundException e) {
			getLog().inclui(e, "");
            cont = false;
		} catch (SDIIOException e) {
			getLog().inclui(e, "");
            cont = false;
		}
		
		return cont;
	}

	/**
	 * Builds a map from root-relative tag path to detail across all sets, and when two details
	 * share a path, the later one is kept.
	 */
	private HashMap buscaTagsDetalhes(String root, ConjuntoDetalhesSDI[] conjDetalhes) {
		
		HashMap tagsDetalhes = new HashMap();
		    
		for (int i = 0; i < conjDetalhes.length; i++) {
			ConjuntoDetalhesSDI conjunto = conjDetalhes[i];
			DetalheSDI[] dets = conjunto.getDetalhes();
            
			for (int j = 0; j < dets.length; j++) {
				DetalheSDI detalhe = dets[j];
				String tag = detalhe.getNomeExterno();
				String tagCompleta = root + SEPARADOR_TAG + tag;
                
				tagsDetalhes.put(tagCompleta, detalhe);
                
			}
            
		}

		return tagsDetalhes;
	}

	/**
	 * Maps each detail type to its set's MCB identifier; null types are skipped, and a type found
	 * in several sets keeps the last set's value. Example: a set with MCB 7 and types X and Y
	 * gives X→7 and Y→7.
	 */
	private HashMap carregaMascarasCadastro(ConjuntoDetalhesSDI[] conjuntos) {
		
		HashMap table = new HashMap();
		
		for (int i = 0; i < conjuntos.length; i++) {
			ConjuntoDetalhesSDI conj = conjuntos[i];
			Integer mcb = conj.getIdentificadorMCB();
			
			DetalheSDI[] dets = conj.getDetalhes();
			
			for (int j = 0; j < dets.length; j++) {
				DetalheSDI det = dets[j];
				String tipo = det.getTipo();
				
				if (tipo != null) {
					table.put(tipo, mcb);
				}
			}
		}

		return table;
	}

	private ArrayList clonarDetalhes(Document doc, HashMap tagsDetalhes) {
		return null;
	}
 
	public static void main(String[] args) {
	}    
    
	public ResultadoSDI processaPortaEntrada(LayoutSDI layout, AtributosEntradaSaida entradaDados, boolean hoje ) 
			throws ExcecaoArquivoInvalido, ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoErroLeitura, ExcecaoFaltaCampoTipificacao, SDIIOException {
		
		// The port attributes must be XML attributes, and anything else fails before the log is
		// opened.
		if(!(entradaDados instanceof AtributosXML)) 
			throw new SDIIOException("");
		
		AtributosXML xml = (AtributosXML)entradaDados;
		
		ResultadoSDI result = null;
		
		HashMap tagsDetalhes = new HashMap();
		
		AtributosEntradaSaida atrib = layout.getAtributos();
        
		//recebe a tag "root" contida no XML;
		String root = null;
        
		if(atrib == null)
			throw new SDIIOException("");
        
		// The root tag comes from the layout's attributes, which are cast to AtributosXML, and not
		// from the port's attributes.
		root = ((AtributosXML) atrib).getRoot();

		CSIDebug.println("ProcessamentoPortaEntradaXML::processaPortaEntrada - root = " + root);
    
		// The log uses the layout's attributes, while the connection below uses the port's
		// attributes.
		initializaLog(layout.getChaveString(), atrib);
		
		try {
			inicializaConexao(entradaDados); 
		} catch (SDIIOException e) {
			// On a connection failure the log is closed and a result is built, but the result is
			// discarded and the exception is rethrown.
			finalizaLog();
			criaResultadoSDI(layout,atrib);
			throw e;  
		}
    
		// Only the first line read is parsed, so the whole document must arrive as a single line.
		String conteudoXML = getIn().readLine();
		StringReader strReader = new StringReader(conteudoXML);
        
		ConjuntoDetalhesSDI[] conjDetalhes = layout.getConjuntoDetalhes();
        
		// The mask table is built before parsing so that each mapped detail can look up its MCB by
		// type.
		HashMap tableMascaras = carregaMascarasCadastro(conjDetalhes);
		
		
		try {
		    
			// The handler receives the root tag, every detail set and the log, and returns its
			// collected details after parsing.
			MapeadorSAXSDI handler = new MapeadorSAXSDI(root, conjDetalhes, getLog());
            
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// nao resolve entidades externas do XML recebido
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			InputSource input = new InputSource(strReader);
			parser.parse(input, handler);
            
			ArrayList detalhesMapeados = handler.getDetalhesMapeados();
			CSIDebug.println("Qtd.detalhes mapeados = " + detalhesMapeados.size());
            
			Iterator itDetalhes = detalhesMapeados.iterator();
			
			while (itDetalhes.hasNext()) {
				DetalheSDI det = (DetalheSDI) itDetalhes.next();
				String tipo = det.getTipo();

				// Details without a type are skipped because masks are keyed by type; a type
				// missing from the table gives a null mask.
				if (tipo == null)
					continue;
				
				Integer mcb = (Integer) tableMascaras.get(tipo);

				// The operation is passed as null, and the first detail whose mapping returns
				// false stops all remaining details.
				boolean cont = atualizaInformacoesCadastro(det.getClasseAssociada(), det.getListaCampo(), mcb, null);

				if (!cont) 
					break;
			}
            
			// On success the connection is closed, pending entries are flushed and the log is
			// finalized, in that order.
			fechaConexao();
			getMapeador().finalizaInsersaoEntradas(true);
			finalizaLog();
            
		} catch (ParserConfigurationException e) {
			// Each parsing failure is wrapped as an SDIIOException with the ERRO_PARSER key,
			// logged with an empty key and rethrown.
			SDIIOException ioException = new SDIIOException(ERRO_PARSER, e);
			getLog().inclui(ioException, "");
			throw ioException;
		} catch (SAXException e) {
			SDIIOException ioException = new SDIIOException(ERRO_PARSER, e);
			getLog().inclui(ioException, "");
			throw ioException;
		} catch (IOException e) {
			SDIIOException ioException = new SDIIOException(ERRO_PARSER, e);
			getLog().inclui(ioException, "");
			throw ioException;
		}

		// The result is built from the layout's attributes, the same ones used to open the log.
		result = criaResultadoSDI(layout,atrib);
		return result;
	}
    
}
