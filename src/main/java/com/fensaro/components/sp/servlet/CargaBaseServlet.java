/*
 * Serves a base-load request screen and the small text answers it asks for. With no tipoRequisicao
 * parameter it redirects to the HTML screen and carries the session id along. Otherwise the answer
 * is chosen by that parameter. "lojas" returns the session user's stores as XStream XML.
 * "gerarCarga" reads chosen stores back from that same XML plus a string of letter codes, then
 * sends a load request over TCP/IP to a host and port read from general parameters. "rodape"
 * returns the company and user names. The two static Class fields are filled lazily and shared by
 * the XML writing and reading so both sides use identical aliases.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.estruturaEmpresa.InfoLoja;
import com.fensaro.info.mensagens.MensagemSolicitacaoCargaDeBaseEpSp;
import com.fensaro.info.mensagens.RespostaSolicitacaoCargaDeBaseEpSp;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CargaBaseServlet extends HttpServlet
{
	
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until the first XML use in getLojas or selecionaLojasRequest, then holds the
     * loaded class for later requests.
     */
    static Class classeList;
    static Class classeInfoLoja;

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // GET is answered exactly like POST, so the screen may call either way.
        doPost(request, response);
    }
    
    public void doPost(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException
    {
        // A missing tipoRequisicao means the screen page itself is wanted, handled in the else
        // branch below.
        String tipoRequisicao = request.getParameter("tipoRequisicao");

        if (tipoRequisicao != null)
        {
            // Empty string is the body for an unknown tipoRequisicao, a load with no error text,
            // or an ExcecaoLocal.
            String resp = "";

            if (tipoRequisicao.equals("lojas"))
            {
                resp = getLojas(request);
            }
            else if (tipoRequisicao.equals("gerarCarga"))
            {
                // The screen posts back infoLoja elements in the same form the "lojas" answer
                // produced; only their codes are sent on.
                String[] lojas = selecionaLojasRequest(request);
                // Is null when no "cadastros" parameter was sent, and that null goes into the
                // message unchanged.
                int[] cadastros = defineCodigoCadastros(request);

                try
                {
                    MensagemSolicitacaoCargaDeBaseEpSp carga =
                    new MensagemSolicitacaoCargaDeBaseEpSp(lojas,
                                                           cadastros,
                                                           true);

                    // Host and port are read again from the general parameters on every load
                    // request.
                    String host 
                    	= ParametrosGerais
                    			.getDescricao("CONS_IP_EP");
                    String porta 
                    	= ParametrosGerais
                    			.getDescricao("CONS_EP_PORTA");

                    Servico servico = new Servico(new Host(host), porta);
                    // The reply is cast to the load response type; only its error text, when
                    // present, becomes the HTTP body.
                    RespostaSolicitacaoCargaDeBaseEpSp resposta =
                        (RespostaSolicitacaoCargaDeBaseEpSp) ControladorDeMensagens.enviaMensagemImediata(carga,
                            		servico, "TCP/IP");
                    if (resposta.getMensagemErro() != null)
                    {
                        resp = resposta.getMensagemErro();
                    }
                }
                catch (ExcecaoLocal e)
                {
                }
            }
            else if (tipoRequisicao.equals("rodape"))
            {
                resp = montaInfoRodape(request);
            }

            // The writer is closed after each text answer, ending the response.
            PrintWriter out = response.getWriter();
            out.print(resp);
            out.flush();
            out.close();
        }
        else
        {
            String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

            String caminho = "/p2k/bin/flex/telaSolicitacaoCarga.html?";

            // The session id rides as a query parameter so the screen can send it back on its own
            // requests.
            caminho += ServletParametroSP.NA_IDSESSAO + "=" + sessao;

            // encodeRedirectURL lets the container add its own session tracking to the URL when
            // cookies are not in use.
            response.sendRedirect(response.encodeRedirectURL(caminho));
        }
    }

    // Converte cada letra do parametro "cadastros" no codigo de carga correspondente
    private int[] defineCodigoCadastros(HttpServletRequest request)
    {
    	// Letters map position by position: "CE" yields {150, 155}; a letter outside the switch
    	// leaves 0 in its slot because new int arrays start zeroed, so the output length always
    	// equals the input length.
    	if(request.getParameter("cadastros") != null)
    	{
	        char[] codigos = (request.getParameter("cadastros")).toCharArray();
	        int[] codigosCadastros = new int[codigos.length];
	
	        for (int i = 0; i < codigos.length; i++)
	        {
	            switch (codigos[i])
	            {
	            case 'C': 
	                codigosCadastros[i] = 150;
	                break;
	
	            case 'D': 
	                codigosCadastros[i] = 161;
	                break;
	
	            case 'E': 
	                codigosCadastros[i] = 155;
	                break;
	
	            case 'G': 
	                codigosCadastros[i] = 158;
	                break;
	
	            case 'U': 
	                codigosCadastros[i] = 5;
	                break;
	
	            case 'V': 
	                codigosCadastros[i] = 159;
	                break;
	            }
	        }
	        return codigosCadastros;
    	}
    	else
    		return null;
    }

    private String getLojas(HttpServletRequest request)
    {
        // Any exception in the lookup, serialization or session handling below turns into an empty
        // string answer.
        String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

        try
        {
            SessaoComponente info = ServletManagerSP.getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
            List listaLojas =
            	FabricaDALGeral
                    .getCadastroLojas()
                    .buscaLojasUsuario(
                            info.getUsuario().getChaveString());
            XStream parse = new XStream(new DomDriver());
            // These aliases must match the ones in selecionaLojasRequest, or the XML the screen
            // posts back cannot be read.
            parse.alias("lojas", classeList == null ? (classeList = CargaBaseServlet.carregarClasse("java.util.List")) : classeList);
            parse.alias("infoLoja", classeInfoLoja == null ? (classeInfoLoja = CargaBaseServlet.carregarClasse("com.fensaro.info.estruturaEmpresa.InfoLoja")) : classeInfoLoja);
            return parse.toXML(listaLojas);
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Returns only each store's code, in the order the XML lists them.
     */
    private String[] selecionaLojasRequest(HttpServletRequest request)
    {
        XStream parse = new XStream(new DomDriver());
        parse.alias("lojas", classeList == null ? (classeList = CargaBaseServlet.carregarClasse("java.util.List")) : classeList);
        parse.alias("infoLoja",
                classeInfoLoja == null
                        ? (classeInfoLoja =
                                CargaBaseServlet
                                        .carregarClasse("com.fensaro.info.estruturaEmpresa.InfoLoja"))
                        : classeInfoLoja);
        String xml = request.getParameter("lojas");
        java.util.List listaLojas =
            (java.util.List) parse.fromXML("<lojas> " + xml + " </lojas>");
        String[] lojas = new String[listaLojas.size()];
        Iterator itLoja = listaLojas.iterator();
        for (int i = 0; i < lojas.length; i++)
        {
            InfoLoja loja = (InfoLoja) itLoja.next();
            lojas[i] = loja.getCodigo();
        }
        return lojas;
    }
    private String montaInfoRodape(HttpServletRequest request)
    {
        // Any exception while finding the session or configuration yields an empty footer.
        String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        try
        {
            SessaoComponente sessaoComponente = ServletManagerSP.getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
            ConfSpServers conf = ServletManagerSP.getParametros().getClienteConfComponente().buscaConfSP(sessaoComponente);
            StringBuffer buffer = new StringBuffer();
            buffer.append(conf.getNomeEmpresa());
            buffer.append(" - ");
            buffer.append(sessaoComponente.getUsuario().getNome());
            // Footer reads as company name, a dash, then the user's name, e.g. "Empresa - Maria".
            return buffer.toString();

        }
        catch (Exception e)
        {
            return "";
        }
    }
    
	// Carrega a classe pelo nome, guardada nos campos estaticos acima
	static Class carregarClasse(String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch (ClassNotFoundException cnfe) {
			// The checked exception is rethrown as an error so the lazy field assignments can call
			// this inside an expression without a try block.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
