<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.*,com.fensaro.info.bancos.Banco,com.fensaro.info.constantes.Mensagens,com.fensaro.services.exceptions.ExcecaoP2k" %><%!
	// The banks' page: the banks ServletMontaTelaBanco keeps in the session, the bank BancoAction's
	// pesquisar found (its request attributes), the action's message and the controller's refusal.
	static String h(Object o) {
		return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
	static String a(javax.servlet.http.HttpServletRequest r, String nome, String padrao) {
		Object v = r.getAttribute(nome);
		// pesquisar gives the start of validity as a Data; the form takes it back as dd/mm/yyyy
		if (v instanceof com.fensaro.info.datas.Data) {
			com.fensaro.info.datas.Data d = (com.fensaro.info.datas.Data) v;
			return String.format("%02d/%02d/%04d", d.getDia(), d.getMes(), d.getAno());
		}
		return v == null ? padrao : h(v);
	}
%><%
	boolean edicao = request.getAttribute("numeroB") != null;
	String mensagem = (String) request.getAttribute("mensagem");
	Throwable erro = (Throwable) request.getAttribute("org.apache.struts.action.EXCEPTION");
	Collection bancos = (Collection) session.getAttribute("colecaoBancos");
%><html>
<head><title>Bancos</title></head>
<body>
<h3>Bancos</h3>
<% if (mensagem != null) { %><p id="mensagem"><%= h(Mensagens.getDescricao(mensagem)) %></p><% } %>
<% if (erro != null) { %><p id="erro"><%= h(erro instanceof ExcecaoP2k ? Mensagens.getDescricao(((ExcecaoP2k) erro).getCodigo()) : erro.toString()) %></p><% } %>
<p><a href="servlets/com.fensaro.components.sp.banco.web.ServletMontaTelaBanco">Atualizar a lista</a></p>
<table border="1">
<tr><th>N&uacute;mero</th><th>Nome</th><th>Layout do cheque</th><th>Layout de autentica&ccedil;&atilde;o</th><th>Vers&atilde;o</th><th></th></tr>
<% if (bancos != null) for (Iterator i = bancos.iterator(); i.hasNext(); ) { Banco b = (Banco) i.next(); %>
<tr><td><%= b.getNumeroBanco() %></td><td><%= h(b.getNomeBanco()) %></td>
<td><%= b.getLayout() == null ? "" : h(b.getLayout().getCodigo()) %></td>
<td><%= b.getLayoutAutenticacao() == null ? "" : h(b.getLayoutAutenticacao().getCodigo()) %></td><td><%= b.getNumeroVersao() %></td>
<td><a href="banco.do?method=pesquisar&amp;numeroBanco=<%= b.getNumeroBanco() %>">Alterar</a>
 <a href="banco.do?method=excluir&amp;numeroBanco=<%= b.getNumeroBanco() %>">Excluir</a></td></tr>
<% } %>
</table>
<form method="post" action="banco.do">
<input type="hidden" name="method" value="<%= edicao ? "alterar" : "inserir" %>">
<input type="hidden" name="numeroVersao" value="<%= a(request, "numeroVersao", "0") %>">
<table>
<tr><td>N&uacute;mero</td><td><input name="numeroBanco" value="<%= a(request, "numeroB", "") %>"<%= edicao ? " readonly" : "" %>></td></tr>
<tr><td>Nome</td><td><input name="nomeBanco" value="<%= a(request, "descricao", "") %>"></td></tr>
<tr><td>Layout do cheque</td><td><input name="layout" value="<%= a(request, "layout", "") %>"></td></tr>
<tr><td>Layout de autentica&ccedil;&atilde;o</td><td><input name="layoutAutenticacao" value="<%= a(request, "layoutAut", "") %>"></td></tr>
<tr><td>In&iacute;cio da validade (dd/mm/aaaa)</td><td><input name="dataInicioValidade" value="<%= a(request, "dataInicioValidade", "") %>"></td></tr>
<tr><td></td><td><input type="submit" value="<%= edicao ? "Alterar" : "Incluir" %>"></td></tr>
</table>
</form>
</body>
</html>
