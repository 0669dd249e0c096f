/*
 * Builds the HTML page for a generic query result. It finds the session by id, runs the query
 * through the client's query service, renders the rows as HTML table rows and fills a page
 * template with that table and its counters. getTabela walks the formatting queue once to build
 * the header cells and a column array. It then reads each cell from either a paginated or a plain
 * result and turns each typed value into text through getValor; a "Q" cell holds a nested result
 * and is rendered by a recursive getTabela call. Column widths are scaled by the same factor in
 * the header cells and in the page's total table width.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDecorator;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.DadoResultQuery;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

public class MontadorConsultaGenerica {

	/**
	 * Scale from a column's width to the HTML width value: a column width of 20 gives width=60,
	 * and the page width is the sum of these products.
	 */
	private static final int MULTIPLICADOR_LARGURA = 3;

	/**
	 * Returns only row markup starting at <tr>, never an enclosing <table>, so callers must wrap
	 * it. A non-null corFundo overrides every cell's background, which is how a nested table takes
	 * the outer cell's color. Exceptions thrown while reading rows are printed and swallowed, so a
	 * partial string can be returned.
	 */
	private static String getTabela(ResultQuery rq,
									ParametrosInternacionalizacao param,
									boolean mostrarCabecalho,
									String corFundo) {

		StringBuffer tabela = new StringBuffer();
		ResultQueryComPaginacao rqcp = null;
		FilaParametrosFormatacao fpf = rq.getFilaParametrosFormatacao();
		ParametrosFormatacao pf = null;
		ParametrosFormatacao[] filaPfs = null;
		int i;

		// Sized from the queue length so the row loop can index columns by position; qtdColunas
		// ends equal to the number of entries the enumeration yields.
		filaPfs = new ParametrosFormatacao[fpf.tamanhoFila()];
		CSIDebug.println("MontadorConsultaGenerica::getTabela->SIZE DA FILA ->"+fpf.tamanhoFila());

		if (mostrarCabecalho)
			tabela.append("<tr>");

		int qtdColunas = 0;
		// Header cells and filaPfs are filled in one pass, so the order here fixes the column
		// index i used later to fetch each cell value.
		for (Enumeration enumeration = fpf.retornaFila(); enumeration.hasMoreElements();) {
			pf = (ParametrosFormatacao) enumeration.nextElement();

			if (mostrarCabecalho) {
				tabela.append("\t\t<TD bgcolor=\"#000080\" width=");
				tabela.append(pf.getLarguraColuna() * MULTIPLICADOR_LARGURA);
				tabela.append(" align=\"CENTER\"> \n");
				tabela.append("\t\t\t<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1>\n");
				tabela.append("\t\t\t<B>");
				tabela.append(pf.getTituloColuna());
				tabela.append("</B>\t</FONT>");
				tabela.append("\t\t</td>\n");
			}

			filaPfs[qtdColunas++] = pf;

		}

		if (mostrarCabecalho)
			tabela.append("</tr>\n");

		boolean temPaginacao = false;
		int qtdeLinhas = 0;
		// For a paginated result only the first page's row count is used and cells are read
		// through the page API; otherwise rows come from getLine.
		if (rq instanceof ResultQueryComPaginacao) {
			temPaginacao = true;
			rqcp = (ResultQueryComPaginacao) rq;
			CSIDebug.println("MontadorConsultaGenerica::getTabela->NUMERO DA PAGINA BUSCADA -> " + rqcp.getNumPaginaBuscada());
			qtdeLinhas = rqcp.getQtdeLinhasPag(EstruturaPagina.PRIMEIRA_PAGINA);
		}
		else {
			qtdeLinhas = rq.getQtdeLines();
		}

		try {
			CSIDebug.println("##MontadorConsultaGenerica::getTabela-> Quantidade de linhas -> " + qtdeLinhas);
			CSIDebug.println("##MontadorConsultaGenerica::getTabela-> Quantidade de colunas -> " + qtdColunas);
			for (int c = 0; c < qtdeLinhas; c++) {
				//quant de colunas de acordo com as
				//colunas retornadas pela pelo adm
				Dado dado = null;
				tabela.append("\t<tr>");
				for (i = 0; i < qtdColunas; i++) {
					pf = filaPfs[i];

					//busca o dado
					if (temPaginacao) {
						// The row index c runs up to the first page's line count, and i is the
						// column position fixed by the header pass.
						dado = rqcp.getDado(1, c, i);
					}
					else {
						dado = rq.getLine(c).getDado(i);
					}

					//descobre tipo
					String tipoDado = pf.getTipo();

					//se é um DadoDecorator pega o dado, tipo e cor dele 
					String corBackground = null;
					// Type "T" marks a decorated cell: the real type and value are unwrapped, and
					// the highlight color is used only when no corFundo was passed. For example, a
					// "T" cell whose decorated type is "I" is then printed as an integer.
					if (tipoDado.equals("T")) {
						if (corFundo == null) {
							int cor = ((DadoDecorator) dado).getCorDestaque();
							corBackground = MontadorTemplate.getCorRGB(cor);
						}
						tipoDado = ((DadoDecorator) dado).getTipoDado();
						dado = ((DadoDecorator) dado).getDado();
					}

					// A forced color always wins over the decorator's highlight color.
					if (corFundo != null) {
						corBackground = corFundo;
					}

					if(corBackground != null) {
						tabela.append("<TD bgcolor=\"#");
						tabela.append(corBackground);
						tabela.append("\" >\n");
					}
					else {
						tabela.append("<TD bgcolor=\"#FFFFFF\" >\n");
					}

					// A null type leaves an empty cell, holding only the opening and closing TD
					// tags.
					if (tipoDado == null) {
						CSIDebug.println("##MontadorConsultaGenerica::getTabela-> Tipo do DADO FOI NULO!!!!!");
						//sem tipo, deixa só o <TD> mesmo
					}
					else if (tipoDado.startsWith("Q")) {
						tabela.append("<table>");
						tabela.append(getTabela(((DadoResultQuery) dado).getValor(), param, false,corBackground));
						tabela.append("</table>");
					}
					else {
						tabela.append("\t\t\t<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
						tabela.append("\n\t\t\t<B>");
						// A type code that getValor does not handle yields an empty string inside
						// the bold font tags.
						tabela.append(MontadorConsultaGenerica.getValor(dado, tipoDado, param));
						tabela.append(
							"</B>\n"
								+ "\t\t\t\t</FONT>\n");
					}

					tabela.append("\t\t\t </td>");

				}
				tabela.append("\t</tr>");
			}

			//Libera alocação dos handles e outros
			if (rqcp != null) {
				CSIDebug.println("MontadorConsultaGenerica::getTabela-> MATOU O RESULTQUERYCOMPAGINACAO");
				rqcp.close();
			}
			else {
				CSIDebug.println("MontadorConsultaGenerica::getTabela-> MATOU O RESULTQUERY");
				rq.close();
			}
		}
		catch (ExcecaoInvalidLine e) {
			CSIDebug.println("MontadorConsultaGenerica::getTabela->ERRO NO TRATAMENTO DO RESULTQUERY");
			e.printStackTrace();
		}
		catch (ExcecaoInvalidColumn e) {
			CSIDebug.println("MontadorConsultaGenerica::getTabela->ERRO NO TRATAMENTO DO RESULTQUERY");
			e.printStackTrace();
		}
		catch (ArrayIndexOutOfBoundsException aiofbe) {
			CSIDebug.println("MontadorConsultaGenerica::getTabela-> página maior do que o ReultQuery");
			aiofbe.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return tabela.toString();

	}

	private static String getValor(Dado dado, String tipoDado, ParametrosInternacionalizacao param) {

		StringBuffer valorColuna = new StringBuffer();

		if (tipoDado.equals("S")) {
			valorColuna.append(escaparHtml(String.valueOf(((DadoString) dado).getValor())));
		}
		else if (tipoDado.equals("I")) {
			valorColuna.append(((DadoInt) dado).getValor());
		}
		else if (tipoDado.equals("D")) {
			valorColuna.append(param.dataToString(((DadoData) dado).getValor()));
		}
		else if (tipoDado.equals("H")) {
			valorColuna.append(param.horaToString(((DadoHora) dado).getValor()));
		}
		else if (tipoDado.equals("B")) {
			valorColuna.append(((DadoBoolean) dado).getValor());
		}
		else if (tipoDado.equals("C")) {
			valorColuna.append(escaparHtml(String.valueOf(((DadoChar) dado).getValor())));
		}
		else if (tipoDado.equals("F")) {
			valorColuna.append(param.numeroToString(((DadoCSIBigDecimal) dado).getValor()));
		}
		else //Acao
			if (tipoDado.equals("A")) {
				String acao = ((DadoAcao) dado).getAcao();
				if (acao != null) {
					valorColuna.append("<a href=\"javascript:parent.frames['left'].");
					valorColuna.append(acao);
					valorColuna.append("\")>");
					valorColuna.append(((DadoAcao) dado).getDescricao());
					valorColuna.append("</a>");
				}
				else {
					valorColuna.append(((DadoAcao) dado).getDescricao());
				}
			}

		return valorColuna.toString();

	}

	/**
	 * Replaces the five HTML-special characters with entities one character at a time, so a<b &
	 * "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escaparHtml(String texto) {
		StringBuffer sb = new StringBuffer(texto.length());
		for (int k = 0; k < texto.length(); k++) {
			char ch = texto.charAt(k);
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Overload that ignores servletParametro and delegates to the six-argument version.
	 */
	public static String montarTemplateResulConsultaGenerica(
		ParametrosClient parametro,
		String idSessao,
		String[] msgErro,
		String ip,
		String comandoQuery,
		Vector paramConsulta,
		ServletParametroSP servletParametro)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoNaoLocal, ExcecaoConsultaBordero {

		return montarTemplateResulConsultaGenerica(parametro,idSessao,msgErro,ip,comandoQuery,paramConsulta);
	}

	/**
	 * Returns a grey empty page when the command is null or empty; otherwise it runs the query and
	 * returns the filled template. A failed session lookup is rethrown as ExcecaoServlet with code
	 * EX23.
	 */
	public static String montarTemplateResulConsultaGenerica(
		ParametrosClient parametro,
		String idSessao,
		String[] msgErro,
		String ip,
		String comandoQuery,
		Vector paramConsulta)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoNaoLocal, ExcecaoConsultaBordero {

		// The session from getSessao is replaced below by the one found through idSessao.
		SessaoComponente sessao = null;
		sessao = parametro.getSessao();
		ResultQueryComPaginacao rqcp = null;
		int qtdLines = 0;
		ResultQuery rq = null;
		StringBuffer stBuffer = new StringBuffer();
		StringBuffer dataInicial = new StringBuffer();
		StringBuffer dataFinal = new StringBuffer();
		int larguraTabela = 0;
		int numPagina = 0;
			
		try {
			// Only ExcecaoObjetoInexistente is translated here; the other declared exceptions
			// propagate to the caller.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		
		catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();

		if ((comandoQuery != null) && (!comandoQuery.equals(""))) {

			CSIDebug.println("MontadorTemplate::montarTemplateResulConsultaGenerica->COMANDO==>" + comandoQuery);
			long hr1 = System.currentTimeMillis();
			// The query runs with the session's internationalization parameters, and its elapsed
			// time in milliseconds is logged.
			rq = parametro.getClienteQuery().executeQuery(comandoQuery, paramConsulta, sessao.getParametrosInternacionalizacao());

			long hr2 = System.currentTimeMillis();
			CSIDebug.println("***MontadorTemplate::montarTemplateResulConsultaGenerica->TEMPO DA"
				+ "CONSULTA "
				+ (hr2 - hr1));
				
			
			FilaParametrosFormatacao fpf = rq.getFilaParametrosFormatacao();
			CSIDebug.println("MontadorTemplate::montarTemplateResulConsultaGenerica->FilaParametrosFormatacao ->" + fpf);
			if (fpf != null) {
				CSIDebug.println("MontadorTemplate::montarTemplateResulConsultaGenerica->Tamanho da fila ->" + fpf.tamanhoFila());
			}

			// Total width for the template: columns of widths 10 and 20 give (10+20)*3 = 90.
			for (Enumeration enumeration = fpf.retornaFila(); enumeration.hasMoreElements();) {

				ParametrosFormatacao pf =
						(ParametrosFormatacao) enumeration.nextElement();

				larguraTabela += pf.getLarguraColuna() * MULTIPLICADOR_LARGURA;
			}

			// The counts are taken again here for the template placeholders; numPagina stays 0 for
			// a non-paginated result.
			if (rq instanceof ResultQueryComPaginacao) {
				rqcp = (ResultQueryComPaginacao) rq;
				CSIDebug.println("NUMERO DA PAGINA BUSCADA -> " + rqcp.getNumPaginaBuscada());
				qtdLines = rqcp.getQtdeLinhasPag(EstruturaPagina.PRIMEIRA_PAGINA);
				numPagina = rqcp.getNumPaginaBuscada();
			}
			else {
				qtdLines = rq.getQtdeLines();
			}

			// Errors from getTabela are logged, and the page is still rendered with an empty
			// table.
			String tabela = "";
			try {
				tabela = MontadorConsultaGenerica.getTabela(rq, param,true,null);
			}
			catch (Exception e) {
				CSIDebug.println(e);
			}

			

			CSIDebug.println("######## QTD DE LINHAS ->" + qtdLines);

			String template =
				Constants.htmlPath
					+ ServletParametroSP.TELA_RESUL_CONSULTA_GENERICA;

			// Each placeholder is paired by index with paramVALUE, and Library.getFileListReplace
			// substitutes them in the template file.
			String[] paramCODE =
				{
					"#IP#",
					"#PORTA#",
					"#NA_IDSESSAO#",
					"#IDSESSAO#",
					"#QTD_LINHAS#",
					"#TABELA#",
					"#LARGURA_TABELA#",
					"#NUM_PAGINA#",
					"#OPCAO_MENU#",
					"#COD_OPCAO_MENU#"};

			String[] paramVALUE =
				{
					ip,
					ServletParametroSP.PORTA,
					ServletParametroSP.NA_IDSESSAO,
					idSessao,
					qtdLines + "",
					tabela,
					larguraTabela+"",
					numPagina+"",
					};

			try {
				String html = Library.getFileListReplace(
					paramCODE, paramVALUE, template);
				stBuffer.append(html);
			}
			catch (FileNotFoundException e) {
				throw new ExcecaoServlet(null, "SRV_001", "", e.toString());
			}
			
			return (stBuffer.toString());

		} else {

			// Without a command, no query is run and a bare grey page is returned.
			return ("<html><body bgcolor=#cecece></body></html>");

		}

	}

}
