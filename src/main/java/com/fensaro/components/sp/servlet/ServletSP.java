/*
 * Abstract base for the servlets of this package. GET is forwarded to POST, and POST fetches the
 * shared ServletManagerSP once per instance before handing the request to the subclass's executar.
 * If the manager cannot be obtained, an HTML fatal-error page is written instead and executar is
 * skipped. The other protected methods are helpers for subclasses: parsing dates by fixed
 * positions, turning the project's exceptions into a three-slot array (code, complement, details),
 * building error pages, and thin delegations to the manager. Those delegations need doPost to have
 * set the manager first. init empties the configured temporary directories when the servlet is
 * loaded.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet base: obtem o gerenciador de servlets e delega o processamento
 * ao metodo "executar" da subclasse.
 */
public abstract class ServletSP extends HttpServlet {
	/**
	 * Set on the first successful doPost and reused after that. It stays null until then, so
	 * getServletManager returns null to any caller that runs before a request has been processed
	 * or after getMyInstance has failed.
	 */
	private ServletManagerSP servletManager;

public ServletSP() {
	super();
}
/**
 * Repassa pedidos "GET" HTTP para o tratamento de "POST".
 * @param pedido javax.servlet.http.HttpServletRequest
 * @param resposta javax.servlet.http.HttpServletResponse
 */
public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
	System.out.println("ServletSP::doGet->Repassando para o POST");
	// GET goes through the whole POST path, including the manager lookup and the error page.
	doPost(pedido, resposta);
}
/**
 * Processa pedidos "POST" HTTP.
 * Se o gerenciador de servlets for nulo, obtem a instancia dele; em caso de erro
 * escreve uma pagina de erro, senao chama o metodo "executar" da subclasse.
 * @param pedido javax.servlet.http.HttpServletRequest
 * @param resposta javax.servlet.http.HttpServletResponse
 */
public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
	
	System.out.println("ServletSP::doPost->inicio");
	// Stays false when the manager is already set, so later requests go straight to executar
	// without another lookup.
	boolean flagErro = false;
	Throwable excecao = null;

	// The simple class name is derived by cutting after the last dot, e.g.
	// "com.fensaro.components.sp.servlet.ServletTratadorErro" gives "ServletTratadorErro"; lastIndexOf
	// returns -1 for a class with no package, and the increment turns that into 0, so the whole
	// name is kept.
	String callName = this.getClass().getName();
	int valor = callName.lastIndexOf(".");
	valor++;
	String DOIT = callName.substring(valor,callName.length());

	// Verifica se o gerenciador e nulo
	if (this.getServletManager() == null) {
		try {
			// A failure here leaves the field null, so the next request calls getMyInstance again.
			setServletManager(ServletManagerSP.getMyInstance());
			flagErro = false;
		} catch (ExcecaoServlet erro) {
			System.out.println("ServletSP::doPost->>ExcecaoServlet");
			erro.printStackTrace();
			flagErro = true;
			excecao = erro;

		} catch (Throwable erro) {
			// Any other failure is recorded the same way as ExcecaoServlet; only the logged text
			// differs. tratarExcecao later renders the two kinds differently.
			System.out.println("ServletSP::doPost->>Throwable");
			erro.printStackTrace();
			flagErro = true;
			excecao = erro;
		}
	}

	if (flagErro) {
		System.out.println("ServletSP::doPost -> aconteceu um erro");
		try {
			// The page is written to the response's writer, which is then closed. executar is not
			// run, so the subclass never sees a request while the manager is missing.
			String textoPagina = tratarExcecao(excecao);
			PrintWriter out = resposta.getWriter();
			out.println(textoPagina);
			out.close();
		} catch (IOException erro) {
			erro.printStackTrace();
		}
	} else {
		System.out.println("ServletSP -> doPost -> vai executar");			
		this.executar(pedido, resposta);
	}
	// Reached on both the error path and the normal path.
	logRequest(pedido);
}
/**
 * Método abstrato que será redefinido pelo programador. Ele conterá o comportamento
 * do servlet.
 * @param pedido javax.servlet.http.HttpServletRequest
 * @param resposta javax.servlet.http.HttpServletResponse
 */
public abstract void executar(HttpServletRequest pedido, HttpServletResponse resposta);
/**
 * @return o gerenciador de servlets
 */
public ServletManagerSP getServletManager() {

	return servletManager;
}
/**
 * @param novo o gerenciador de servlets
 */
private void setServletManager(ServletManagerSP novo) {
	servletManager = novo;
}
/**
 * Monta uma página HTML de erro fatal para a exceção informada.
 * @param excecao java.lang.Throwable
 * @return java.lang.String
 */
protected String tratarExcecao(Throwable excecao) {
	// An ExcecaoServlet shows its complement and its detail, each followed by a line break. Any
	// other Throwable shows its toString after a "Fatal Error" line. Both forms end with a support
	// contact line.
	StringBuffer pagina = new StringBuffer();

		pagina.append(
			"<html><head><title>P2K - Fatal Error</title></head>");
		pagina.append("<body bgcolor=\"white\" text=\"black\">\n");

	if (excecao instanceof ExcecaoServlet) {
		System.out.println("ServletSP -> tratarExcecao -> excecaoServlet");
		pagina.append("");
		pagina.append(((ExcecaoServlet) excecao).getComplemento() + "<br>");
		pagina.append(((ExcecaoServlet) excecao).getDetalhe() + "<br>");
		pagina.append("Contactar: Suporte P2K (<a href=\"mailto:suporte@empresa.example\">suporte@empresa.example</a>)");
	} else {
		System.out.println("ServletSP -> tratarExcecao -> excecao throwable");
		pagina.append("Fatal Error <BR>" + excecao.toString());
		pagina.append("<BR>Contactar: Suporte P2K (<a href=\"mailto:suporte@empresa.example\">suporte@empresa.example</a>)");
	}

	pagina.append("</body></html>");
	return pagina.toString();
}


/**
 * @param request
 */
private void logDefaultTypeRequest(HttpServletRequest request) {
}

/**
 * @param request
 */
private void logFormRequest(HttpServletRequest request) {
}

/**
 * @param request
 */
private void logObjectRequest(HttpServletRequest request) {
}

/**
 * @param request
 */
private void logRequest(HttpServletRequest request) {
}

	
	/**
	 * Each field is cut from dataString at its start position: two characters for day and month,
	 * quantDigitosAno for the year. The bound is checked against the length of padraoData, not
	 * dataString; when a field would run past the pattern's end, the rest of dataString is taken
	 * instead. For "25/12/2023" with pattern "dd/MM/yyyy" (length 10), posAno 6 plus 4 digits
	 * gives 10, which is not past 10, so substring(6,10) yields 2023. Non-numeric text makes
	 * parseInt throw NumberFormatException, which is not caught here.
	 */
	protected Data criaData(String dataString, String padraoData,
			int posDia, int posMes, int posAno, int quantDigitosAno) throws ExcecaoLocal {

		int dia;
		if (posDia + 2 > padraoData.length())
			dia = Integer.parseInt(dataString.substring(posDia));
		else
			dia = Integer.parseInt(dataString.substring(posDia, posDia + 2));

		int mes;
		if (posMes + 2 > padraoData.length())
			mes = Integer.parseInt(dataString.substring(posMes));
		else
			mes = Integer.parseInt(dataString.substring(posMes, posMes + 2));

		int ano;
		if (posAno + quantDigitosAno > padraoData.length())
			ano = Integer.parseInt(dataString.substring(posAno));
		else
			ano = Integer.parseInt(dataString.substring(posAno, posAno + quantDigitosAno));

		return new Data(dia, mes, ano);
	}

/**
 * Builds a plain-text detail block from the exception's own detail lines. It then adds either the
 * code, complement and details of the wrapped original exception, or a "no more information" note.
 * For details {"a","b"} and no original, the result is "a\nb\n", then "\n", then "\nMais nenhuma
 * informação disponível.". A null argument yields only that closing note.
 */
protected String criarDetalhes(ExcecaoNaoLocal excecao)
{
	StringBuffer detalhes = new StringBuffer();

	ExcecaoLocal excecaoOriginal = null;
	if (excecao != null)
	{
		String detail = formatInfoDetalhes(excecao.getInformacoesDetalhe());
		// The extra newline is added only when there were detail lines, so an empty list adds
		// nothing.
		if (!detail.equals("")) {
			detalhes.append(detail);
			detalhes.append("\n");
		}
		excecaoOriginal = excecao.getExcecaoOriginal();
	}

	if (excecaoOriginal != null)
	{
		String msg = "CodMsgOrig=" + excecaoOriginal.getCodigoMensagem();

		detalhes.append("Exceção original:\n");
		detalhes.append("Mensagem:");
		detalhes.append(msg);
		detalhes.append("(");
		detalhes.append(excecaoOriginal.getComplemento());
		detalhes.append(")\n");
		detalhes.append("Detalhes:" );
		detalhes.append(formatInfoDetalhes(excecaoOriginal.getInformacoesDetalhe()));
	}
	else
	{
		detalhes.append("\nMais nenhuma informação disponível.");
	}

	return detalhes.toString();
}
/**
 * Adds a newline after every line, including the last one. A null array gives an empty string, and
 * a null element is appended as the text "null".
 */
protected String formatInfoDetalhes(String[] infoDetalhes)
{
	StringBuffer detalhes = new StringBuffer();

	if ( infoDetalhes != null )
	{
		for (int i=0; i < infoDetalhes.length;i++)
		{
			detalhes.append(infoDetalhes[i]);
			detalhes.append("\n");
		}
	}

	return detalhes.toString();
}


protected ParametrosClient getParametros(){
	
	this.getServletManager();
	// The parameters come from a class-level call, so the result does not depend on this
	// instance's field being set. The getter call before it does not affect the result.
	return ServletManagerSP.getParametros();	
}	


	/**
	 * Monta e retorna uma página HTML mostrando o erro ocorrido no erro do Servlet
	 * de erro passado
	 * @param msgsErroOriginal Dados do erro original.
	 * @param msgsErroErro Dados do erro do erro original. parâmetro Obrigatório.
	 * @param showJSAlert Se <b>true</b> mostra <i>javascript alert</i> da descrição 
	 * do erro ocorrido na tela de erro 
	 */
	public String paginaErroNaoEncontrada(String[] msgsErroOriginal, String[] msgsErroErro, boolean showJSAlert)
	{
		// Each non-null array needs at least three elements. When showJSAlert is true,
		// msgsErroErro must also be non-null, because its first element goes into the alert text
		// before any null check. The original error's code, complement and details come first, or
		// a "no description" note when that array is null. The secondary error follows after a
		// horizontal rule.
		StringBuffer result = new StringBuffer();
			
		result
			.append("<HTML>\n")
			.append("<HEAD>\n")
			.append("<TITLE>")
			.append("P2k - FATAL ERROR")
			.append("</TITLE>\n");
		if (showJSAlert) {
			// The closing script tag is built from "<", a "/" character and "script>", which
			// together print as a normal end tag.
			result
			.append("<SCRIPT language=\"Javascript\">\n")
			.append("alert('")
			.append("P2k - FATAL ERROR")
			.append(" : ")
			.append(msgsErroErro[0])
			.append("');\n")
			.append("<")
			.append(new Character('/').toString())
			.append("script>");
		}
		result
			.append("<")
			.append(new Character('/').toString())
			.append("HEAD>\n")
			.append("<BODY>\n");
		result.append("P2k - FATAL ERROR");
		if(msgsErroOriginal != null)
		{
			if(msgsErroOriginal[0] != null)
			{
				result.append("Código : ");
				result.append(msgsErroOriginal[0]);
				result.append("<br>");
			}
			if(msgsErroOriginal[1] != null)
			{
				result.append("Complemento : ");
				result.append(msgsErroOriginal[1]);
				result.append("<br>");
			}
			if(msgsErroOriginal[2] != null)
			{
				result.append("Detalhes : ");
				result.append(msgsErroOriginal[2]);
				result.append("<p>");
			}
		}
		else
		{
			result.append("<b>Nenhuma descrição do erro disponível!</b>");
		}
		
		if(msgsErroErro != null)
		{
			result.append("<hr><p>");
			if(msgsErroErro[0] != null)
			{
				result.append("Código : ");
				result.append(msgsErroErro[0]);
				result.append("<br>");
			}
			if(msgsErroErro[1] != null)
			{
				result.append("Complemento : ");
				result.append(msgsErroErro[1]);
				result.append("<br>");
			}
			if(msgsErroErro[2] != null)
			{
				result.append("Detalhes : ");
				result.append(msgsErroErro[2]);
				result.append("<br>");
			}
		}
		
		result.append("<BR>email Suporte P2K (<a href=\"mailto:analista@empresa.example\">suporte@empresa.example</a>)");
		
		result
		.append("<")
		.append(new Character('/').toString())
		.append("BODY>\n")
		.append("<")
		.append(new Character('/').toString())
		.append("HTML>\n");
		
		return result.toString();
	}



	protected void saidaResposta(String textoPagina, HttpServletResponse response)
		throws IOException
	{
		// This call, like the tratarErro overloads below, needs doPost to have set the manager;
		// until then getServletManager returns null.
		this.getServletManager().saidaResposta(textoPagina, response);
	}
//----------------		
protected String tratarErro(
	String[] msgsErro,
	boolean[] clearFrames,
	boolean showJavaScriptAlert,
	String ip,
	String idSessao)
{
		// Each overload passes its arguments to the manager unchanged. The overloads differ only
		// in taking a message array or a Throwable, and in the optional fecharJanela flag.
		return this.getServletManager().tratarErro ( msgsErro, clearFrames, showJavaScriptAlert, ip, idSessao );
}

//----------------		
protected String tratarErro(
	String[] msgsErro,
	boolean[] clearFrames,
	boolean showJavaScriptAlert,
	String ip,
	boolean fecharJanela, String idSessao)
{
		return this.getServletManager().tratarErro ( msgsErro, clearFrames, showJavaScriptAlert, ip, fecharJanela, idSessao );
}

//----------------		
protected String tratarErro(
	Throwable erro,
	boolean[] clearFrames, 
	boolean showJavaScriptAlert, 
	String ip,
	String idSessao)
{
		return this.getServletManager().tratarErro ( erro, clearFrames, showJavaScriptAlert, ip, idSessao );
}

//----------------		
protected String tratarErro(
	Throwable erro,
	boolean[] clearFrames, 
	boolean showJavaScriptAlert, 
	String ip,
	boolean fecharJanela, String idSessao)
{
		return this.getServletManager().tratarErro ( erro, clearFrames, showJavaScriptAlert, ip, fecharJanela, idSessao );
}
/**
 * Maps a known exception to {code, complement, details}. The later branches leave the details slot
 * null, and an unrecognised type returns null instead of an array. The order of the checks
 * matters. ExcecaoErroCAD and ExcecaoServlet are passed to criarDetalhes, so they are
 * ExcecaoNaoLocal instances. They must therefore be tested before the general ExcecaoNaoLocal
 * branch, which would otherwise take them and drop their details.
 */
protected String[] tratarExcecaoServlet(Exception excecao) 
{
	String[] msgsErro = new String[3];
	
	if (excecao instanceof ExcecaoComunicacaoComServidor) {
		ExcecaoComunicacaoComServidor erro = (ExcecaoComunicacaoComServidor) excecao;
		
		CSIDebug.println(erro);
		
		msgsErro = new String[3];
		// Communication errors use getCodigoMensagem and getDetalhe directly rather than
		// criarDetalhes.
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();
	}
	else if ( excecao instanceof ExcecaoErroCAD )
	{
		ExcecaoErroCAD erro = (ExcecaoErroCAD) excecao;

		CSIDebug.println(erro);

		msgsErro = new String[3];
		// Uses the internal code; criarDetalhes adds the wrapped original exception when there is
		// one.
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);
	}
	else if ( excecao instanceof ExcecaoServlet )
	{
		ExcecaoServlet erro = (ExcecaoServlet) excecao;

		CSIDebug.println(erro);

		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes( erro );
	}
	else if (excecao instanceof ExcecaoObjetoInexistente)
	{
			ExcecaoObjetoInexistente erro = (ExcecaoObjetoInexistente) excecao;
			
			CSIDebug.println(erro);
			
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			// Fills only the code and complement. Slot 2 stays null, as it does in the branches
			// below.
			msgsErro[1] = erro.getComplemento();
		
	}
	else if (excecao instanceof ExcecaoEventoNaoAutorizado)
	{
			ExcecaoEventoNaoAutorizado erro = (ExcecaoEventoNaoAutorizado) excecao;
			
			CSIDebug.println(erro);
			
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		else if (excecao instanceof ExcecaoNaoLocal)
		{
			ExcecaoNaoLocal erro = (ExcecaoNaoLocal) excecao;
			
			CSIDebug.println(erro);
			
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
		}
		else if (excecao instanceof ExcecaoLocal)
		{
			ExcecaoLocal erro = (ExcecaoLocal) excecao;
			
			CSIDebug.println(erro);
			
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
		}
	else {
		// Callers must handle a null result for exception types not listed above.
		msgsErro = null;
	}
	return msgsErro;
}

/**
 * Inicializa o servlet e remove os arquivos dos diretorios temporarios
 * PATH_REPORT e PATH_TEMP_TESOURARIA.
 */
public void init() throws ServletException {
	// Directory paths come from two configuration entries. An entry that is missing or empty is
	// logged and skipped, so the cleanup loop may run over zero, one or two directories.
	super.init();
	
	List listDiretorios = new ArrayList();
	if (ParametrosGeraisPDV.existeConstante("PATH_REPORT") && (ParametrosGeraisPDV.getDescricao("PATH_REPORT").length()) > 0)
		listDiretorios.add(ParametrosGeraisPDV.getDescricao("PATH_REPORT"));
	else
		CSIDebug.println("Entrada PATH_REPORT em ParametrosGeraisPDV nao definida ou vazia.");
	
	try {
		// Only this lookup is guarded, since the ParametrosGerais calls here can throw
		// ExcecaoObjetoInexistente. A failure skips this directory, and cleanup still runs for the
		// other one.
		if (ParametrosGerais.existeConstante("PATH_TEMP_TESOURARIA") && (ParametrosGerais.getDescricao("PATH_TEMP_TESOURARIA").length()) > 0)
			listDiretorios.add(ParametrosGerais.getDescricao("PATH_TEMP_TESOURARIA"));
		else
			CSIDebug.println("Entrada PATH_TEMP_TESOURARIA em ParametrosGeraisPDV nao definida ou vazia.");
	} catch (ExcecaoObjetoInexistente e) {
		CSIDebug.println("Entrada PATH_TEMP_TESOURARIA em ParametrosGeraisPDV nao definida ou vazia : " + e.getMessage());		
	}
	
	// Limpeza dos arquivos temporarios
	Iterator it = listDiretorios.iterator();
	while (it.hasNext()) {
	
		String dirArquivosTemp = (String)it.next();
		
		// Adds the separator only when it is missing, so the path never ends with two separators.
		if (!dirArquivosTemp.endsWith(File.separator))
			dirArquivosTemp = dirArquivosTemp + File.separator;
		
		CSIDebug.println(	"Iniciando processo de limpeza dos arquivos temporarios.");
	
		File diretorioTemp = new File(dirArquivosTemp);
		// listFiles returns null when the path is not a directory or cannot be read. The check
		// below treats that the same as an empty directory.
		File[] arquivosTemp = diretorioTemp.listFiles();
		
		CSIDebug.println("Diretorio dos temporarios = " + dirArquivosTemp);
	
		// Vê se tem alguma coisa para ser deletada
		if(arquivosTemp != null && arquivosTemp.length > 0) {
			
			// váriavel que será utilizada para capturar o tempo da deleção.		
			long t1;
			long t2;
	
			// Remove os arquivos temporarios do diretorio
			for (int i = 0;i < arquivosTemp.length;i++) {
				// Only plain files are deleted; subdirectories and their contents stay in place.
				// The boolean result of delete is not checked.
				if (arquivosTemp[i].isFile()) {
					String nomeArqTempPDF = arquivosTemp[i].getName();
					CSIDebug.println("Vai deletar arquivo temporario" + nomeArqTempPDF);
					t1 = System.currentTimeMillis();
					arquivosTemp[i].delete();
					t2 = System.currentTimeMillis();
					// The elapsed milliseconds are divided by 1000 to log seconds; for example,
					// 250 ms is logged as 0.25.
					CSIDebug.println("Tempo de delecao do arquivo temporario ("+ nomeArqTempPDF + ") = " + ((double)(t2-t1))/1000);
				}
			}
			// The count is the number of entries listed, which includes any subdirectories that
			// were skipped.
			CSIDebug.println("Foram deletados ao todo ("+ arquivosTemp.length +") Arquivos temporarios.");
		} else
			CSIDebug.println(" Não existem arquivos Arquivos a serem deletados.");
	}		
}
}
