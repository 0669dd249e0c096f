/*
 * Turns one delimited campaign text line into a DadosCampanha by splitting it into fields with the
 * inherited coletarCampos and assigning each header field to a filler object picked by its
 * position. The header walk stops at the cupom-line tag. Four section parsers then read the cupom
 * lines, store codes, merchandise categories and products, each from the fields collected for its
 * own tag. The filler list and the time parser are static and built once, so every instance shares
 * them. The list, and with it the length of the layout it can accept, is fixed by the first parse
 * that builds it.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Besides parsing, it offers a raw-text wrapper for batch entry, two lazily created singletons and
 * a small console dump used by main.
 */
public class MontaDadosCampanha extends MontaDadoGeral
{
	/**
	 * Holder for the instance returned by getInstance; it is separate from myInstance, so the two
	 * accessors hand out different objects.
	 */
	private static MontaDadosCampanha montaDadosCampanha;

	private static final String	TAG_CAMPANHA					= "{Campanha}";
	private static final String	TAG_CAMPANHA_LINHA_CUPOM		= "{Campanha_Linha_Cupom}";
	private static final String	TAG_CAMP_MERC					= "{Campanha_Camp_Merc}";
	private static final String	TAG_CAMP_PRODUTO				= "{Campanha_Camp_Produto}";
	private static final String	TAG_CAMP_LOJAS					= "{Campanha_Camp_Loja}";
	/**
	 * Static cache of PreenchedorDados, one per header position, built on the first call to
	 * preenchedoresCampanha(int) and reused by every later parse.
	 */
	private static List			preenchedoresCampanha;

	/**
	 * Strategy for one header field: receives the campaign being built and the raw field text, and
	 * stores the converted value. Implementations that ignore the text keep their position in the
	 * list so later fields still line up.
	 */
	private interface PreenchedorDados
	{
		void processa(DadosCampanha dado, String substring) throws ExcecaoLocal;
	}

	private static MontaDadosCampanha	myInstance;

	/**
	 * Walks the fields collected for the campaign tag and hands field i to filler i, until a field
	 * equal to the cupom-line tag ends the header. The filler list is sized by the total number of
	 * collected fields, not by the count before the tag. After the header, the four sections are
	 * filled in a fixed order. A header with more fields than there are fillers makes the list
	 * lookup throw IndexOutOfBoundsException.
	 */
	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto)
			throws ExcecaoLocal
	{
		DadosCampanha dadoCampanha = new DadosCampanha();
		LinkedList campos = coletarCampos(linhaTexto, TAG_CAMPANHA);
		Enumeration e = null;
		e = Collections.enumeration(campos);
		int i = 0;
		while (e.hasMoreElements())
		{
			String substring = (String) e.nextElement();
			// Trimmed before the tag test so a tag with surrounding spaces still ends the header;
			// each filler then gets this trimmed text.
			substring = substring.trim();
			if (substring.equals(TAG_CAMPANHA_LINHA_CUPOM))
			{
				break;
			}
			else
			{
				// Position decides meaning: with fields "680", "11", the first goes to
				// PreenchedorCodigo and the second to PreenchedorTipo.
				criaPreenchedorCamposSimples(i, campos.size()).processa(dadoCampanha, substring);
			}
			i++;
		}
		preencheLinhasCampanhaCupom(linhaTexto, dadoCampanha);
		preencheLojas(linhaTexto, dadoCampanha);
		preencheMercadologicos(linhaTexto, dadoCampanha);
		preencheProdutos(linhaTexto, dadoCampanha);
		return dadoCampanha;
	}

	/**
	 * Each product entry is comma-separated: code, description, and optionally a trigger marker at
	 * index 2 and a category at index 3. Only entries with more than three parts are classified.
	 * "PG" puts the code in the trigger list only. "PP" puts it in the prize list and also in the
	 * main product list. Any other marker goes to the main list only. For example,
	 * "123,Camisa,PP,45" adds 123 to the prize list, Produto(123, Camisa) to the main list and
	 * "123#45" to the code-category list.
	 */
	private void preencheProdutos(String texto, DadosCampanha dadoCampanha) throws ExcecaoLocal
	{
		List produtos = new ArrayList();
		List produtosGatilho = new ArrayList();
		List produtosPremio = new ArrayList();
		List listProdutoMercadologico = new ArrayList();
		LinkedList campanhaProduto = coletarCampos(texto, TAG_CAMP_PRODUTO);
		Enumeration enumeration = Collections.enumeration(campanhaProduto);
		String mercadologicoProduto = "";
		while (enumeration.hasMoreElements())
		{
			String textoProduto = (String) enumeration.nextElement();
			textoProduto = textoProduto.trim();
			// Empty fields between delimiters are skipped rather than treated as products.
			if (textoProduto.length() == 0)
			{
				continue;
			}
			// A field equal to the closing product tag ends the section.
			if (textoProduto.equals(TAG_CAMP_PRODUTO))
			{
				break;
			}
			// String.split drops trailing empty parts, so "123,Camisa,," yields two parts and
			// falls into the plain-product branch. An entry without a comma makes index 1 throw
			// ArrayIndexOutOfBoundsException.
			String[] camposProdutos = textoProduto.split(",");
			String codigoProduto = camposProdutos[0];
			String descricaoProduto = camposProdutos[1];
			String produtoAcionador = "";
			if (camposProdutos.length > 3)
			{
				String mercadologico = camposProdutos[3];
				produtoAcionador = camposProdutos[2];
				// Recorded for every classified entry, including "PG" ones, before the marker is
				// examined.
				mercadologicoProduto = codigoProduto + "#" + mercadologico;
				listProdutoMercadologico.add(mercadologicoProduto);
				if (produtoAcionador.equals("PG"))
				{
					produtosGatilho.add(codigoProduto);
					// Trigger products skip the main product list.
					continue;
				}
				else if (produtoAcionador.equals("PP"))
				{
					produtosPremio.add(codigoProduto);
				}
				criaVetorProdutos(produtos, codigoProduto, descricaoProduto);
			}
			else
			{
				// Entries with three or fewer parts ignore a third part, even "PG" or "PP", and
				// are stored only as plain products.
				criaVetorProdutos(produtos, codigoProduto, descricaoProduto);
			}
		}
		// Each list is copied into a new Vector, wrapped in its own DadoVetor and stored even when
		// empty, so the campaign never lacks these four values after this method.
		DadoVetor dadoProdutos = new DadoVetor();
		dadoProdutos.setValor(new Vector(produtos));
		dadoCampanha.setProdutos(dadoProdutos);
		DadoVetor dadoProdutosGatilho = new DadoVetor();
		dadoProdutosGatilho.setValor(new Vector(produtosGatilho));
		dadoCampanha.setProdutosGatilho(dadoProdutosGatilho);
		DadoVetor dadoProdutosPremio = new DadoVetor();
		dadoProdutosPremio.setValor(new Vector(produtosPremio));
		dadoCampanha.setProdutosPremio(dadoProdutosPremio);
		DadoVetor dadoProdutoMercadologico = new DadoVetor();
		dadoProdutoMercadologico.setValor(new Vector(listProdutoMercadologico));
		dadoCampanha.setProdutoMercadologico(dadoProdutoMercadologico);
	}

	private void criaVetorProdutos(List produtos, String codigoProduto, String descricaoProduto)
	{
		Campanha.Produto produto = new Campanha.Produto(codigoProduto, descricaoProduto);
		produtos.add(produto);
	}

	/**
	 * Same scheme as the products but one position shorter: code, description and an optional
	 * marker at index 2. "PG" goes only to the trigger list. "PP" goes to the prize list and to
	 * the main list. No code-category pairs are built. For example, "7,Vestuario,PG" adds only 7
	 * to the trigger list.
	 */
	private void preencheMercadologicos(String texto, DadosCampanha dadoCampanha)
			throws ExcecaoLocal
	{
		LinkedList campanhaMercadologico = coletarCampos(texto, TAG_CAMP_MERC);
		Enumeration enumeration;
		List mercadologicos = new ArrayList();
		List mercadologicosGatilho = new ArrayList();
		List mercadologicosPremio = new ArrayList();
		enumeration = Collections.enumeration(campanhaMercadologico);
		String textoMercadologicos;
		while (enumeration.hasMoreElements())
		{
			textoMercadologicos = (String) enumeration.nextElement();
			textoMercadologicos = textoMercadologicos.trim();
			if (textoMercadologicos.length() == 0)
			{
				continue;
			}
			if (textoMercadologicos.equals(TAG_CAMP_MERC))
			{
				break;
			}
			// Fewer than two comma parts makes index 1 throw ArrayIndexOutOfBoundsException.
			String[] arrMercadologicos = textoMercadologicos.split(",");
			String codigoMercadologico = arrMercadologicos[0];
			String descricaoMercadologico = arrMercadologicos[1];
			String mercadAcionador = "";
			if (arrMercadologicos.length > 2)
			{
				mercadAcionador = arrMercadologicos[2];
				if (mercadAcionador.equals("PG"))
				{
					mercadologicosGatilho.add(codigoMercadologico);
					continue;
				}
				else if (mercadAcionador.equals("PP"))
				{
					mercadologicosPremio.add(codigoMercadologico);
				}
				criaVetorMercadologico(mercadologicos, codigoMercadologico, descricaoMercadologico);
			}
			else
			{
				criaVetorMercadologico(mercadologicos, codigoMercadologico, descricaoMercadologico);
			}
		}
		DadoVetor dadoMercadoligicos = new DadoVetor();
		dadoMercadoligicos.setValor(new Vector(mercadologicos));
		dadoCampanha.setMercadologicos(dadoMercadoligicos);
		DadoVetor dadoMercadologicosGatilho = new DadoVetor();
		dadoMercadologicosGatilho.setValor(new Vector(mercadologicosGatilho));
		dadoCampanha.setMercadologicosGatilho(dadoMercadologicosGatilho);
		DadoVetor dadoMercadologicosPremio = new DadoVetor();
		dadoMercadologicosPremio.setValor(new Vector(mercadologicosPremio));
		dadoCampanha.setMercadologicosPremio(dadoMercadologicosPremio);
	}

	private void criaVetorMercadologico(List mercadologicos,
			String codigoMercadologico,
			String descricaoMercadologico)
	{
		Campanha.Mercadologico mercadologico = new Campanha.Mercadologico(codigoMercadologico, descricaoMercadologico);
		mercadologicos.add(mercadologico);
	}

	/**
	 * Each cupom line is "position~text" and becomes a Constante. Lines that do not split into
	 * exactly two parts, such as a text containing another "~" or a missing separator, are dropped
	 * without error.
	 */
	private void preencheLinhasCampanhaCupom(String texto, DadosCampanha dadoCampanha)
			throws ExcecaoLocal
	{
		LinkedList camposLinhaCampanhaCupom = coletarCampos(texto, TAG_CAMPANHA_LINHA_CUPOM);
		Enumeration enumeration = Collections.enumeration(camposLinhaCampanhaCupom);
		Vector linhaCampanhaCupom = new Vector();
		while (enumeration.hasMoreElements())
		{
			String linha = (String) enumeration.nextElement();
			linha = linha.trim();
			if (linha.trim().length() == 0)
			{
				continue;
			}
			if (linha.trim().equals(TAG_CAMPANHA_LINHA_CUPOM))
			{
				break;
			}
			String[] campos = linha.split("~");
			if (campos.length == 2)
			{
				String posicao = campos[0];
				String textoLinha = campos[1];
				Constante constante = new Constante(posicao, textoLinha);
				linhaCampanhaCupom.add(constante);
			}
		}
		// The same Vector is handed to the builder and then stored, so any reordering that call
		// performs is what the campaign keeps.
		MontadorValidadorCampanha.CampanhaBuilder.ordernaLinhasCupom(linhaCampanhaCupom);
		DadoVetor dadoLinhasCupomCampanha = new DadoVetor();
		dadoLinhasCupomCampanha.setValor(linhaCampanhaCupom);
		dadoCampanha.setLinhasCupom(dadoLinhasCupomCampanha);
	}

	/**
	 * Every comma-separated piece of every non-empty field becomes one store code string. "10,20"
	 * followed by "30" yields three entries. An inner empty piece such as in "10,,20" is kept as
	 * an empty string.
	 */
	private void preencheLojas(String texto, DadosCampanha dadoCampanha)
			throws ExcecaoLocal
	{
		LinkedList camposLinhaCampanhaCupom = coletarCampos(texto, TAG_CAMP_LOJAS);
		Enumeration enumeration = Collections.enumeration(camposLinhaCampanhaCupom);
		Vector linhaCampanhaCupom = new Vector();
		while (enumeration.hasMoreElements())
		{
			String linha = (String) enumeration.nextElement();
			linha = linha.trim();
			if (linha.trim().length() == 0)
			{
				continue;
			}
			if (linha.trim().equals(TAG_CAMP_LOJAS))
			{
				break;
			}
			String[] campos = linha.split(",");
			linhaCampanhaCupom.addAll(Arrays.asList(campos));
		}
		DadoVetor dadoLinhasCupomCampanha = new DadoVetor();
		dadoLinhasCupomCampanha.setValor(linhaCampanhaCupom);
		dadoCampanha.setCodigosLojas(dadoLinhasCupomCampanha);
	}

	/**
	 * Builds or reuses the static filler list and returns the filler for position i. tam only
	 * matters on the call that builds the list.
	 */
	private PreenchedorDados criaPreenchedorCamposSimples(int i, int tam)
	{
		PreenchedorDados preenchedorDados = (PreenchedorDados) preenchedoresCampanha(tam).get(i);
		return preenchedorDados;
	}

	/**
	 * Wraps the raw line, with a null first argument, without parsing it.
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto)
			throws ExcecaoLocal
	{
		// Montando os Dados
		DadosTextoEntradaLote dadosTextoEntradaLote = new DadosTextoEntradaLote(null, linhaTexto);
		return dadosTextoEntradaLote;
	}

	/**
	 * Lazy accessor for one shared instance; the instance only supplies methods, since the parser
	 * state it uses lives in static fields or local variables.
	 */
	public static MontaDadosCampanha getInstance()
	{
		if (montaDadosCampanha == null)
		{
			montaDadosCampanha = new MontaDadosCampanha();
		}
		return montaDadosCampanha;
	}

	private final class PreenchedorTipo implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
		{
			// Passed untrimmed, unlike the code field, so surrounding spaces reach getDadoInt as
			// they came.
			DadoInt dadoTipo = getDadoInt(substring);
			dadosCampanha.setTipo(dadoTipo);
		}
	}

	private final class PreenchedorCodigo implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
		{
			DadoString dadoCodigo = getDadoString(substring.trim());
			dadosCampanha.setCodigo(dadoCodigo);
		}
	}

	private final class PreenchedorDescricao implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
		{
			DadoString dadoCodigo = getDadoString(substring);
			dadosCampanha.setDescricao(dadoCodigo);
		}
	}

	private final class PreenchedorDescricaoCompacta implements
			PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
		{
			DadoString dadoCodigo = getDadoString(substring.trim());
			dadosCampanha.setDescricaoCompacta(dadoCodigo);
		}
	}

	/**
	 * Reads the validity start. When no period exists yet it creates one whose start and end are
	 * both this date and stores it. Otherwise it sets the start on the period returned by
	 * getValidade().getValor() and stores no new wrapper. Because position 4 runs before position
	 * 5, the end filler normally finds this period and overwrites only its end.
	 */
	private class PreenchedorDataInicioValidade implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			Data dataInicial = getDadoData(substring.trim()).getValor();
			Periodo periodo;
			if (dadosCampanha.getValidade() == null)
			{
				periodo = new Periodo(dataInicial, dataInicial);
			}
			else
			{
				periodo = dadosCampanha.getValidade().getValor();
			}
			periodo.setInicio(dataInicial);
			if (dadosCampanha.getValidade() == null)
			{
				DadoPeriodo dadoPeriodo = new DadoPeriodo();
				dadoPeriodo.setValor(periodo);
				dadosCampanha.setValidade(dadoPeriodo);
			}
		}
	}

	/**
	 * Mirror of the start filler for the end date. If it runs first, the start is provisionally
	 * the same date until the start filler replaces it.
	 */
	private class PreenchedorDataFinalValidade implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			Data dataFinal = getDadoData(substring.trim()).getValor();
			Periodo periodo;
			if (dadosCampanha.getValidade() == null)
			{
				periodo = new Periodo(dataFinal, dataFinal);
			}
			else
			{
				periodo = dadosCampanha.getValidade().getValor();
			}
			periodo.setFim(dataFinal);
			if (dadosCampanha.getValidade() == null)
			{
				DadoPeriodo dadoPeriodo = new DadoPeriodo();
				dadoPeriodo.setValor(periodo);
				dadosCampanha.setValidade(dadoPeriodo);
			}
		}
	}

	private class PreenchedorFatorMultiplicidade implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoCSIBigDecimal dadoCodigo = getDadoCSIBigDecimal(substring.trim());
			dadosCampanha.setFatorMultiplicidade(dadoCodigo);
		}
	}

	private class PreenchedorHabilitacao implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoBoolean dadoHabilitacao = new DadoBoolean();
			// True only for an exact "S". The text is not trimmed, so " S" or "s" gives false.
			dadoHabilitacao.setValor("S".equals(substring));
			dadosCampanha.setHabilitacao(dadoHabilitacao);
		}
	}

	/**
	 * Position 8 is consumed without storing anything, like the other PreenchedorValorNaoUtilizado
	 * subclasses, so that later fields keep their positions.
	 */
	private class PreenchedorCodigoFornecedor extends
			PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorIsFornecedorExclusivo extends
			PreenchedorValorNaoUtilizado
	{
	}

	/**
	 * One static formatter shared by the start and end time fillers. The pattern is applied once
	 * in the static block below.
	 */
	private static final SimpleDateFormat	dateFormat	= new SimpleDateFormat();
	static
	{
		dateFormat.applyPattern("HH:mm:ss");
	}

	/**
	 * Parses "HH:mm:ss" into a Date and reads hour, minute and second back through a Calendar. For
	 * example, "14:30:05" becomes Hora(14, 30, 5). The formatter is lenient by default, so
	 * "25:00:00" rolls over to hour 1. Text that cannot be parsed is rethrown as ExcecaoLocal with
	 * an empty message and the ParseException as cause.
	 */
	private class PreenchedorHoraInicio implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			Date date = null;
			try
			{
				// The text is not trimmed here. A leading space makes the parse fail and raise the
				// ExcecaoLocal.
				date = dateFormat.parse(substring);
				DadoHora dadoHoraInicio = new DadoHora();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int hora = calendar.get(Calendar.HOUR_OF_DAY);
				int minuto = calendar.get(Calendar.MINUTE);
				int segundo = calendar.get(Calendar.SECOND);
				dadoHoraInicio.setValor(new Hora(hora, minuto, segundo));
				dadosCampanha.setHoraInicio(dadoHoraInicio);
			}
			catch (ParseException e)
			{
				throw new ExcecaoLocal("", e);
			}
		}
	}

	/**
	 * Same conversion as PreenchedorHoraInicio, stored as the end hour.
	 */
	private class PreenchedorHoraFim implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			Date date = null;
			try
			{
				date = dateFormat.parse(substring);
				DadoHora dadoHoraFim = new DadoHora();
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int hora = calendar.get(Calendar.HOUR_OF_DAY);
				int minuto = calendar.get(Calendar.MINUTE);
				int segundo = calendar.get(Calendar.SECOND);
				dadoHoraFim.setValor(new Hora(hora, minuto, segundo));
				dadosCampanha.setHoraFim(dadoHoraFim);
			}
			catch (ParseException e)
			{
				throw new ExcecaoLocal("", e);
			}
		}
	}

	private class PreenchedorCodigoLayoutCupom extends
			PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorPercentualDesconto implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoCSIBigDecimal dadoPercentualDesconto = getDadoCSIBigDecimal(substring);
			dadosCampanha.setPercentualDesconto(dadoPercentualDesconto);
		}
	}

	private class PreenchedorQtdeMaximaProdutos implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoCSIBigDecimal dadoQtdeMaximaProdutos = getDadoCSIBigDecimal(substring.trim());
			dadosCampanha.setQtdeMaximaProdutos(dadoQtdeMaximaProdutos);
		}
	}

	private class PreenchedorQtdeMinimaProdutos implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			// Stores the minimum quantity despite the local variable's name.
			DadoCSIBigDecimal dadoQtdeMaximaProdutos = getDadoCSIBigDecimal(substring.trim());
			dadosCampanha.setQtdeMinimaProdutos(dadoQtdeMaximaProdutos);
		}
	}

	private class PreenchedorRequisitoParticipacao implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt dadoRequisitoParticipacao = getDadoInt(substring.trim());
			dadosCampanha.setRequisitoParticipacao(dadoRequisitoParticipacao);
		}
	}

	private class PreenchedorTela extends PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorTempoTela extends PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorTipoPremio implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt dadoTipoPremio = getDadoInt(substring);
			dadosCampanha.setTipoPremio(dadoTipoPremio);
		}
	}

	private class PreenchedorValorMinimoCompra implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoCSIBigDecimal dadoValorMinimoCompra = getDadoCSIBigDecimal(substring);
			dadosCampanha.setValorMinimoCompra(dadoValorMinimoCompra);
		}
	}

	private class PreenchedorTipoDesconto implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoChar dadoTipoDesconto = new DadoChar();
			// Keeps only the first character. An empty field throws
			// StringIndexOutOfBoundsException; a longer one loses the rest.
			dadoTipoDesconto.setValor(substring.charAt(0));
			dadosCampanha.setTipoDesconto(dadoTipoDesconto);
		}
	}

	private class PreenchedorTipoQtdeMinima implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoChar dadoTipoQtdeMinima = new DadoChar();
			// Same single-character rule and empty-field failure as the discount type.
			dadoTipoQtdeMinima.setValor(substring.charAt(0));
			dadosCampanha.setTipoQtdeMinima(dadoTipoQtdeMinima);
		}
	}

	private class PreenchedorImpressaoCupons extends
			PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorDesconto implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoCSIBigDecimal dadoDesconto = getDadoCSIBigDecimal(substring);
			dadosCampanha.setDesconto(dadoDesconto);
		}
	}

	private class PreenchedorQtdeCupons extends PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorTipoAcionamento implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt dadoTipoAcionamento = getDadoInt(substring);
			dadosCampanha.setTipoAcionamento(dadoTipoAcionamento);
		}
	}

	private class PreenchedorIsCampanhaObrigatoria implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoBoolean isObrigatoria = new DadoBoolean();
			isObrigatoria.setValor("S".equals(substring));
			dadosCampanha.setObrigatoria(isObrigatoria);
		}
	}

	private class PreenchedorIsImprimePINCODE implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoBoolean isImprimePINCODE = new DadoBoolean();
			isImprimePINCODE.setValor("S".equals(substring));
			dadosCampanha.setImprimePincode(isImprimePINCODE);
		}
	}

	private class PreenchedorQtdMaximaPremios implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt dadoQtdMaximaPremios = getDadoInt(substring);
			dadosCampanha.setQtdeMaximaPremios(dadoQtdMaximaPremios);
		}
	}

	private class PreenchedorUsuarioInclusao extends
			PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorDataHoraInclusao extends
			PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorUsuarioAlteracao extends
			PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorDataHoraAlteracao extends
			PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorNumeroVersao extends PreenchedorValorNaoUtilizado
	{
	}

	private class PreenchedorMensagemTela implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoString dadoMensagemTela = getDadoString(substring);
			dadosCampanha.setMensagemTela(dadoMensagemTela);
		}
	}

	private class PreenchedorCriterio implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt criterio = getDadoInt(substring);
			dadosCampanha.setCriterio(criterio);
		}
	}

	/**
	 * Splits on commas into Integer values stored as a vector of valid days. StringTokenizer skips
	 * empty tokens, so "1,,3" gives [1, 3] and an empty field gives an empty vector. A token with
	 * spaces or letters makes Integer.valueOf throw NumberFormatException, which is unchecked.
	 */
	private class PreenchedorDiasSemanaSemCampanha implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			String diaSem;
			List diasValidos = new ArrayList();
			// Não gera ExcecaoLocal
			StringTokenizer tokenizer = new StringTokenizer(substring, ",");
			while (tokenizer.hasMoreElements())
			{
				diaSem = (String) tokenizer.nextElement();
				diasValidos.add(Integer.valueOf(diaSem));
			}
			DadoVetor dadoDiasValidos = new DadoVetor();
			dadoDiasValidos.setValor(new Vector(diasValidos));
			dadosCampanha.setDiasValidos(dadoDiasValidos);
		}
	}

	private class PreenchedorValorLimiteDesconto implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoCSIBigDecimal valorLimiteDesconto = getDadoCSIBigDecimal(substring);
			dadosCampanha.setValorLimiteDesconto(valorLimiteDesconto);
		}
	}

	private class PreenchedorFormaPagamento implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt dadoFormaPagamento = getDadoInt(substring);
			dadosCampanha.setFormaPagamento(dadoFormaPagamento);
		}
	}

	private class PreenchedorAutorizadora implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoString dadoAutorizadora = getDadoString(substring);
			dadosCampanha.setAutorizadora(dadoAutorizadora);
		}
	}

	private class PreenchedorDescontoPDV implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoString dadoDescontoPDV = getDadoString(substring);
			dadosCampanha.setDescontoPDV(dadoDescontoPDV);
		}
	}

	/**
	 * Base for positions whose value is read but discarded. processa is final so subclasses cannot
	 * start storing values under these positions.
	 */
	private class PreenchedorValorNaoUtilizado implements PreenchedorDados
	{
		public final void processa(DadosCampanha dadoCampanha,
				String substring) throws ExcecaoLocal
		{
		}
	}

	private class PreenchedorClienteCartaoPernamb implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoString clienteCartaoPernamb = getDadoString(substring);
			dadosCampanha.setClienteCartaoPernamb(clienteCartaoPernamb);
		}
	}

	private class PreenchedorPagaCartaoPernamb implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoString pagaCartaoPernamb = getDadoString(substring);
			dadosCampanha.setPagaCartaoPernamb(pagaCartaoPernamb);
		}
	}

	private class PreenchedorConversao implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoString conversao = getDadoString(substring);
			dadosCampanha.setConversao(conversao);
		}
	}

	private class PreenchedorValorLimiteParcela implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoCSIBigDecimal valorLimiteParcela = getDadoCSIBigDecimal(substring);
			dadosCampanha.setValorLimiteParcela(valorLimiteParcela);
		}
	}

	private class PreenchedorValorLimiteAutonomia implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoCSIBigDecimal valorLimiteAutonomia = getDadoCSIBigDecimal(substring);
			dadosCampanha.setValorLimiteAutonomia(valorLimiteAutonomia);
		}
	}

	private class PreenchedorRecebeDesconto implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt recebeDesconto = getDadoInt(substring);
			dadosCampanha.setRecebeDesconto(recebeDesconto);
		}
	}

	private class PreenchedorBonusCartaoPernambucanas implements
			PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt bonusCartaoPernambucanas = getDadoInt(substring);
			dadosCampanha.setBonusCartaoPernambucanas(bonusCartaoPernambucanas);
		}
	}

	private class PreenchedorTipoBonus implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt tipoBonus = getDadoInt(substring);
			dadosCampanha.setTipoBonus(tipoBonus);
		}
	}

	private class PreenchedorFatorBonus implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoInt fatorBonus = getDadoInt(substring);
			dadosCampanha.setFatorBonus(fatorBonus);
		}
	}

	private class PreenchedorValorMinimoCartao implements PreenchedorDados
	{
		public void processa(DadosCampanha dadosCampanha, String substring)
				throws ExcecaoLocal
		{
			DadoCSIBigDecimal valorMinimoCartao = getDadoCSIBigDecimal(substring);
			dadosCampanha.setValorMinimoCartao(valorMinimoCartao);
		}
	}

	/**
	 * Parses a fixed sample line through getInstance and prints selected fields. Any exception,
	 * including runtime ones from the fillers, is only printed.
	 */
	public static void main(String[] args)
	{
		String linhaTexto = "{Campanha}680{#$#}11{#$#}.{#$#}CAMP_HOMOLOGACAO_ONDA5{#$#}21/03/2011{" +
				"#$#}31/12/2011{#$#}0{#$#}S{#$#}0 {#$#}0{#$#}00:00:00{#$#}23:59:00{#$#} {#$#}10{#$#}1{#$#}1{#$#}3{#$#} {#$#}0{#$#}0" +
				"{#$#}0{#$#}P{#$#}P{#$#}0{#$#}0{#$#}0{#$#}2{#$#}1{#$#}P2K{#$#}30/05/12{#$#}P2K{#$#}30/05/12{#$#}0{#$#}COMPRE 1 PRODUTO DE VEST. E GANHE 10% EM VEST.{#$#}7{#$#}N{#$#}{#$#}S{#$#}N{#$#}N{#$#}0{#$#}0{#$#}{#$#}100{#$#}1{#$#}2{#$#}{Campanha_Linha_Cupom}{#$#}{#$#}{Campanha_Linha_Cupom}{#$#}{Campanha_Camp_Loja}{#$#}{#$#}{Campanha_Camp_Loja}{#$#}{Campanha_Camp_Merc}{#$#}{#$#}{Campanha_Camp_Merc}{#$#}{Campanha_Camp_Produto}{#$#}{#$#}{Campanha_Camp_Produto}{Campanha}";
		MontaDadosCampanha camp = MontaDadosCampanha.getInstance();
		try
		{
			DadosCampanha dados = (DadosCampanha)camp.montarDadoGeralFromLinhaTexto(linhaTexto);
			camp.imprimeCampanha(dados);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	} 
	
	/**
	 * Prints the code (position 0), the version and PDV discount wrappers as they are, and the
	 * values of the limit discount, payment form and authorizer fields. Those last three are
	 * filled only at positions 43 to 45 of the extended layout.
	 */
	public void imprimeCampanha(DadosCampanha dados) 
	{
		System.out.println(" Codigo         : " + dados.getCodigo().getValor());
		System.out.println(" Versão         : " + dados.getNumeroVersao());
		System.out.println(" DescontoPDV    : " + dados.getDescontoPDV());
		System.out.println(" ValorLimiteDesconto    : " + dados.getValorLimiteDesconto().getValor());
		System.out.println(" FormaPagamento    : " + dados.getFormaPagamento().getValor());
		System.out.println(" Autorizadora    : " + dados.getAutorizadora().getValor());
		
	}

	/**
	 * Builds the list on first use: positions 0 to 36 always, and positions 37 to 51 only when tam
	 * exceeds 37, giving 52 fillers. Later calls return the cached list whatever their tam. So if
	 * the first parsed line had 37 or fewer fields, a later longer header fails at position 37
	 * with IndexOutOfBoundsException.
	 */
	private List preenchedoresCampanha(int tam)
	{
		if (preenchedoresCampanha == null)
		{
			preenchedoresCampanha = new ArrayList();
			// add(index, ...) on an ArrayList requires indices to be added in ascending,
			// contiguous order, as here. A gap would throw IndexOutOfBoundsException.
			preenchedoresCampanha.add(0, new PreenchedorCodigo());
			preenchedoresCampanha.add(1, new PreenchedorTipo());
			preenchedoresCampanha.add(2, new PreenchedorDescricao());
			preenchedoresCampanha.add(3, new PreenchedorDescricaoCompacta());
			preenchedoresCampanha.add(4, new PreenchedorDataInicioValidade());
			preenchedoresCampanha.add(5, new PreenchedorDataFinalValidade());
			preenchedoresCampanha.add(6,
					new PreenchedorFatorMultiplicidade());
			preenchedoresCampanha.add(7, new PreenchedorHabilitacao());
			preenchedoresCampanha.add(8,
					new PreenchedorCodigoFornecedor());
			preenchedoresCampanha.add(9,
					new PreenchedorIsFornecedorExclusivo());
			preenchedoresCampanha.add(10, new PreenchedorHoraInicio());
			preenchedoresCampanha.add(11, new PreenchedorHoraFim());
			preenchedoresCampanha.add(12,
					new PreenchedorCodigoLayoutCupom());
			preenchedoresCampanha.add(13,
					new PreenchedorPercentualDesconto());
			preenchedoresCampanha.add(14,
					new PreenchedorQtdeMaximaProdutos());
			preenchedoresCampanha.add(15,
					new PreenchedorQtdeMinimaProdutos());
			preenchedoresCampanha.add(16,
					new PreenchedorRequisitoParticipacao());
			preenchedoresCampanha.add(17, new PreenchedorTela());
			preenchedoresCampanha.add(18, new PreenchedorTempoTela());
			preenchedoresCampanha.add(19,
					new PreenchedorTipoPremio());
			preenchedoresCampanha.add(20,
					new PreenchedorValorMinimoCompra());
			preenchedoresCampanha.add(21,
					new PreenchedorTipoDesconto());
			preenchedoresCampanha.add(22,
					new PreenchedorTipoQtdeMinima());
			preenchedoresCampanha.add(23,
					new PreenchedorImpressaoCupons());
			preenchedoresCampanha.add(24, new PreenchedorDesconto());
			preenchedoresCampanha.add(25,
					new PreenchedorQtdeCupons());
			preenchedoresCampanha.add(26,
					new PreenchedorTipoAcionamento());
			preenchedoresCampanha.add(27,
					new PreenchedorQtdMaximaPremios());
			preenchedoresCampanha.add(28,
					new PreenchedorUsuarioInclusao());
			preenchedoresCampanha.add(29,
					new PreenchedorDataHoraInclusao());
			preenchedoresCampanha.add(30,
					new PreenchedorUsuarioAlteracao());
			preenchedoresCampanha.add(31,
					new PreenchedorDataHoraAlteracao());
			preenchedoresCampanha.add(32,
					new PreenchedorNumeroVersao());
			preenchedoresCampanha.add(33,
					new PreenchedorMensagemTela());
			preenchedoresCampanha.add(34, new PreenchedorCriterio());
			preenchedoresCampanha.add(35,
					new PreenchedorIsCampanhaObrigatoria());
			preenchedoresCampanha.add(36,
					new PreenchedorDiasSemanaSemCampanha());
			// Layout estendido: campos adicionais apos os 37 basicos
			if (tam > 37)
			{
				// Positions 37 to 51 map the extended-layout fields in this exact order. Inserting
				// a filler shifts every later field to the wrong setter.
				preenchedoresCampanha.add(37,
						new PreenchedorClienteCartaoPernamb());
				preenchedoresCampanha.add(38,
						new PreenchedorPagaCartaoPernamb());
				preenchedoresCampanha.add(39, new PreenchedorConversao());
				preenchedoresCampanha.add(40,
						new PreenchedorValorLimiteParcela());
				preenchedoresCampanha.add(41,
						new PreenchedorValorLimiteAutonomia());
				preenchedoresCampanha.add(42, new PreenchedorDescontoPDV());
				preenchedoresCampanha.add(43,
						new PreenchedorValorLimiteDesconto());
				preenchedoresCampanha.add(44,
						new PreenchedorFormaPagamento());
				preenchedoresCampanha.add(45, new PreenchedorAutorizadora());
				preenchedoresCampanha.add(46,
						new PreenchedorRecebeDesconto());
				preenchedoresCampanha.add(47,
						new PreenchedorBonusCartaoPernambucanas());
				preenchedoresCampanha.add(48, new PreenchedorTipoBonus());
				preenchedoresCampanha.add(49, new PreenchedorFatorBonus());
				preenchedoresCampanha.add(50,
						new PreenchedorValorMinimoCartao());
				preenchedoresCampanha.add(51,
						new PreenchedorIsImprimePINCODE());
			}
		}
		return preenchedoresCampanha;
	}

	/**
	 * Second lazy accessor with its own static field. It creates an instance distinct from
	 * getInstance's, while both share the static filler list and formatter.
	 */
	public static MontaDadosCampanha getMyInstance()
	{
		if (myInstance == null)
		{
			myInstance = new MontaDadosCampanha();
		}
		return myInstance;
	}
}
