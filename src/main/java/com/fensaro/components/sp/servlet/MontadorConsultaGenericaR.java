/*
 * Renders the result of a named query as an HTML page. The public entry point looks up the
 * caller's session and runs the query. Two paginated transaction commands go through
 * SpBuscadorTransacoes and every other command goes through the client query service. It then
 * fills a page template whose placeholders receive the session data, the row count, the total
 * width and the HTML table. getTabela builds that table from the formatting queue for columns and
 * the result for rows, formats each cell through getValor and codificarHtml, and recurses for
 * cells holding a nested result; it closes the result it renders, so anything read from the result
 * must be read before it runs.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpBuscadorTransacoes;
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
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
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



public class MontadorConsultaGenericaR
{
   /**
    * Scales each column's configured width to HTML pixels; a column width of 20 becomes width=60
    * in the header and adds 60 to the page's total table width.
    */
   private static final int MULTIPLICADOR_LARGURA = 3;

   

    /**
     * Returns the table rows as HTML, without the enclosing table tag, for rq: one cell per
     * formatting entry in queue order, and rq is closed once every row is written. A non-null
     * corFundo paints every cell, nested ones included, in that colour; otherwise a decorated cell
     * uses its own highlight and the rest are white. Errors while reading rows are logged and the
     * rows built so far are returned, in which case the close calls are not reached.
     */
    private  static String getTabela(ResultQuery rq, ParametrosInternacionalizacao param, boolean mostrarCabecalho, String corFundo) 
    {
        StringBuffer tabela = new StringBuffer();
        Dado dado = null;
        ResultQueryComPaginacao rqcp=null;        
        ParametrosFormatacao pf = null;
        int qtdColunas = 0;
        int qtdeLinhas = 0;

        ParametrosFormatacao[] filaPfs = null;
    
        FilaParametrosFormatacao fpf = rq.getFilaParametrosFormatacao();
        // The formatting entries are copied into an array sized from the queue, so the row loop
        // can index column i directly instead of enumerating the queue again for every row.
        filaPfs = new ParametrosFormatacao[fpf.tamanhoFila()];

        CSIDebug.println(new StringBuffer().append("MontadorConsultaGenerica::getTabela->SIZE DA FILA ->").append(fpf.tamanhoFila()).toString());

        if(mostrarCabecalho)tabela.append("<tr>");

        for(Enumeration enumeration = fpf.retornaFila(); enumeration.hasMoreElements(); )
        {
            pf = (ParametrosFormatacao)enumeration.nextElement();

            if(mostrarCabecalho){
	            tabela.append("		<TD bgcolor=\"#000080\" width=");
            	tabela.append(pf.getLarguraColuna() * MULTIPLICADOR_LARGURA);
            	tabela.append(" align=\"CENTER\"> \n");
            	tabela.append("			<FONT color=\"#FFFFFF\" face=Verdana,Arial,Helvetica size=1>\n");
            	tabela.append("			<B>");
            	tabela.append(pf.getTituloColuna());
            	tabela.append("</B>	</FONT>");
            	tabela.append("		</td>\n");
            }
			// qtdColunas is incremented for every entry whether or not the header is shown, so
			// nested tables without a header still know their column count.
			filaPfs[qtdColunas++] = pf;
        }

		if(mostrarCabecalho)tabela.append("</tr>\n");
			

		boolean temPaginacao = false;
        if(rq instanceof ResultQueryComPaginacao)
        {
        	temPaginacao = true;
            rqcp = (ResultQueryComPaginacao)rq;
            CSIDebug.println(new StringBuffer().append("MontadorConsultaGenerica::getTabela->NUMERO DA PAGINA BUSCADA -> ").append(rqcp.getNumPaginaBuscada()).toString());
            // Paginated results report the line count of the first page; cells are then read
            // through rqcp.getDado with a fixed first argument of 1, paired with that count.
            qtdeLinhas = rqcp.getQtdeLinhasPag(EstruturaPagina.PRIMEIRA_PAGINA);
        } else
        {
            qtdeLinhas = rq.getQtdeLines();
        }

		try
		{
        	CSIDebug.println(new StringBuffer().append("##MontadorConsultaGenerica::getTabela-> Quantidade de linhas -> ").append(qtdeLinhas).toString());
	        CSIDebug.println(new StringBuffer().append("##MontadorConsultaGenerica::getTabela-> Quantidade de colunas -> ").append(qtdColunas).toString());
			
	        for(int c=0; c < qtdeLinhas;c++)
			{
			   tabela.append("	<tr>");

			   for(int i = 0; i < qtdColunas; i++)
	           {

					pf = filaPfs[i];
				if(temPaginacao)
				{
	               dado = rqcp.getDado(1,c,i);
				}
				else
				{
					dado = rq.getLine(c).getDado(i);
				}
	
	                // The column's declared type picks the formatter; a decorated column ("T") is
	                // resolved below to the wrapped value's own type.
	                String tipoDado = pf.getTipo();
	                String corBackground = null;
	                
	                // Decorated value: take its highlight colour and unwrap the real value and type
	                if(tipoDado.equals("T"))
	                {
	                    // The highlight colour is only looked up when no fixed background was
	                    // passed in, since a fixed one replaces it at the next step anyway.
	                    if(corFundo==null)
	                    {
	                        int cor = ((DadoDecorator)dado).getCorDestaque();
	                        corBackground = MontadorTemplate.getCorRGB(cor);
	                    }
	                    tipoDado = ((DadoDecorator)dado).getTipoDado();
	                    dado = ((DadoDecorator)dado).getDado();
	                }

					// Runs after the decorator branch so that a background inherited from an outer
					// table always wins over the cell's own highlight.
					if(corFundo!=null)
					{
						corBackground = corFundo;
					}

 	                if(corBackground != null)
	                {
	            	   tabela.append("<TD bgcolor=\"#");
	            	   tabela.append(corBackground);
	            	   tabela.append("\" >\n");
	                }else
	                {
	                	tabela.append("<TD bgcolor=\"#FFFFFF\" >\n");
	                }

	                // A null type leaves the cell empty apart from the log entry; the cell is
	                // still closed below so the row keeps its column count.
	                if(tipoDado == null)
	                {
	                    CSIDebug.println("##MontadorConsultaGenerica::getTabela-> Tipo do DADO FOI NULO!!!!!");
	                }
	                else if(tipoDado.startsWith("Q"))
	                {
	                   
						// Nested query result rendered as an inner table without header
						tabela.append("<table>");
			            // The recursive call renders and closes the inner result, and passes this
			            // cell's background down so the nested cells match the enclosing cell.
			            tabela.append(getTabela(((DadoResultQuery)dado).getValor(), param, false, corBackground));
						tabela.append("</table>");
	                }
	                else
	                {
	                    tabela.append("			<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1>");
	                    tabela.append("\n			<B>");
	                    tabela.append(getValor(dado, tipoDado, param));
	                    tabela.append("</B>\n				</FONT>\n");
	                }
					tabela.append("			 </td>");
	           }
	
	           tabela.append("	</tr>");
	        }
	
			// Only the object actually rendered is closed, so the caller has to read line counts
			// and page numbers before calling this method.
			if(rqcp!=null)
			{ 
				CSIDebug.println("MontadorConsultaGenerica::getTabela-> MATOU O RESULTQUERYCOMPAGINACAO");
				rqcp.close();
			}
			else
			{
				CSIDebug.println("MontadorConsultaGenerica::getTabela-> MATOU O RESULTQUERY");
				rq.close();
			}
		}
		catch(ExcecaoInvalidLine e)
		{
			CSIDebug.println("MontadorConsultaGenerica::getTabela->ERRO NO TRATAMENTO DO RESULTQUERY");
			e.printStackTrace();
		}
		catch(ExcecaoInvalidColumn e)
		{
			CSIDebug.println("MontadorConsultaGenerica::getTabela->ERRO NO TRATAMENTO DO RESULTQUERY");
			e.printStackTrace();
		}
        catch(ArrayIndexOutOfBoundsException aiofbe)
        {
           // An index past the result's lines or columns ends rendering at that point, keeping the
           // partial table.
           CSIDebug.println("MontadorConsultaGenerica::getTabela-> p\u00e1gina maior do que o ReultQuery");
            aiofbe.printStackTrace();
        }
        catch(Exception e) 
        {
           e.printStackTrace();
        }
		return tabela.toString();
	}

    private static String getValor(Dado dado, String tipoDado, ParametrosInternacionalizacao param)
    {
        StringBuffer valorColuna = new StringBuffer();
        if (tipoDado.equals("S")) 
        { 
            valorColuna.append(codificarHtml(String.valueOf(((DadoString)dado).getValor())));
        } 
        else if (tipoDado.equals("I")) 
        { 
            valorColuna.append(((DadoInt)dado).getValor());
        } 
        else if (tipoDado.equals("D")) 
        { 
            valorColuna.append(param.dataToString(((DadoData)dado).getValor()));
        } 
        else if (tipoDado.equals("H")) 
        { 
            valorColuna.append(param.horaToString(((DadoHora)dado).getValor()));
        } 
        else if (tipoDado.equals("B")) 
        {
            valorColuna.append(((DadoBoolean)dado).getValor());
        } 
        else if (tipoDado.equals("C")) 
        { 
            valorColuna.append(codificarHtml(String.valueOf(((DadoChar)dado).getValor())));
        } 
        else if (tipoDado.equals("F")) 
        { 
            valorColuna.append(param.numeroToString(((DadoCSIBigDecimal)dado).getValor()));
        } 
        else if (tipoDado.equals("A")) 
        {
            // With an action the description becomes a link that calls the action as script in the
            // frame named left; without one only the escaped description is shown.
            String acao = ((DadoAcao)dado).getAcao();
            if(acao!=null)
            {
				valorColuna.append("<a href=\"javascript:parent.frames['left'].");
	            valorColuna.append(acao);
	            valorColuna.append("\")>");
	            valorColuna.append(codificarHtml(String.valueOf(((DadoAcao)dado).getDescricao())));
	            valorColuna.append("</a>");
            }else
            {
            	valorColuna.append(codificarHtml(String.valueOf(((DadoAcao)dado).getDescricao())));	
            }
        }
        return valorColuna.toString();
    }

    /**
     * Escapes the five HTML-significant characters; for example a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;. All other characters, including non-ASCII ones, are copied unchanged.
     */
    private static String codificarHtml(String texto)
    {
        // The buffer starts at the input length, which is exact when nothing needs escaping and
        // grows otherwise.
        StringBuffer sb = new StringBuffer(texto.length());
        for (int i = 0; i < texto.length(); i++)
        {
            char ch = texto.charAt(i);
            switch (ch)
            {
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
     * Builds the result page for comandoQuery with paramConsulta as its arguments. A missing
     * session becomes ExcecaoServlet with code EX23 and a missing template file becomes SRV_001. A
     * null or empty command returns a blank grey page without running any query.
     */
    public static String montarTemplateResulConsultaGenericaR(ParametrosClient parametro, String idSessao, String[] msgErro, String ip,
                                                             String comandoQuery, Vector paramConsulta) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
                                                             ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                             ExcecaoNaoLocal, ExcecaoConsultaBordero
    {

        SessaoComponente sessao = null;
        sessao = parametro.getSessao();

        ResultQueryComPaginacao rqcp = null;
        int qtdLines = 0;
        ResultQuery rq = null;
        StringBuffer stBuffer = new StringBuffer();
        StringBuffer template =  new StringBuffer();
        int larguraTabela = 0;
        int numPagina = 0;
        
        try {
            // The session taken from parametro is replaced by the one looked up by idSessao, which
            // also supplies the internationalisation settings used for formatting.
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		 }
		 catch (ExcecaoObjetoInexistente erro) { 
	  			throw new ExcecaoServlet(erro, "EX23", "", ""); 
		 } 

         ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();

        if((comandoQuery != null) && (!comandoQuery.equals("")))
        { 

            CSIDebug.println(new StringBuffer().append( "MontadorConsultaGenerica::montarTemplateResulConsultaGenericaR->COMANDO==>").append( comandoQuery).toString());
            long hr1  = System.currentTimeMillis();

            // These two commands are served by SpBuscadorTransacoes; every other command goes to
            // the client query service.
            if(comandoQuery.equals("BUSCA_TRANSACOES_PAGINADA")||comandoQuery.equals("BUSCA_TRANS_VENDA_PAGINADA_HTML"))
			{
				try {
					rq = SpBuscadorTransacoes.getInstance().executeQuery(comandoQuery, paramConsulta, sessao.getParametrosInternacionalizacao());	
				} catch (ExcecaoDadoInvalido e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				rq = parametro.getClienteQuery().executeQuery(comandoQuery,
									  paramConsulta, sessao.getParametrosInternacionalizacao());
            }

            long hr2  = System.currentTimeMillis();
            CSIDebug.println(new StringBuffer().append( "MontadorConsultaGenerica::montarTemplateResulConsultaGenericaR->TEMPO DA" +
                                                    "CONSULTA ").append( hr2 - hr1).toString());


            FilaParametrosFormatacao fpf = rq.getFilaParametrosFormatacao();
            CSIDebug.println(new StringBuffer().append( "MontadorConsultaGenerica::montarTemplateResulConsultaGenericaR->FilaParametro" +
                                                    "sFormatacao ->").append( fpf).toString());

            if (fpf != null)
            {
                CSIDebug.println(new StringBuffer().append( "MontadorConsultaGenerica::montarTemplateResulConsultaGenericaR->Tamanho da" +
                                                        " fila ->").append( fpf.tamanhoFila()).toString());
            }
		
            // The total width is the scaled sum of every column: widths 20 and 30 give (20 + 30) *
            // 3 = 150.
            for(Enumeration enumeration = fpf.retornaFila(); enumeration.hasMoreElements(); )
            {
                ParametrosFormatacao pf = (ParametrosFormatacao)enumeration.nextElement();
                larguraTabela += (pf.getLarguraColuna() * MULTIPLICADOR_LARGURA);
            }
			
            // Line count and page number are read here because getTabela closes the result; for a
            // non-paginated result the page number stays 0.
            if (rq instanceof ResultQueryComPaginacao)
            {
                rqcp = (ResultQueryComPaginacao)rq;
                CSIDebug.println(new StringBuffer().append( "NUMERO DA PAGINA BUSCADA -> ").append( rqcp.getNumPaginaBuscada()).toString());
                qtdLines = rqcp.getQtdeLinhasPag(EstruturaPagina.PRIMEIRA_PAGINA);
                numPagina = rqcp.getNumPaginaBuscada();
                
            } 
            else 
            {
                qtdLines = rq.getQtdeLines();
            }
			
			String tabela = "";
            try
            {
				// Any failure while rendering is logged and the page is still produced, with an
				// empty table.
				tabela = getTabela(rq, param, true, null);
            }
            catch(Exception e) 
            {
                CSIDebug.println(e);
            }
		
            CSIDebug.println(new StringBuffer().append( "######## QTD DE LINHAS ->").append( qtdLines).toString());
            
            template.append(Constants.htmlPath);
            template.append(ServletParametroSP.TELA_RESUL_CONSULTA_GENERICA);

            // Placeholders are paired by position with the entries of paramVALUE, so the two
            // arrays must keep the same order.
            String paramCODE[] = { "#IP#", "#PORTA#", "#NA_IDSESSAO#",
                                   "#IDSESSAO#","#QTD_LINHAS#", "#TABELA#",
                                   "#LARGURA_TABELA#", "#NUM_PAGINA#",
                                   "#OPCAO_MENU#", "#COD_OPCAO_MENU#" };
            
            String paramVALUE[] = { ip, ServletParametroSP.PORTA,
                                    ServletParametroSP.NA_IDSESSAO, idSessao,
                                    new StringBuffer().append(qtdLines).append("").toString(),
                                    tabela,
                                    new StringBuffer().append(larguraTabela).append("").toString(),
                                    new StringBuffer().append(numPagina).append("").toString() };
            
            try {
				// Reads the template from htmlPath plus the screen's file name and substitutes
				// each placeholder with its value.
				String html =  Library.getFileListReplace(paramCODE, paramVALUE, template.toString());
				stBuffer.append(html);
                
			} catch (FileNotFoundException e) {
                throw new ExcecaoServlet(null, "SRV_001", "", e.toString()); 
			}
           
        } else {
	            return "<html><body bgcolor=#cecece></body></html>";
	    }

        return stBuffer.toString();
    }
    
    /**
     * Overload that also accepts a ServletParametroSP; it delegates to the version above with the
     * remaining arguments unchanged.
     */
    public static String montarTemplateResulConsultaGenericaR(ParametrosClient parametro, String idSessao, String[] msgErro, String ip,
                                                             String comandoQuery, Vector paramConsulta, ServletParametroSP servletParametro) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
                                                             ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
                                                             ExcecaoNaoLocal, ExcecaoConsultaBordero
    {
		return montarTemplateResulConsultaGenericaR(parametro,idSessao,msgErro,ip,comandoQuery, paramConsulta);

	}
}
