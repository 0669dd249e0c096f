package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.comm.interfacesMainServer.ClienteGeradorConsulta;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
	
	private int numMaxDias = 0;
	private SpConsultaDados spConsultaDados;
	static ParametrosClient parametros;

	
	private static final int QTD_MSGS_COMUNS = 45;
	
	private static final String 
		CODIGO_TITULO_TELA_MSG	= "MSG",
		CODIGO_MSG_ERRO_BD 		= "MSG_ERRO_005",

		CODIGO_MSG_CHAVE_INEXISTENTE = "MSG_ERRO_008",
		CODIGO_MSG_CHAVE_JA_EXISTENTE = "MSG_ERRO_009",
		CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007",
		CODIGO_MSG_ERRO_INIC_TELA = "MSG_ERRO_010",
		CODIGO_MSG_ERRO_TITULO_JANELA = "MSG_ERRO_001",
		
		CODIGO_LA_BO_INCLUI = "MSG_BT_06",
		CODIGO_LA_BO_ALTERA = "MSG_BT_08",
		CODIGO_LA_BO_EXCLUI = "MSG_BT_07",
		CODIGO_LA_BO_LIMPA = "MSG_BT_09",
		
		
	//	TRATAMENTO DE PERGUNTAS
		CODIGO_LA_BO_CANCELA		= "MSG_BT_99",
		CODIGO_LA_BO_OK 			= "MSG_BT_01",
		CODIGO_LA_BO_SAIR			= "MSG_BT_03",
		CODIGO_LA_BO_SIM 			= "MSG_BT_04",
		CODIGO_LA_BO_NAO			= "MSG_BT_05",
		
		CODIGO_MSG_CONF_TITULO_JANELA = "MSG_CONFIRMACAO_001",
		CODIGO_MSG_CONF_INCLUI 		= "MSG_CONFIRMACAO_002", //OPER INCLUSAO CONCLUIDA
		CODIGO_MSG_CONF_EXCLUI 		= "MSG_CONFIRMACAO_004",
		CODIGO_MSG_CONF_ALTERA 		= "MSG_CONFIRMACAO_003",
		
		CODIGO_MSG_PERG_CANCELA 	= "MSG_PERGUNTA_002",
		CODIGO_MSG_PERG_SAIR		= "MSG_PERGUNTA_003",
		CODIGO_MSG_PERG_TITULO_JANELA = "MSG_PERGUNTA_001",
		
		CODIGO_MSG_ERRO_DIA_SEGUINTE = "MSG_ERRO_022",
		CODIGO_MSG_LA_ATU_DIA_SEG 	 = "LA_CHECK_ATU_DIA_SEG",
		
		//MENSAGENS DE ERRO DIVERSAS 
		CODIGO_MSG_ERRO_CADASTRO_INV = "MSG_ERRO_011", 

		CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012", 
		CODIGO_MSG_ERRO_EVE_INEXIST = "MSG_ERRO_013", 

		//		Mensagens de Erro
		CODIGO_MSG_ERRO_REG_EXC_OP 	= "MSG_ERRO_014", 
		CODIGO_MSG_ERRO_CHAVE_INC_OP	= "MSG_ERRO_015",
		CODIGO_MSG_ERRO_INT_REF 		= "MSG_ERRO_016", 
		CODIGO_MSG_ERRO_CAD_FATAL 		= "MSG_ERRO_017",
		CODIGO_MSG_ERRO_IGNORADO 		= "MSG_ERRO_018",
		CODIGO_MSG_ERRO_VERSAO			= "MSG_ERRO_VERSAO", 
		CODIGO_MSG_ERRO_EXCLUSAO		= "MSG_ERRO_EXCLUSAO", 
		
		MSG_DESC_ERRO = "MSG_DESC_ERRO", 
		
		CODIGO_TC_NOVO = "TECLA_CAD_NOVO",
		CODIGO_TC_ACESSO = "TECLA_CAD_ACESSO",
		CODIGO_TC_INCLUI = "TECLA_CAD_INCLUI",
		CODIGO_TC_EXCLUI = "TECLA_CAD_EXCLUI",
		CODIGO_TC_ALTERA = "TECLA_CAD_ALTERA",
		CODIGO_TC_LIMPA = "TECLA_CAD_LIMPA",
		CODIGO_TC_CANCELA = "TECLA_CAD_CANCELA",
		
		INC_OK = "INC_OK",
		ALT_OK = "ALT_OK",
		EXC_OK = "EXC_OK",

		MSG_OBJ_INEXISTENTE = "MSG_OBJ_INEXISTENTE",


		//TELAS DE BROWSE
		BROWSE_TITLE = "BROWSE_TITLE",
		BROWSE_SELECT = "BROWSE_SELECT",
		BROWSE_CANCEL = "BROWSE_CANCEL",
		
		//Fim paginas de Browse
		BOTAO_BUSCA = "LA_BOTAO_BUSCA",
		BOTAO_NOVO = "LA_BOTAO_NOVO",
		BOTAO_IMEDIATO = "LA_BOTAO_IMEDIATO";



	private static ConfSpServers confSP = null;

	private static final String  ERRO_OPERACAO_NAO_REALIZADA = "ERRO_OPERACAO_NAO_REALIZADA";
	
	private static final String CODIGO_MSG_CONF_ALTERACAO = "MSG_CONFIRMACAO_005";

	private static final String MSG_PARAMETRO_FALTANDO = "SRV_002";

	private SpGeradorConsultaR geradorConsultaR;

	private ClienteGeradorConsulta cliConsDataAntiga;
	

	//Constantes para data antiga

	private static final String CONS_IP_DATA_ANTIGA            = "CONS_IP_DATA_ANTIGA";
	private static final String CONS_NOME_DATA_ANTIGA	         = "CONS_NOME_DATA_ANTIGA";
	private static final String CONS_NUM_MAX_DIAS              = "CONS_NUM_MAX_DIAS";
	private static final String CONS_PORTA_DATA_ANTIGA         = "CONS_PORTA_DATA_ANTIGA";

	private static final String IP_DATA_ANTIGA_DEF   = "127.0.0.1";
	private static final String NOME_DATA_ANTIGA_DEF = "server1";
	private static final int NUM_MAX_DIAS_DEF        = 180;
	

	/**
	 * Instantiates a new servlet manager s p.
	 * 
	 * @throws ExcecaoServlet
	 *           the excecao servlet
	 */

	private ServletManagerSP() throws ExcecaoServlet {
		super();

		CSIDebug.println("ServletManagerSP::CONSTRUTOR():: [INICIO]");
		System.currentTimeMillis();
		try {
			String 
			ipServidorSP 			= ParametrosGerais.getDescricao( "CONS_IP_SERVIDOR_SP"      ), 
			portaServidorSP 	= ParametrosGerais.getDescricao( "CONS_PORTA_SPSERVER"      ), 
			nomeServidorSP 		= ParametrosGerais.getDescricao( "CONS_NOME_SERVIDOR_SP"    ), 

			ipServidorCTE 			= ParametrosGerais.getDescricao( "CONS_IP_SERVIDOR_CONSTANTES"      ), 
			portaServidorCTE 	= ParametrosGerais.getDescricao( "CONS_PORTA_SERVIDOR_CONSTANTES"   ), 
			nomeServidorCTE 	= ParametrosGerais.getDescricao( "CONS_NOME_SERVIDOR_CONSTANTES"    ),

			ipServidorAcesso 			= ParametrosGerais.getDescricao( "CONS_IP_SERVIDOR__CONTROLE_ACESSO"      ), 
			portaServidorAcesso 	= ParametrosGerais.getDescricao( "CONS_PORTA_SERVIDOR_CONTROLE_ACESSO"      ), 
			nomeServidorAcesso 	= ParametrosGerais.getDescricao( "CONS_NOME_SERVIDOR_CONTROLE_ACESSO"      )			;

			
			CSIDebug.println("ServletManagerSP -> construtor ->Parametros=" + parametros + " Inicializando servicos RMI do ParametrosClient");
			// The client is static and created only once; later instances reuse it until a failure
			// clears it.
			if (parametros == null) {
				parametros = new ParametrosClient(
						new ServidorRMI(ipServidorSP, 			portaServidorSP, 			nomeServidorSP			),
						new ServidorRMI(ipServidorCTE, 			portaServidorCTE,			nomeServidorCTE			), 
						new ServidorRMI(ipServidorAcesso, 	portaServidorAcesso, 	nomeServidorAcesso	));
			}
			
			CSIDebug.println("ServletManagerSP -> construtor ->confSP=" + confSP);
			// Also static and fetched only once through the shared client, so it needs that client
			// to exist first.
			if (confSP == null) {
				confSP = getParametros().getClienteServicosGerais().getConfiguracaoSPServer();
			}
			CSIDebug.println("ServletManagerSP -> construtor ->confSP=" + confSP);			
			
			MensagensPorArquivo mp = new MensagensPorArquivo("SPGeradorConsultaRelacional");
			mp.getConstante( "CONS_IP_GERADOR_CONSULTA_R"			).getDescricao();
			mp.getConstante( "CONS_PORTA_GERADOR_CONSULTA_R"		).getDescricao();
			mp.getConstante( "CONS_NOME_GERADOR_CONSULTA_R"			).getDescricao();

			// A failure here is logged and swallowed, leaving the generator unset; construction
			// still goes on to the data lookup and the old-date settings.
			try {
				setGeradorConsultaR(SpGeradorConsultaR.getMyInstance(confSP));
			}
			catch(Throwable t) {
				CSIDebug.println("********************************************************************************ServletManagerSP::Servidor Gerador de Consulta Relacional nao pode ser iniciado !");
				CSIDebug.println(t);
				CSIDebug.println("********************************************************************************");
			}
			
			spConsultaDados = SpConsultaDados.getMyInstance();
			
		} catch (ExcecaoArquivoInvalido erro) {
			throw new ExcecaoServlet(erro, erro.getCodigo());
		} catch (ExcecaoComunicacaoComServidor erro) {
			String codigo = erro.getCodigo();
			String complemento = erro.getComplemento();
			
			// Clearing the shared client on communication failure makes the next construction
			// rebuild it from the three configured servers instead of reusing one that may not
			// reach them.
			parametros = null;
			throw new ExcecaoServlet(null, codigo, complemento, erro.toString());
		} catch (ExcecaoObjetoInexistente erro) {
			String codigo = erro.getCodigo();
			String complemento = erro.getComplemento();
			
			// Cleared for the same reason as on a communication failure, so a later attempt builds
			// a fresh client.
			parametros = null;
			throw new ExcecaoServlet(null, codigo, complemento, erro.toString());
		} catch (ExcecaoLocal erro) {
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro, erro.getCodigo());
		}
		CSIDebug.println("ServletManagerSP [Carregando constantes do ServletParametrosSP...]");
		
		// Runs only when the first block finished without one of the caught exceptions, so it
		// relies on the shared client and settings built above.
		ServletParametroSP.carregaConstantes();
		
    //Carregando constantes para pagamento direto para data antiga
    String host = null;
    int porta = 0;
    String nomeExterno = null;


		CSIDebug.println("ServletManagerSP::VAI CARREGAR CONSTANTES DE SALDO FINANCEIRO PARA DATA ANTIGA");

    try {
        host       = ParametrosGerais.getConstante(CONS_IP_DATA_ANTIGA).getDescricao();
        porta      = Integer.parseInt(ParametrosGerais.getConstante(CONS_PORTA_DATA_ANTIGA).getDescricao());
        nomeExterno = ParametrosGerais.getConstante(CONS_NOME_DATA_ANTIGA).getDescricao();

        CSIDebug.println("ServletManagerSP::CONSTANTES DE SALDO FINANCEIRO PARA DATA ANTIGA CARREGADAS");

    } catch(Throwable e) {
        CSIDebug.println("ServletManagerSP::EXCECAO CARREGANDO CONSTANTES DE SALDO FINANCEIRO PARA DATA ANTIGA, VAI ASSUMIR VALORES DEFAULT");

        host       = IP_DATA_ANTIGA_DEF;
        // The default port is a literal here, while host and name come from the named defaults.
        porta      = 5000;
        nomeExterno = NOME_DATA_ANTIGA_DEF;
    }

		CSIDebug.println(
			  "ServletManagerSP::CONSTANTES DE SALDO FINANCEIRO PARA DATA ANTIGA: " + 
			  "host = " + host    + "," +  
			  "porta = " + porta	  + "," + 
			  "nome externo = " + nomeExterno
			);


		CSIDebug.println("ServletManagerSP::VAI CARREGAR LIMITE DE DIAS DE SALDO FINANCEIRO PARA DATA ANTIGA");
    try {
        // A missing or non-numeric limit falls back to 180 days; nothing here checks that a
        // configured value is positive.
        numMaxDias = Integer.parseInt(ParametrosGerais.getConstante(CONS_NUM_MAX_DIAS).getDescricao());

        CSIDebug.println("ServletManagerSP::LIMITE DE DIAS DE SALDO FINANCEIRO PARA DATA ANTIGA CARREGADO");

    } catch(Throwable e) {
        CSIDebug.println("ServletManagerSP::EXCECAO CARREGANDO LIMITE DE DIAS DE SALDO FINANCEIRO PARA DATA ANTIGA, VAI ASSUMIR VALOR DEFAULT");

        numMaxDias = NUM_MAX_DIAS_DEF;
    }

		CSIDebug.println(
			  "ServletManagerSP::LIMITE DE DIAS DE SALDO FINANCEIRO PARA DATA ANTIGA: " +numMaxDias
			);


		CSIDebug.println("ServletManagerSP::Vai instanciar cliente do relatorio de saldo financeiro");
    // Always built from either the configured values or the full set of defaults, so host, port
    // and name are never left null or zero.
    cliConsDataAntiga = new ClienteGeradorConsulta(host, porta, nomeExterno);
		CSIDebug.println("ServletManagerSP::CONSTRUTOR::[FIM]");
		
	}
	
	
	/**
	 * Builds the login page, or a notice page when the request marks a return to login, and writes
	 * it to the response. Errors become an error page instead of propagating.
	 */
	public void carregaLogin(
			HttpServletRequest request,
			HttpServletResponse response) {

		// The local address is echoed into the page, so it is escaped first; it stays null when
		// the parameter is absent.
		String ip = escapaHtml(request.getParameter("ipLocal"));

		String isRetornando = request.getParameter("NA_RETORNANDO_LOGIN");
		String textoPagina = "";
		String[] msgsErro = null;
		
		ExcecaoLocal excecaoOriginal = null;
		boolean clearFrames[] = { false, false };
		
		Throwable erroThrowable = null;
		
		try {
			
          // The return flag only matters by being present; any value, even an empty one, selects
          // the notice page.
          if (isRetornando == null) {
              textoPagina = MontadorTemplate.montarTemplateLogin(ip );
          } else {

              String msgs[] = new String[3];
              // The notice text comes from the request and goes into the page, so it is escaped;
              // the two other slots are filled with empty strings.
              msgs[0] = escapaHtml(request.getParameter("NA_MENSAGEM_AVISO"));
              msgs[1] = "";
              msgs[2] = "";

              textoPagina = MontadorTemplate.montarTemplateChamaPaginaAvisoLogin(parametros, msgs, ip);
          }			
			
			
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			// Keeps the code, complement and details so the error page can show them; this path
			// wins over a generic throwable.
			msgsErro = new String[]{erro.getCodigoInterno(), erro.getComplemento(), criarDetalhes(erro)};
		} 
		catch (Throwable erro) {
			erroThrowable = erro;
		}

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, null);
		}else if (erroThrowable != null) {  
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, null);
		}
		
		// Write failures are only logged, since the response can no longer carry an error page.
		try {
			this.saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManager -> carregaLogin -> IOException = não conseguiu escrever a págian de login no servlet");
			e.printStackTrace();
		}

    }

	/**
	 * Escapes the five HTML-special characters so request text can be placed in markup or quoted
	 * attributes. Returns null for null and leaves other characters as they are. For example,
	 * a<b"c becomes a&lt;b&quot;c.
	 */
	private static String escapaHtml(String texto) {
		if (texto == null) {
			return null;
		}
		// The output is at least as long as the input, so its length is a lower bound for the
		// buffer.
		StringBuilder sb = new StringBuilder(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
				// The ampersand is replaced only in the input and never in an inserted entity, so
				// nothing gets escaped twice.
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	


	
}
