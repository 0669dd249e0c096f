/*
 * Builds a standalone HTML page that shows the error description from the request's erro parameter
 * beside a button that closes the window. The parameter is escaped, the markup is concatenated
 * into one string, and the string is written in a single println.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload;

import com.fensaro.components.sp.servlet.ServletSP;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletDetalhaConsultaAnaliticaUploadMonitor extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		String erro       = null;
		String html       = null;
		// Without an erro parameter, erro stays null, escaparHtml returns null, and string
		// concatenation puts the word null in the cell.
		if (request.getParameter("erro") != null){
			erro = request.getParameter("erro");	
		}

		html  = "<html>" ;
		html += "<title>Detalhe Consulta Analític Upload</title>" ;
		html += "<body bgcolor=\"#CECECE\">" ;
		html += "  <table border=\"2\" width=\"100%\" cellspacing=\"1\" cellpadding=\"0\" bordercolorlight=\"#C0C0C0\" bordercolordark=\"#808080\" style=\"border-collapse: collapse\">" ;
		html += "        <tr>" ;
		html += "          <td align=\"left\" bgcolor=\"#000080\" width=\"15%\">" ;
		html += "          	<img border=\"0\" src=\"http://#IP#:#PORTA#/p2k/bin/imagens/pixel.gif\" width=\"1\" height=\"40\" align=\"middle\"><b>" ;
		html += "          	<font face=\"Verdana,Arial,Helvetica\" size=\"2\" color=\"#FFFFFF\">&nbsp;Descrição do Erro</font></b>" ;
		html += "          </td>" ;
		html += "          <td align=\"left\" bgcolor=\"#FFFFFF\" width=\"75%\">" ;
		// Escaped so that a < or a quote in the request shows as text instead of becoming markup.
		html += "          	<font face=\"Verdana,Arial,Helvetica\" size=\"2\"><br>&nbsp;" + escaparHtml(erro) + "<br><br></font>" ;
		html += "          </td>" ;
		html += "        </tr>" ;
		html += "		</table>" ;
		html += "		<table width=\"100%\">" ;
		html += "        </tr>" ;
		html += "        <tr>" ;
		html += "        <td align=\"center\">" ;
		html += "        	<br><input type=\"button\" value=\" Fechar \" onclick=\"window.close();\">" ;
		html += "        </td>" ;
		html += "        </tr>" ;
		html += "		</table>" ;
		html += "</html>" ;
		html += "</body>" ;

		// colocar a resposta de volta para o cliente
		PrintWriter out = null;
		// A failure getting or writing to the writer is only printed as a stack trace; the method
		// does not rethrow it.
		try {
			out = response.getWriter();
			out.println(html);

			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// escapa os caracteres especiais de HTML do texto vindo da requisição
	private static String escaparHtml(String texto) {
		if (texto == null) {
			return null;
		}
		// The ampersand is replaced first so that entities made by later steps are not escaped
		// again: a < becomes &lt;, whereas replacing & last would turn it into &amp;lt;.
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
