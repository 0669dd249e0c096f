<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.*,com.fensaro.info.monitoramento.TipoOcorrencia,com.fensaro.info.constantes.Mensagens,com.fensaro.services.exceptions.ExcecaoP2k" %><%!
	// The occurrence types' page: the types ServletMontaTelaTipoOcorrencia and TipoOcorrenciaAction
	// keep in the session, the type being edited, the action's message and the controller's refusal.
	static String h(Object o) {
		return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
%><%
	TipoOcorrencia t = (TipoOcorrencia) request.getAttribute("tipoOcorrencia");
	boolean edicao = "edicao".equals(request.getAttribute("status")) && t != null;
	String mensagem = (String) request.getAttribute("mensagem");
	Throwable erro = (Throwable) request.getAttribute("org.apache.struts.action.EXCEPTION");
	Collection tipos = (Collection) session.getAttribute("colecaoTipoOcorrencia");
%><html>
<head><title>Tipos de Ocorr&ecirc;ncia</title></head>
<body>
<h3>Tipos de Ocorr&ecirc;ncia</h3>
<% if (mensagem != null) { %><p id="mensagem"><%= h(Mensagens.getDescricao(mensagem)) %></p><% } %>
<% if (erro != null) { %><p id="erro"><%= h(erro instanceof ExcecaoP2k ? Mensagens.getDescricao(((ExcecaoP2k) erro).getCodigo()) : erro.toString()) %></p><% } %>
<table border="1">
<tr><th>C&oacute;digo</th><th>Descri&ccedil;&atilde;o</th><th>Processo</th><th>Severidade</th><th>Grava log</th><th>Erro</th><th></th></tr>
<% if (tipos != null) for (Iterator i = tipos.iterator(); i.hasNext(); ) { TipoOcorrencia o = (TipoOcorrencia) i.next(); %>
<tr><td><%= h(o.getCodigo()) %></td><td><%= h(o.getDescricao()) %></td><td><%= h(o.getIdfProcessoPrincipal()) %></td>
<td><%= o.getSeveridade() %></td><td><%= h(o.getIndicadorGravaLog()) %></td><td><%= h(o.getOcorrErro()) %></td>
<td><a href="tipoOcorrencia.do?method=pesquisar&amp;codigo=<%= h(o.getCodigo()) %>">Alterar</a>
 <a href="tipoOcorrencia.do?method=excluir&amp;codigo=<%= h(o.getCodigo()) %>">Excluir</a></td></tr>
<% } %>
</table>
<form method="post" action="tipoOcorrencia.do">
<input type="hidden" name="method" value="<%= edicao ? "alterar" : "inserir" %>">
<table>
<tr><td>C&oacute;digo</td><td><input name="codigo" value="<%= edicao ? h(t.getCodigo()) : "" %>"<%= edicao ? " readonly" : "" %>></td></tr>
<tr><td>Descri&ccedil;&atilde;o</td><td><input name="descricao" value="<%= edicao ? h(t.getDescricao()) : "" %>"></td></tr>
<tr><td>Processo principal</td><td><input name="idfProcessoPrincipal" value="<%= edicao ? h(t.getIdfProcessoPrincipal()) : "" %>"></td></tr>
<tr><td>Severidade</td><td><input name="severidade" value="<%= edicao ? t.getSeveridade() : 0 %>"></td></tr>
<tr><td>Grava log (S/N)</td><td><input name="indicadorGravaLog" value="<%= edicao ? h(t.getIndicadorGravaLog()) : "S" %>"></td></tr>
<tr><td>Ocorr&ecirc;ncia de erro (S/N)</td><td><input name="ocorrErro" value="<%= edicao ? h(t.getOcorrErro()) : "N" %>"></td></tr>
<tr><td>Ocorr&ecirc;ncia pai (S/N)</td><td><input name="indicadorOcorrPai" value="<%= edicao ? h(t.getIndicadorOcorrPai()) : "N" %>"></td></tr>
<tr><td>Tipo de in&iacute;cio (S/N)</td><td><input name="indicadorTipoInicio" value="<%= edicao ? h(t.getIndicadorTipoInicio()) : "N" %>"></td></tr>
<tr><td>&Uacute;ltima ocorr&ecirc;ncia (S/N)</td><td><input name="ultimaOcorrencia" value="<%= edicao ? h(t.getUltimaOcorrencia()) : "N" %>"></td></tr>
<tr><td>Periodicidade de limpeza (dias)</td><td><input name="periodicidadeLimpeza" value="<%= edicao ? t.getPeriodicidadeLimpeza() : 30 %>"></td></tr>
<tr><td></td><td><input type="submit" value="<%= edicao ? "Alterar" : "Incluir" %>"></td></tr>
</table>
</form>
</body>
</html>
