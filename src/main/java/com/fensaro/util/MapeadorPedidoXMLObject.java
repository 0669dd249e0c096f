package com.fensaro.util;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.JDomReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Le um pedido externo gravado em XML no diretorio de pedidos do SDI (um arquivo por pedido: o
 * proprio pedido, PedidoVenda ou PedidoPapaFila, na forma XML do XStream) e guarda no atributo
 * "componente" da raiz o PDV que o resgatou: o primeiro PDV que busca o pedido fica marcado nele,
 * e os seguintes recebem o numero desse PDV (getComponente); a exclusao retira a marca do PDV que a
 * tem. Um arquivo inexistente ou ilegivel da JDOMException (com ExcecaoObjetoInexistente como
 * causa quando falta o arquivo).
 */
public class MapeadorPedidoXMLObject {

	private static final String ATRIBUTO_COMPONENTE = "componente";

	private File arquivo;

	private String componente;

	public MapeadorPedidoXMLObject(String nomeArquivo, String diretorio, String numeroPDV) {
		arquivo = new File(diretorio, nomeArquivo);
		componente = numeroPDV;
	}

	/** O PDV que tem o pedido (o que o resgatou primeiro). */
	public String getComponente() {
		return componente;
	}

	/**
	 * O pedido de venda do arquivo, marcado para o PDV quando nenhum o tem. As formas de
	 * recebimento dos pagamentos vem no proprio pedido.
	 */
	public Object convertXMLPedido(Collection formas, String numeroPDV) throws JDOMException {
		return leMarcando(numeroPDV);
	}

	/** O pedido papa-fila do arquivo, marcado para o PDV quando nenhum o tem. */
	public Object convertXMLPedidoPapaFila(String numeroPDV, String diretorio) throws JDOMException {
		return leMarcando(numeroPDV);
	}

	/** O pedido do arquivo, sem a marca do PDV quando e ele quem a tem. */
	public Object removerXMLComponentePedido(Collection formas, String numeroPDV) throws JDOMException {
		Document documento = le();
		Element raiz = documento.getRootElement();
		String marca = raiz.getAttributeValue(ATRIBUTO_COMPONENTE);
		if (marca != null && marca.trim().equals(numeroPDV.trim())) {
			raiz.removeAttribute(ATRIBUTO_COMPONENTE);
			grava(documento);
		}
		componente = (marca == null || marca.trim().length() == 0) ? numeroPDV : marca.trim();
		return paraObjeto(raiz);
	}

	private Object leMarcando(String numeroPDV) throws JDOMException {
		Document documento = le();
		Element raiz = documento.getRootElement();
		String marca = raiz.getAttributeValue(ATRIBUTO_COMPONENTE);
		if (marca == null || marca.trim().length() == 0) {
			raiz.setAttribute(ATRIBUTO_COMPONENTE, numeroPDV);
			grava(documento);
			componente = numeroPDV;
		} else {
			componente = marca.trim();
		}
		return paraObjeto(raiz);
	}

	private Document le() throws JDOMException {
		if (!arquivo.isFile()) {
			throw new JDOMException(arquivo.getPath(), new ExcecaoObjetoInexistente());
		}
		try {
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			return builder.build(arquivo);
		} catch (IOException e) {
			throw new JDOMException(arquivo.getPath(), e);
		}
	}

	private void grava(Document documento) throws JDOMException {
		OutputStream saida = null;
		try {
			saida = new FileOutputStream(arquivo);
			new XMLOutputter().output(documento, saida);
		} catch (IOException e) {
			throw new JDOMException(arquivo.getPath(), e);
		} finally {
			if (saida != null) {
				try {
					saida.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private Object paraObjeto(Element raiz) throws JDOMException {
		Element pedido = (Element) raiz.clone();
		pedido.removeAttribute(ATRIBUTO_COMPONENTE);
		XStream xstream = new XStream();
		xstream.allowTypesByWildcard(new String[] { "com.fensaro.**", "com.odi.**", "java.util.**", "java.math.**" });
		try {
			return xstream.unmarshal(new JDomReader(pedido));
		} catch (RuntimeException e) {
			throw new JDOMException(arquivo.getPath(), e);
		}
	}
}
