/*
 * Stand-in for the customer's web-service servers (PAF-ECF reception, NF-e query, CEP, tax
 * calculation, CPF query and the IMEI register) that the suite's web-service facades
 * (com.belrelia.service.FachadaComunicacaoWS, FachadaWSALTSA) call; the servers are not here. It
 * runs in the caller's process, reached only at this machine's own addresses, and answers from
 * what it is sent:
 * - PAF-ECF: a file is valid when it is well-formed XML holding the tags its kind needs; a file
 *   sent is accepted, with a receipt made from its content, when the CNPJ's check digits hold and
 *   the zip is not empty; otherwise the answer starts with "ERRO:".
 * - NF-e: the note whose access key is asked for is read from <chave>.xml in the directory
 *   -DwsALTSA.nfe (default ./nfe); a key that is not there gives a note with no products.
 * - CEP: addresses are read from the file -DwsALTSA.ceps (default ./ceps.txt), one a line:
 *   cep;tipo;logradouro;bairro;codigoMunicipio;municipio;uf;pais. A CEP that is not there is a fault.
 * - Tax calculation: each item gets PIS/COFINS situation 01 at 1.65% and 7.60%; items under tax
 *   substitution (NOP S405.01) get situation 04 at zero.
 * - CPF query: approved when the CPF (or CNPJ) sent has valid check digits, refused otherwise;
 *   credentials with no associate code are refused.
 * - IMEI register: IMEIs are read from the file -DwsALTSA.imeis (default ./imeis.txt), one a
 *   line: imei;codigoArtigo;situacao;loja; a sale marks them sold (VE), an exchange TR, a return
 *   or cancellation DV, at the store that sent it.
 */
package com.cliente.altsa.servidor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.belrelia.model.bean.RequisicaoCalculoImposto;
import com.belrelia.model.bean.altsa.calculoFiscal.DocumentoFiscalSaida;
import com.belrelia.model.bean.altsa.calculoFiscal.Item;
import com.belrelia.model.bean.altsa.calculoFiscal.ItemSaida;
import com.belrelia.model.bean.altsa.calculoFiscal.RespostaCalculoImposto;
import com.belrelia.model.bean.altsa.cep.Endereco;
import com.belrelia.model.bean.altsa.cep.ListaEndereco;
import com.belrelia.model.bean.altsa.cep.Municipio;
import com.belrelia.model.bean.altsa.cep.Pais;
import com.belrelia.model.bean.altsa.cep.ResponseCep;
import com.belrelia.model.bean.altsa.imei.HistoricoTrocaDevolucao;
import com.belrelia.model.bean.altsa.imei.HistoricoVenda;
import com.belrelia.model.bean.altsa.imei.IMEI;
import com.belrelia.model.bean.altsa.nfe.NotaFiscalEletronica;
import com.belrelia.model.bean.altsa.nfe.ProdutoNFe;
import com.cliente.altsa.cep.v2.PernambucanasFaultMessage;
import com.cliente.altsa.imei.EanArtigoDTO;
import com.cliente.altsa.imei.ResponseBuscarEanPorArtigo;
import com.cliente.altsa.imei.ResponseRegistrarAtualizarVenda;
import com.cliente.altsa.imei.RetornoEAN;
import com.cliente.altsa.paf.EnviarEstoqueResponse;
import com.cliente.altsa.paf.EnviarReducaoZResponse;
import com.cliente.altsa.paf.ValidarEstoqueResponse;
import com.cliente.altsa.paf.ValidarReducaoZResponse;
import com.cliente.altsa.receitaFederal.ArrayOfParametroFluxo;
import com.cliente.altsa.receitaFederal.ArrayOfPropriedade;
import com.cliente.altsa.receitaFederal.Credenciais;
import com.cliente.altsa.receitaFederal.Fluxo;
import com.cliente.altsa.receitaFederal.ParametroFluxo;
import com.cliente.altsa.receitaFederal.RetornoFluxoComParametros;

public class ServidorWebServicesALTSA {

	private static ServidorWebServicesALTSA servidor;

	/** IMEI -> {codigoArtigo, situacao, loja} */
	private final Map imeis = new HashMap();
	private long operacao;

	private ServidorWebServicesALTSA() {
		for (Iterator it = linhas(System.getProperty("wsALTSA.imeis", "imeis.txt")).iterator(); it.hasNext();) {
			String[] c = (String[]) it.next();
			if (c.length >= 4) {
				imeis.put(c[0], new String[] { c[1], c[2], c[3] });
			}
		}
	}

	/**
	 * The servers at host:porta. Only this machine answers; another host is unreachable.
	 */
	public static synchronized ServidorWebServicesALTSA conecta(String host, int porta) throws IOException {
		InetAddress endereco = InetAddress.getByName(host);
		if (!endereco.isLoopbackAddress() && NetworkInterface.getByInetAddress(endereco) == null) {
			throw new IOException("Servidor inalcancavel: " + host + ":" + porta);
		}
		if (servidor == null) {
			servidor = new ServidorWebServicesALTSA();
		}
		return servidor;
	}

	// ---------------------------------------------------------------- PAF-ECF

	public ValidarReducaoZResponse validarReducaoZ(String xml, boolean validarPafEcfEEcf) {
		ValidarReducaoZResponse r = new ValidarReducaoZResponse();
		r.setValidarReducaoZResult(valida(xml, new String[] { "Cnpj", "DataReferencia" }, "Reducao Z"));
		return r;
	}

	public ValidarEstoqueResponse validarEstoque(String xml, boolean validarPafEcfEEcf) {
		ValidarEstoqueResponse r = new ValidarEstoqueResponse();
		r.setValidarEstoqueResult(valida(xml, new String[] { "Cnpj", "DataReferenciaInicial", "DataReferenciaFinal" }, "Estoque"));
		return r;
	}

	public EnviarEstoqueResponse enviarEstoque(String cnpj, XMLGregorianCalendar inicio, XMLGregorianCalendar fim, byte[] zip) {
		EnviarEstoqueResponse r = new EnviarEstoqueResponse();
		String erro = inicio != null && fim != null && inicio.compare(fim) > 0 ? "ERRO: periodo invalido" : null;
		r.setEnviarEstoqueResult(erro != null ? erro : recibo(cnpj, zip));
		return r;
	}

	public EnviarReducaoZResponse enviarReducaoZ(XMLGregorianCalendar data, String cnpj, byte[] zip) {
		EnviarReducaoZResponse r = new EnviarReducaoZResponse();
		r.setEnviarReducaoZResult(data == null ? "ERRO: data de referencia ausente" : recibo(cnpj, zip));
		return r;
	}

	private static String valida(String xml, String[] tags, String tipo) {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (Exception e) {
			return "ERRO: XML invalido: " + e.getMessage();
		}
		for (int i = 0; i < tags.length; i++) {
			if (doc.getElementsByTagName(tags[i]).getLength() == 0) {
				return "ERRO: tag " + tags[i] + " ausente";
			}
		}
		return "Arquivo de " + tipo + " valido";
	}

	private static String recibo(String cnpj, byte[] zip) {
		if (!digitosValidos(cnpj)) {
			return "ERRO: CNPJ invalido: " + cnpj;
		}
		if (zip == null || zip.length == 0) {
			return "ERRO: arquivo vazio";
		}
		try {
			byte[] h = MessageDigest.getInstance("SHA-1").digest(zip);
			return "Recibo: " + new BigInteger(1, h).toString(16).toUpperCase();
		} catch (Exception e) {
			return "ERRO: " + e.getMessage();
		}
	}

	// ---------------------------------------------------------------- NF-e

	public NotaFiscalEletronica consultaNFe(String chave) throws Exception {
		NotaFiscalEletronica nfe = new NotaFiscalEletronica();
		nfe.setChaveAcesso(chave);
		nfe.setListaProdutoNFe(new ProdutoNFe[0]);
		File f = new File(System.getProperty("wsALTSA.nfe", "nfe"), chave + ".xml");
		if (chave == null || !f.isFile()) {
			return nfe;
		}
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
		NodeList prods = doc.getElementsByTagName("prod");
		ProdutoNFe[] lista = new ProdutoNFe[prods.getLength()];
		for (int i = 0; i < lista.length; i++) {
			Element p = (Element) prods.item(i);
			lista[i] = new ProdutoNFe();
			lista[i].setCodigo(texto(p, "cProd"));
			lista[i].setDescricao(texto(p, "xProd"));
			lista[i].setQuantidadeTributavel(texto(p, "qTrib"));
			lista[i].setValorProduto(texto(p, "vProd"));
			lista[i].setValorDesconto(texto(p, "vDesc"));
			lista[i].setIndicadorComposicaoValorTotal(texto(p, "indTot"));
		}
		nfe.setListaProdutoNFe(lista);
		return nfe;
	}

	private static String texto(Element e, String tag) {
		NodeList l = e.getElementsByTagName(tag);
		return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
	}

	// ---------------------------------------------------------------- CEP

	public ResponseCep consultarEnderecoPorCEP(String cep) throws PernambucanasFaultMessage {
		String procurado = cep.replaceAll("\\D", "");
		for (Iterator it = enderecos().iterator(); it.hasNext();) {
			Endereco e = (Endereco) it.next();
			if (e.getCep().replaceAll("\\D", "").equals(procurado)) {
				ResponseCep r = new ResponseCep();
				r.setEndereco(e);
				return r;
			}
		}
		throw new PernambucanasFaultMessage("CEP nao encontrado: " + cep);
	}

	public ListaEndereco consultarEnderecoPorLogradouro(String logradouro) {
		List achados = new ArrayList();
		String procurado = logradouro.trim().toUpperCase();
		for (Iterator it = enderecos().iterator(); it.hasNext();) {
			Endereco e = (Endereco) it.next();
			if (e.getEndereco().toUpperCase().indexOf(procurado) >= 0) {
				achados.add(e);
			}
		}
		ListaEndereco lista = new ListaEndereco();
		lista.setEndereco(achados);
		return lista;
	}

	private static List enderecos() {
		List lista = new ArrayList();
		for (Iterator it = linhas(System.getProperty("wsALTSA.ceps", "ceps.txt")).iterator(); it.hasNext();) {
			String[] c = (String[]) it.next();
			if (c.length < 8) {
				continue;
			}
			Endereco e = new Endereco();
			e.setCep(c[0]);
			e.setTipoEndereco(c[1]);
			e.setEndereco(c[2]);
			e.setBairro(c[3]);
			Municipio m = new Municipio();
			m.setCodMunicipio(c[4]);
			m.setNomMunicipio(c[5]);
			e.setMunicipio(m);
			e.setUf(c[6]);
			Pais p = new Pais();
			p.setNomPais(c[7]);
			e.setPais(p);
			lista.add(e);
		}
		return lista;
	}

	// ---------------------------------------------------------------- tax calculation

	public RespostaCalculoImposto calcularImposto(RequisicaoCalculoImposto requisicao) {
		RespostaCalculoImposto resposta = new RespostaCalculoImposto();
		if (requisicao.getDocumentoFiscal() == null || requisicao.getDocumentoFiscal().getItem() == null) {
			return resposta;
		}
		Item[] itens = requisicao.getDocumentoFiscal().getItem();
		ItemSaida[] saida = new ItemSaida[itens.length];
		for (int i = 0; i < itens.length; i++) {
			boolean st = "S405.01".equals(itens[i].getCodNOP());
			saida[i] = new ItemSaida();
			saida[i].setCodIdf(itens[i].getNumSequencialItem());
			saida[i].setCodNBM(itens[i].getCodNCM());
			saida[i].setCodSTA(st ? "04" : "01");
			saida[i].setCodSTN(st ? "04" : "01");
			saida[i].setValAliquotaPIS(st ? BigDecimal.ZERO : new BigDecimal("1.65"));
			saida[i].setValAliquotaCOFINS(st ? BigDecimal.ZERO : new BigDecimal("7.60"));
		}
		DocumentoFiscalSaida documento = new DocumentoFiscalSaida();
		documento.setListaItem(saida);
		resposta.setDocumentoFiscalSaida(documento);
		return resposta;
	}

	// ---------------------------------------------------------------- CPF query

	public synchronized RetornoFluxoComParametros executarFluxo(Credenciais credenciais, Fluxo fluxo,
			ArrayOfPropriedade propriedades) {
		RetornoFluxoComParametros r = new RetornoFluxoComParametros();
		r.setCdOperacao(++operacao);
		r.setLsRetorno(new ArrayOfParametroFluxo());
		if (credenciais == null || credenciais.getCodigoAssociado() == 0) {
			r.setSucesso(false);
			r.setCdMensagem("1");
			r.setDsMensagem("Credenciais invalidas");
			return r;
		}
		String documento = fluxo.getIdProposta() == 0 ? "" : String.valueOf(fluxo.getIdProposta());
		if (fluxo.getLsParametros() != null) {
			for (Iterator it = fluxo.getLsParametros().getParametroFluxo().iterator(); it.hasNext();) {
				ParametroFluxo p = (ParametroFluxo) it.next();
				if ("PROP_CPF_TITULAR".equals(p.getNmParametro()) && p.getVlParametro() != null) {
					documento = p.getVlParametro();
				}
			}
		}
		boolean valido = digitosValidos(documento);
		r.setSucesso(true);
		r.setCdMensagem("0");
		r.setResultado(valido ? "Aprovado" : "Reprovado");
		r.setDsMensagem(valido ? "Documento regular" : "Documento invalido: " + documento);
		return r;
	}

	// ---------------------------------------------------------------- IMEI register

	public synchronized ResponseBuscarEanPorArtigo buscarEanPorArtigo(String codigoArtigo, String numeroImei) {
		ResponseBuscarEanPorArtigo r = new ResponseBuscarEanPorArtigo();
		String[] dados = (String[]) imeis.get(numeroImei);
		if (!luhn(numeroImei)) {
			r.setRetorno(retorno(2, "IMEI invalido: " + numeroImei));
		} else if (dados == null || !dados[0].equals(codigoArtigo)) {
			r.setRetorno(retorno(1, "IMEI " + numeroImei + " nao cadastrado para o artigo " + codigoArtigo));
		} else {
			EanArtigoDTO dto = new EanArtigoDTO();
			dto.setSituacao(dados[1]);
			dto.setEstabelecimentoAtual(dados[2]);
			IMEI imei = new IMEI();
			imei.setNumero(numeroImei);
			dto.getImeis().add(imei);
			r.setEanArtigoDTO(dto);
		}
		return r;
	}

	public RetornoEAN validarCodigoImeiEan(String ean, String numeroImei) {
		if (!luhn(numeroImei)) {
			return retorno(2, "IMEI invalido: " + numeroImei);
		}
		if (!eanValido(ean)) {
			return retorno(3, "EAN invalido: " + ean);
		}
		return retorno(0, "IMEI e EAN validos");
	}

	public ResponseRegistrarAtualizarVenda registrarVenda(HistoricoVenda historico) {
		return marca(historico.getCodigoArtigo(), historico.getImeis(), "VE", historico.getCodigoEstabelecimentoOrigem());
	}

	public ResponseRegistrarAtualizarVenda atualizarVenda(HistoricoTrocaDevolucao historico) {
		String situacao = "TR".equalsIgnoreCase(historico.getTipoProcesso()) ? "TR" : "DV";
		return marca(historico.getCodigoArtigo(), historico.getImeis(), situacao, historico.getCodigoEstabelecimentoOrigem());
	}

	private synchronized ResponseRegistrarAtualizarVenda marca(String artigo, List lista, String situacao, String loja) {
		ResponseRegistrarAtualizarVenda r = new ResponseRegistrarAtualizarVenda();
		for (Iterator it = lista == null ? new ArrayList().iterator() : lista.iterator(); it.hasNext();) {
			String numero = ((IMEI) it.next()).getNumero();
			if (!luhn(numero)) {
				r.getRetornoEANs().add(retorno(2, "IMEI invalido: " + numero));
				continue;
			}
			imeis.put(numero, new String[] { artigo, situacao, loja });
			r.getRetornoEANs().add(retorno(0, "IMEI " + numero + " " + situacao));
		}
		return r;
	}

	private static RetornoEAN retorno(int codigo, String mensagem) {
		RetornoEAN r = new RetornoEAN();
		r.setCodigo(codigo);
		r.setMensagem(mensagem);
		return r;
	}

	// ---------------------------------------------------------------- check digits and files

	/** An IMEI: 15 digits whose Luhn sum is a multiple of ten. */
	static boolean luhn(String n) {
		if (n == null || !n.matches("\\d{15}")) {
			return false;
		}
		int soma = 0;
		for (int i = 0; i < 15; i++) {
			int d = n.charAt(14 - i) - '0';
			if (i % 2 == 1) {
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			soma += d;
		}
		return soma % 10 == 0;
	}

	static boolean eanValido(String ean) {
		if (ean == null || !ean.matches("\\d{8}|\\d{12,14}")) {
			return false;
		}
		int soma = 0;
		for (int i = ean.length() - 2, peso = 3; i >= 0; i--, peso = 4 - peso) {
			soma += (ean.charAt(i) - '0') * peso;
		}
		return (10 - soma % 10) % 10 == ean.charAt(ean.length() - 1) - '0';
	}

	/** A CPF (11 digits) or CNPJ (14 digits) whose two check digits hold. */
	static boolean digitosValidos(String documento) {
		String d = documento == null ? "" : documento.replaceAll("\\D", "");
		if (d.length() == 11 && !d.matches("(\\d)\\1{10}")) {
			return dv(d, 9) && dv(d, 10);
		}
		if (d.length() == 14) {
			return dv(d, 12) && dv(d, 13);
		}
		return false;
	}

	/**
	 * The check digit at position pos, modulo 11: for a CPF the weights fall to 2 at the last digit
	 * before it; for a CNPJ they run 2..9 from the right, over again.
	 */
	private static boolean dv(String d, int pos) {
		int soma = 0;
		if (d.length() == 11) {
			for (int i = 0; i < pos; i++) {
				soma += (d.charAt(i) - '0') * (pos + 1 - i);
			}
		} else {
			for (int i = pos - 1, p = 2; i >= 0; i--, p = p == 9 ? 2 : p + 1) {
				soma += (d.charAt(i) - '0') * p;
			}
		}
		int resto = soma % 11;
		int digito = resto < 2 ? 0 : 11 - resto;
		return digito == d.charAt(pos) - '0';
	}

	private static List linhas(String arquivo) {
		List lista = new ArrayList();
		File f = new File(arquivo);
		if (!f.isFile()) {
			return lista;
		}
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			try {
				for (String l = in.readLine(); l != null; l = in.readLine()) {
					if (l.trim().length() > 0 && !l.startsWith("#")) {
						lista.add(l.split(";", -1));
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// an unreadable file holds nothing
		}
		return lista;
	}
}
