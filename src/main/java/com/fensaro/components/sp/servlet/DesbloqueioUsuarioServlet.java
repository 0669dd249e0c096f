/*
 * Drives the back-office screen for unlocking an operator. A request without tipoRequisicao is
 * redirected to the static screen together with its session id. A request with tipoRequisicao is
 * dispatched to one of three handlers: one builds a footer string, one returns the operator's
 * status list as XML, and one sends an unlock message to the store component and then records the
 * unlock. Each handler reads its own request parameters and resolves the caller's SessaoComponente
 * from the session id parameter. Most failures are turned into a fixed text token, an empty string
 * or a false or null result, not an error page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.epSc.MensagemDesbloqueioUsuario;
import com.fensaro.info.parametrizacoes.ChaveConfComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.statusOperador.StatusOperador;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DesbloqueioUsuarioServlet extends HttpServlet {

	private static final long serialVersionUID = -7543858296409185926L;
	/**
	 * Token written back when the unlock message was sent. It does not reflect whether the status
	 * record written afterwards succeeded.
	 */
	private static final String SOLICITACAO_SUCESSO = "SOLICITACAO_SUCESSO";
	/**
	 * Token returned for every checked failure in desbloqueiaOperador, including missing component
	 * settings, invalid date or time fields and a failed send.
	 */
	private static final String COMUNICACAO_ERRO = "COMUNICACAO_ERRO";
	/**
	 * Operation type stored in the StatusOperador record that is written after an unlock message
	 * is sent.
	 */
	private static final char TIPO_OPERACAO_DESBLOQUEIO = 'D';
		
	/**
	 * @see javax.servlet.http.HttpServlet#HttpServlet()
	 */
	public DesbloqueioUsuarioServlet() {
		super();
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// GET is handled exactly like POST, so both verbs reach the same dispatch on
		// tipoRequisicao.
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		
		String tipoRequisicao = request.getParameter("tipoRequisicao");
		System.out.println(tipoRequisicao);
		
		if(tipoRequisicao != null){
			String resposta = "";
			
			// An unrecognised tipoRequisicao falls through all three branches, and the reply is
			// then an empty body.
			if(tipoRequisicao.equals("rodape")){
				resposta = montaInfoRodape(request);
			}
			else if(tipoRequisicao.equals("pesquisarStatusOperador")){
				resposta = getStatusOperador(request);
			}
			else if(tipoRequisicao.equals("desbloquearOperador")){
				resposta = desbloqueiaOperador(request);
			}
			
			// The reply is the raw token, footer text or XML. No content type is set on this path.
			PrintWriter writer = response.getWriter();
			
			writer.print(resposta);
			
			writer.flush();
	        writer.close();			
		}
		else{
		
			String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			// The session id is carried into the page URL so the screen's later requests can
			// resolve the same session. If the parameter is absent, string concatenation appends
			// the text null.
			response.sendRedirect("/p2k/bin/flex/telaDesbloqueioOperadorPDV.html?" + ServletParametroSP.NA_IDSESSAO + "=" + sessao);
		}
		
	}
	
	/**
	 * Sends the unlock message for the operator in codigoUsuario to the component configured for
	 * numeroLoja and codigoComponente, and only then records the unlock. The configuration is
	 * fetched outside the try. A null result is turned into ExcecaoParametroInvalido by getServico
	 * inside the try, and that exception maps to COMUNICACAO_ERRO.
	 */
	private String desbloqueiaOperador(HttpServletRequest request) {
		
		String matriculaOper    = request.getParameter("codigoUsuario");
		String codigoLoja	    = request.getParameter("numeroLoja");
		String codigoComponente = request.getParameter("codigoComponente");
		String dataHoraEntrada  = request.getParameter("dataHoraAtualizacao");
		ConfComponente confComponente = getConfComponente(codigoLoja, codigoComponente);
		MensagemDesbloqueioUsuario mensagem = null ;
		
		try {
			
			// dataHoraAtualizacao must have the form dd/mm/aa hh:mi:ss. The space separates the
			// date from the time, '/' yields day, month and year, and ':' yields hour, minute and
			// second, in the order the Data and Hora constructors take them. A missing parameter,
			// a missing part or a non-numeric field raises an unchecked exception, and none of the
			// catches below handle it.
			String data = dataHoraEntrada.split(" ")[0];
			String hora = dataHoraEntrada.split(" ")[1];
		
			int dd = Integer.valueOf(data.split("/")[0]);
			int mm = Integer.valueOf(data.split("/")[1]);
			int aa = Integer.valueOf(data.split("/")[2]);

			int hh = Integer.valueOf(hora.split(":")[0]);
			int mi = Integer.valueOf(hora.split(":")[1]);
			int ss = Integer.valueOf(hora.split(":")[2]);
			
			// Range checks on the parsed numbers are done by the Data and Hora constructors. Each
			// of their checked exceptions is caught below and mapped to COMUNICACAO_ERRO.
			mensagem = new MensagemDesbloqueioUsuario(matriculaOper,new Data(dd, mm, aa,new Hora(hh, mi, ss)));
			
		    System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: pegando o controlador de mensagens");// debug
			ControladorDeMensagens controladorDeMensagens = ControladorDeMensagens.getInstanciaControladorDeMensagens();
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: controlador de mensagens--> " + controladorDeMensagens);//debug

			Servico servicoLoja = getServico(confComponente);
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: servicoLoja.getHost().getEndereco()--> " + servicoLoja.getHost().getEndereco());//debug
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: servicoLoja.getIdentificadorServico()--> " + servicoLoja.getIdentificadorServico());//debug
			
			// Envia a mensagem de desbloqueio do operador para o componente da loja
			controladorDeMensagens.enviaMensagem(mensagem,servicoLoja);
			// This runs only after enviaMensagem returns. atualizaStatusOperador drops its own
			// errors, so success is reported even when the record is not written.
			atualizaStatusOperador(request);
			
			return SOLICITACAO_SUCESSO;
			
		} catch (ExcecaoParametroInvalido e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoParametroInvalido" + e);

			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoErroInstanciacaoControlador e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoErroInstanciacaoControlador" + e);

			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoDadoInvalido e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoDadoInvalido" + e);
			
			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoDiaInvalido e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoDiaInvalido" + e);
			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoMesInvalido e) {
			
	        System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoMesInvalido" + e);

			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoAnoInvalido e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoAnoInvalido" + e);
			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoHoraInvalida e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoHoraInvalida" + e);
			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoHorasInvalida e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoHorasInvalida" + e);
			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoMinutosInvalido e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoMinutosInvalido" + e);
			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoSegundosInvalido e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoSegundosInvalido" + e);
			return COMUNICACAO_ERRO;
			
		} catch (ExcecaoErroEnvioMensagem e) {
			
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoErroEnvioMensagem" + e);
			return COMUNICACAO_ERRO;
			
		}
		
	}
	
	/**
	 * Writes a StatusOperador record that marks the operator in codigoUsuario as unlocked with
	 * type 'D', tagged with the back-office user of the current session. It parses
	 * dataHoraAtualizacao again, the same way desbloqueiaOperador does. Every exception raised
	 * inside the try is printed and then dropped.
	 */
	private void atualizaStatusOperador(HttpServletRequest request) {
		
		SessaoComponente sessaoComp               = getSessaoComponente(request);
		String dataHoraEntrada                    = request.getParameter("dataHoraAtualizacao");
		String matriculaOper              		  = request.getParameter("codigoUsuario");
		String codigoLoja						  = request.getParameter("numeroLoja");
		String codigoComponente					  = request.getParameter("codigoComponente");
		String matriculaUsuarioRetaguarda         = sessaoComp.getUsuario().getCodigo();
		StatusOperador statusOperador = null;
		
		try {
			String data = dataHoraEntrada.split(" ")[0];
			String hora = dataHoraEntrada.split(" ")[1];
		
			int dd = Integer.valueOf(data.split("/")[0]);
			int mm = Integer.valueOf(data.split("/")[1]);
			int aa = Integer.valueOf(data.split("/")[2]);

			int hh = Integer.valueOf(hora.split(":")[0]);
			int mi = Integer.valueOf(hora.split(":")[1]);
			int ss = Integer.valueOf(hora.split(":")[2]);
			
			statusOperador = new StatusOperador(matriculaOper,codigoLoja,codigoComponente,new Data(dd, mm, aa,new Hora(hh, mi, ss)),TIPO_OPERACAO_DESBLOQUEIO);
			statusOperador.setCodigoUsuarioRet(matriculaUsuarioRetaguarda);
			FabricaDALEP.getCadastroStatusOperadorPDV().atualizaStatusOperador(statusOperador);
			
		} catch (ExcecaoDiaInvalido e) {
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoDiaInvalido" + e);
		} catch (ExcecaoMesInvalido e) {
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoMesInvalido" + e);
		} catch (ExcecaoAnoInvalido e) {
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoAnoInvalido" + e);
		} catch (ExcecaoHoraInvalida e) {
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoHoraInvalida" + e);
		} catch (ExcecaoHorasInvalida e) {
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoHorasInvalida" + e);
		} catch (ExcecaoMinutosInvalido e) {
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoMinutosInvalido" + e);
		} catch (ExcecaoSegundosInvalido e) {
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: ExcecaoSegundosInvalido" + e);
		} catch (Exception e){
			System.out.println("DesbloqueioUsuarioServlet.desbloqueiaOperador:: Excecao" + e);
		}
		
	}

	/**
	 * Resolves the caller's session from the session id request parameter through the
	 * access-control client. It returns null when the session does not exist or the lookup fails.
	 */
	private SessaoComponente getSessaoComponente(HttpServletRequest request) {
		
		String            sessao       = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		SessaoComponente  sessaoComp   = null;
		
		try {
		  sessaoComp = ServletManagerSP.getParametros().getClienteControleAcesso().
		  buscaSessao(new ChaveString(sessao));
		} catch (ExcecaoObjetoInexistente e1) {
		  e1.printStackTrace();
		} catch (ExcecaoErroCAD e1) {
		  e1.printStackTrace();
		} catch (ExcecaoComunicacaoComServidor e1) {
		  e1.printStackTrace();
		}

		return sessaoComp;
	}
	
	/**
	 * Looks up the component configuration by store number and component code. Any exception is
	 * printed and becomes a null return, which getServico rejects.
	 */
	private ConfComponente getConfComponente(String numeroLoja,String codigoComponente) {
		
		ConfComponente confComponente = null;
		
		try {
			confComponente = FabricaDALGeral.getCadastroConfComponente().busca(new ChaveConfComponente(numeroLoja, codigoComponente));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return confComponente;
	}
	
	/**
	 * Handles pesquisarStatusOperador. First the operator in matriculaOper must exist, then the
	 * session's back-office user must have access. Only when both checks pass is the status list
	 * serialised to XML with XStream; otherwise the reply is one of two fixed tokens.
	 */
	private String getStatusOperador(HttpServletRequest request){
		
		String retorno = "";
		
		if(!validarOperadorInformado(request))
			retorno = "operadorNaoEncontrado";
		else if(!validarAcessoUsuarioRetaguarda(request))
			retorno = "usuarioRetaguardaNaoPossuiAcesso";
		else{
			
			List listaStatusOperador = pesquisarStatusOperador(request);
			XStream xstream = new XStream(new DomDriver());
			
			// The aliases replace Java type names in the XML output with the shorter element names
			// given here.
			xstream.alias("listaStatusOperador", List.class);
			xstream.alias("statusOperador", StatusOperador.class);
			retorno = xstream.toXML(listaStatusOperador);
		}
		
		return retorno;
	}

	/**
	 * Returns true only when the data layer confirms that the session's back-office user may
	 * access the operator in matriculaOper. Data errors give false.
	 */
	private boolean validarAcessoUsuarioRetaguarda(HttpServletRequest request) {

		boolean possuiAcesso = false;
		
		SessaoComponente sessaoComp = getSessaoComponente(request);
		
		String matriculaUsuarioRetaguarda = sessaoComp.getUsuario().getCodigo();
		String matriculaOper = request.getParameter("matriculaOper");

		
		try {
			
			possuiAcesso = FabricaDALEP.getCadastroStatusOperadorPDV().verificaUsuarioRetPossuiAcessoLojaOperador(matriculaOper, matriculaUsuarioRetaguarda);
			
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		
		return possuiAcesso;
	}

	/**
	 * Returns true only when a user record is found for matriculaOper. A record that does not
	 * exist and a data error both give false, so the caller cannot tell them apart.
	 */
	private boolean validarOperadorInformado(HttpServletRequest request) {
		
	    boolean existe = false;
		String matriculaOper = request.getParameter("matriculaOper");
		
		try {
			
			if(FabricaDALEP.getCadastroUsuario().busca(new ChaveString(matriculaOper)) != null)
				existe = true;
			
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		
		return existe;
	}

	/**
	 * Fetches the status rows for the operator in matriculaOper, filtered by the session's
	 * back-office user. It returns null after printing any caught data or number-format error.
	 */
	private List pesquisarStatusOperador(HttpServletRequest request) {
		
		SessaoComponente sessaoComp               = getSessaoComponente(request);
		String matriculaOper              		  = request.getParameter("matriculaOper");
		String matriculaUsuarioRetaguarda         = sessaoComp.getUsuario().getCodigo();
		
		try {
			
			return (List)FabricaDALEP.getCadastroStatusOperadorPDV().buscaStatusOperador(matriculaOper,matriculaUsuarioRetaguarda);
		} catch (ExcecaoErroCAD e) {
			
			e.printStackTrace();
		} catch (ExcecaoObjetoInexistente e) {
			
			e.printStackTrace();
		} catch (NumberFormatException e) {
			
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Builds the footer as company name, " - ", user name; for example, company X and user Y give
	 * "X - Y". Any exception, including one caused by a missing session or configuration, yields
	 * an empty string.
	 */
	private String montaInfoRodape(HttpServletRequest request){
		
		String result = "";
		
		try{
			
			SessaoComponente sessaoComp =  getSessaoComponente(request);
			
			ConfSpServers conf = ServletManagerSP.
					getParametros().
					getClienteConfComponente().
					buscaConfSP(sessaoComp);
			
			StringBuffer s = new StringBuffer();
			s.append(conf.getNomeEmpresa()).append(" - ");
			s.append(sessaoComp.getUsuario().getNome());
			
			return s.toString();
		}
		catch(Exception e){
			return result;
		}
		
	}
	
	/**
	 * Builds the address of the store component from its communication settings. Missing
	 * configuration or missing communication settings throw ExcecaoParametroInvalido, and its text
	 * ends in null only when the configuration itself is null. If the Servico constructor fails,
	 * the error is printed and the method returns null.
	 */
	private Servico getServico(ConfComponente confComponente) throws ExcecaoParametroInvalido  {

		Servico servico = null;
		
		if(confComponente != null && confComponente.getConfComunicacao() != null) {
			String endereco = "";
			String porta    = "";

			endereco = confComponente.getConfComunicacao().getNomeComponente();
			// The port number is turned into decimal text by concatenation; for example, port 5000
			// becomes "5000".
			porta    = "" + confComponente.getConfComunicacao().getPortaComponente();
			
			try {
				servico = new Servico(new Host(endereco),porta);
			} catch (ExcecaoParametroInvalido e) {
				e.printStackTrace();
			}
		} 
		else throw new ExcecaoParametroInvalido("CN001",
			    								"IP/Porta PDV=" +
			    								(confComponente == null ? "null" : ""));

		return servico;
	}
}
