/*
 * Maps an XML document, read through SAX, onto filled copies of configured DetalheSDI layouts. The
 * constructor indexes each detail template under the path root/externalName. startElement pushes
 * element names onto a stack, rebuilds the slash-joined current path and opens a fresh copy of a
 * template when that path names a detail. characters stores decoded, non-blank text into the
 * matching field of each open detail and logs invalid values to LogSDI. endElement pops the stack
 * and moves a finished copy into the list returned by getDetalhesMapeados; nothing is tracked
 * before the root opens or after it closes.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.LogSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoOperacaoInvalido;
import com.fensaro.util.StringXMLEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MapeadorSAXSDI extends DefaultHandler {

	private String root;
	/**
	 * Maps the full path root/externalName of each detail to its template.
	 */
	private HashMap tagsDetalhes = new HashMap();
	/**
	 * Filled detail copies, appended in the order their elements close.
	 */
	private ArrayList detalhesMapeados = new ArrayList();
	/**
	 * Detail copies still being filled, keyed by full path; each key is removed when its element
	 * closes.
	 */
	private HashMap detalhesAtuais = new HashMap();
	private boolean processamentoIniciado = false;
	private static String SEPARADOR_TAG = "/";
	/**
	 * Stack of open element names from the root down; tagAtual is kept equal to these names joined
	 * by SEPARADOR_TAG.
	 */
	private LinkedList tagsProcessadas = new LinkedList();
	private String tagAtual = "";
	private static String ERRO_CAMPO_OPERACAO = "SDIPS01";
	private LogSDI logSDI;

	private MapeadorSAXSDI() {
	}

	public MapeadorSAXSDI(String rootTag, ConjuntoDetalhesSDI[] dets,
			LogSDI log) {

		System.out.println("Criando o handler...");
		setRoot(rootTag);
		// root must be set before this call, because the detail keys are built from it.
		setTagsDetalhes(buscaTagsDetalhes(root, dets));
		setLogSDI(log);
	}

	private void adicionaDetalheAssociado(String tag) {
		if (getTagsDetalhes().containsKey(tag)) {
			DetalheSDI detOriginal = (DetalheSDI) getTagsDetalhes().get(tag);
			// Values go into a new DetalheSDI built from the template, not into the template kept
			// in tagsDetalhes.
			DetalheSDI det = new DetalheSDI(detOriginal);
			getDetalhesAtuais().put(tag, det);
		}
	}

	private HashMap buscaTagsDetalhes(String root,
			ConjuntoDetalhesSDI[] conjDetalhes) {
		HashMap tagsDetalhes = new HashMap();
		if (conjDetalhes == null)
			return tagsDetalhes;
		// Only one level below the root is indexed: with root "arquivo" and detail name "cliente"
		// the key is "arquivo/cliente", so a detail element nested deeper never matches.
		for (int i = 0; i < conjDetalhes.length; i++) {
			ConjuntoDetalhesSDI conjunto = conjDetalhes[i];
			DetalheSDI[] dets = conjunto.getDetalhes();
			for (int j = 0; j < dets.length; j++) {
				DetalheSDI detalhe = dets[j];
				String tag = detalhe.getNomeExterno();
				String tagCompleta = new StringBuffer(String.valueOf(root))
						.append(SEPARADOR_TAG).append(tag).toString();
				tagsDetalhes.put(tagCompleta, detalhe);
			}
		}
		return tagsDetalhes;
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// Text is trimmed before decoding, so whitespace between elements becomes empty and is
		// dropped.
		String valor = new String(ch, start, length).trim();

		valor = StringXMLEncoder.decode(valor);
		if (valor.equals(""))
			return;
		if (isProcessamentoIniciado())// ignora texto fora do elemento raiz
			fazMapeamento(getTagAtual(), valor);
	}

	public void endElement(String uri, String localName, String qName) {
		qName = qName.trim();

		if (isProcessamentoIniciado()) { // ignora quando nao esta dentro do
			// elemento raiz
			if (getRoot().equals(qName)) {
				setProcessamentoIniciado(false); // se acabou o arquivo, retira
				// a ultima tag
				retiraUltimaTag();
			} else {
				// The closing path is taken from the stack rather than from qName, which relies on
				// well-formed nesting.
				retiraDetalheAssociado(getTagAtual()); // retira o detalhe
				// associado, se houver,
				// e a ultima tag
			}
		}
	}

	private void fazMapeamento(String tag, String valor) {
		HashMap detalhes = getDetalhesAtuais();
		Iterator itChaves = detalhes.keySet().iterator();
		while (itChaves.hasNext()) {
			String tagDetalhe = (String) itChaves.next();
			DetalheSDI det = (DetalheSDI) detalhes.get(tagDetalhe);
			CampoArquivo[] campos = det.getListaCampo();
			for (int i = 0; i < campos.length; i++) {
				CampoArquivo campo = campos[i];
				// A field matches only when its element sits directly inside an open detail:
				// detail "arquivo/cliente" and field "nome" give "arquivo/cliente/nome", which
				// must equal the current path.
				String tagCampo = new StringBuffer(String.valueOf(tagDetalhe))
						.append(SEPARADOR_TAG).append(campo.getNomeExterno())
						.toString();
				if (tagCampo.equals(tag))
					try {
						if (campo instanceof CampoClasse) {
							((CampoClasse) campo).setValorString(valor);
						} else if (campo instanceof CampoOperacaoSDI) {
							CampoOperacaoSDI campoOP = (CampoOperacaoSDI) campo;
							OperacaoCadastroSDI[] operacoes = campoOP
									.getOperacoes();
							OperacaoCadastroSDI opLinha = null;
							// Operation values are compared ignoring case and surrounding spaces;
							// the first match ends the search.
							for (int j = 0; j < operacoes.length; j++) {

								if (valor.trim().equalsIgnoreCase(
										(operacoes[j]).getValor())) {
									opLinha = (operacoes[j]);
									break;
								}
							}
							// A value that matches no configured operation is logged under code
							// SDIPS01 with the current path, and parsing continues.
							if (opLinha == null) {
								ExcecaoValorCampoOperacaoInvalido ex = new ExcecaoValorCampoOperacaoInvalido(
										ERRO_CAMPO_OPERACAO);
								if (getLogSDI() != null)
									getLogSDI()
											.inclui(ex, getTagAtual());
							}

						}

					} catch (ExcecaoValorCampoInvalido e) {
						// Invalid values are logged instead of rethrown, so one bad field does not
						// stop the SAX parse; with no log they are dropped.
						if (getLogSDI() != null)
							getLogSDI().inclui(e, getTagAtual());
					} catch (ExcecaoDadoInvalido e) {
						if (getLogSDI() != null)
							getLogSDI().inclui(e, getTagAtual());
					}
			}
		}
	}

	private HashMap getDetalhesAtuais() {
		return detalhesAtuais;
	}

	public ArrayList getDetalhesMapeados() {
		return detalhesMapeados;
	}

	private LogSDI getLogSDI() {
		return logSDI;
	}

	private String getRoot() {
		return root;
	}

	private String getTagAtual() {
		return tagAtual;
	}

	private HashMap getTagsDetalhes() {
		return tagsDetalhes;
	}

	private LinkedList getTagsProcessadas() {
		return tagsProcessadas;
	}

	/**
	 * Rebuilds the path from the whole stack: with [arquivo, cliente] on it, pushing "nome" gives
	 * "arquivo/cliente/nome".
	 */
	private void insereNovaTag(String tag) {
		LinkedList lista = getTagsProcessadas();
		lista.addLast(tag);
		Iterator it = lista.iterator();
		String tagCompleta = "";
		while (it.hasNext()) {
			String t = (String) it.next();
			if (tagCompleta.equals(""))
				tagCompleta = t;
			else
				tagCompleta = new StringBuffer(String.valueOf(tagCompleta))
						.append(SEPARADOR_TAG).append(t).toString();
		}

		setTagAtual(tagCompleta);
	}

	private boolean isProcessamentoIniciado() {
		return processamentoIniciado;
	}

	public static void main(String[] args) {

	}

	private void retiraDetalheAssociado(String tag) {
		// The copy that startElement opened for this same path is moved to the finished list.
		if (getTagsDetalhes().containsKey(tag)) {
			DetalheSDI det = (DetalheSDI) getDetalhesAtuais().get(tag);
			getDetalhesMapeados().add(det);
			getDetalhesAtuais().remove(tag);
		}
		retiraUltimaTag();
	}

	private void retiraUltimaTag() {
		LinkedList lista = getTagsProcessadas();
		// The guard keeps an extra end event from failing on an empty stack; afterwards the path
		// is rebuilt, so popping [arquivo, cliente] leaves "arquivo".
		if (!lista.isEmpty()) {
			lista.removeLast();

		}
		Iterator it = lista.iterator();
		String tagCompleta = "";
		while (it.hasNext()) {
			String t = (String) it.next();
			if (tagCompleta.equals(""))
				tagCompleta = t;
			else
				tagCompleta = new StringBuffer(String.valueOf(tagCompleta))
						.append(SEPARADOR_TAG).append(t).toString();
		}

		setTagAtual(tagCompleta);
	}

	private void setDetalhesAtuais(HashMap newDetalhesAtuais) {
		detalhesAtuais = newDetalhesAtuais;
	}

	private void setDetalhesMapeados(ArrayList newDetalhesMapeados) {
		detalhesMapeados = newDetalhesMapeados;
	}

	private void setLogSDI(LogSDI newLogSDI) {
		logSDI = newLogSDI;
	}

	private void setProcessamentoIniciado(boolean newProcessamentoIniciado) {
		processamentoIniciado = newProcessamentoIniciado;
	}

	private void setRoot(String newRoot) {
		root = newRoot;
	}

	private void setTagAtual(String newTagAtual) {
		tagAtual = newTagAtual;
	}

	private void setTagsDetalhes(HashMap newTagsDetalhes) {
		tagsDetalhes = newTagsDetalhes;
	}

	private void setTagsProcessadas(LinkedList newTagsProcessadas) {
		tagsProcessadas = newTagsProcessadas;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		qName = qName.trim();
		// Before the root opens, elements are not pushed, so the path stays empty and nothing is
		// matched.
		if (!isProcessamentoIniciado()) {
			if (getRoot().equals(qName)) {

				setProcessamentoIniciado(true);
				insereNovaTag(qName);
			}
		} else
			insereNovaTag(qName);

		// Runs after the push so that the lookup uses the path that includes this element.
		adicionaDetalheAssociado(getTagAtual());

	}
}
