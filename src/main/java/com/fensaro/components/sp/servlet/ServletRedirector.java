/*
 * Serves an HTML frameset page. executar reads the session id, menu option and local IP from the
 * request, and looks up the user and company name through ServletManagerSP's parameters. It then
 * writes two frames: the configured url on top and BarraStatusSPServlet in a bottom row, both with
 * the same URL-encoded query string. titulo and url start empty and change only through their
 * setters. lerParametrosConfig separately reads a key from config.properties in the P2K_HOME
 * directory, which it finds by running an OS command that lists environment variables.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletRedirector extends ServletSP
{
	private static final long serialVersionUID = 1L;

	private String titulo = "";
	private String url = "";
    
	 /**
	  * Opens config.properties on every call and returns the value for key. A missing key gives
	  * null; any exception, such as a missing file, prints its trace and also gives null.
	  */
	 public String lerParametrosConfig(String key) {
	        try {
	            String caminhoP2K = getCaminhoP2K();
	            Properties processadores = new Properties();
	            System.out.println("caminho properties--> " + caminhoP2K+"\\config.properties");
	            FileInputStream fis = new FileInputStream(caminhoP2K + "/config.properties" );
	            processadores.load(fis);
	            return processadores.getProperty(key);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return null;
	    }
	    
	    /**
	     * Static, so it is shared by all instances. A null lookup leaves it null, and the next
	     * call runs the command again; the value returned for an unknown OS is cached.
	     */
	    public static String caminhoP2K;
	    public static final String P2K_HOME = "P2K_HOME";
	    
	    private String getCaminhoP2K() {
	        if (caminhoP2K == null) {
	            caminhoP2K = getEnvironmentVariables(P2K_HOME);
	        }
	        return caminhoP2K;
	    }
	    
	    /**
	     * The os.name checks are tried in order and the first match picks the listing command.
	     * When none match, nothing is run and the method returns early.
	     */
	    private String getEnvironmentVariables(String propertyName) {
	        Properties _env = new Properties();
	        try {
	            String os = System.getProperty("os.name").toLowerCase();
	            System.out.println("Platform is "+os+".");
	            Process p = null;
	            if ( os.indexOf( "windows 9" ) > -1 ) {
	                p = Runtime.getRuntime().exec( "command.com /c set" );
	            } else if ( os.indexOf( "unix" ) > -1 ) {
	                p = Runtime.getRuntime().exec( "/bin/env" );
	            } else if ( ( os.indexOf( "nt" ) > -1 )
	                    || ( os.indexOf( "windows 2000" ) > -1 )
	                    || ( os.indexOf( "windows xp" ) > -1 )
	                    || ( os.indexOf( "windows 2003" ) > -1 )
	                    ) {
	                p = Runtime.getRuntime().exec( "cmd.exe /c set" );
	            } else if ( ( os.indexOf( "linux" ) > -1 )
	                    ||  (os.indexOf("mac os x") > -1 ) ){
	                p = Runtime.getRuntime().exec( "/usr/bin/env" );
	            }
	            
	            if (p == null) {
	                System.out.println("Sistema Operacional Desconhecido");
	                return "";
	            }
	            BufferedReader br = new BufferedReader( new InputStreamReader( p.getInputStream() ) );
	            String line = null;
	            while ( ( line = br.readLine() ) != null) {
	                // Splits at the first '=', so A=b=c stores key A with value b=c. Lines without
	                // '=' are skipped, and a repeated key keeps its last value.
	                int idx = line.indexOf( '=' );
	                if ( idx > -1) {
	                    String key = line.substring( 0, idx );
	                    String value = line.substring( idx + 1 );
	                    _env.setProperty( key, value );
	                }
	            }
	        }catch ( IOException e) {
	            System.out.println(e);
	        }
	        return _env.getProperty(propertyName);        
	    }

	    // Encodes a value for use inside a frame URL query string.
	    private static String encode(String value) throws UnsupportedEncodingException
	    {
	        // ISO-8859-1 matches the charset the page declares. For example, "A B&C" becomes
	        // A+B%26C, so spaces and ampersands cannot break the query string.
	        return URLEncoder.encode(value, "ISO-8859-1");
	    }

	    public void executar( HttpServletRequest request, HttpServletResponse response )
	    {
	        CSIDebug.println("ServletRedirector::executar -> inicio");
	        String html = "";
	        try
	        {

	            // Every parameter read here is trimmed below, so a missing one throws a
	            // NullPointerException. The outer catch absorbs it and no page is written.
	            String ip = request.getParameter("ipLocal");

	            String opcaoMenu = request.getParameter("OPCAO_MENU");
	            String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

	            // The session found for idSessao supplies both the user and the configuration that
	            // holds the company name.
	            SessaoComponente sessaoComponente = (ServletManagerSP.getParametros().getClienteControleAcesso()).buscaSessao(new ChaveString(idSessao));
	            Usuario usuario = sessaoComponente.getUsuario();
	            String nomeEmpresa = ServletManagerSP.getParametros().getClienteConfComponente().buscaConfSP(sessaoComponente).getNomeEmpresa();

	            // This debug line logs the raw values without encoding, unlike the frame markup
	            // built below.
	            CSIDebug.println("ServletRedirector::executar -> URL do Action Tesouraria=  <frame src=\"/" + getUrl() + "?idSessao=" + idSessao.trim() +
	                    "&NOME_EMPRESA=" + nomeEmpresa.trim() +
	                    "&CODIGO_USUARIO=" + usuario.getCodigo().trim() +
	                    "&USUARIO=" + usuario.getNome().trim() +
	                    "&OPCAO_MENU=" + opcaoMenu.trim() +
	                    "&NA_BROWSER=IE" +
	                    "&ipLocal=" + ip.trim() +
	            "\" &name=\"up\" NORESIZE frameborder=\"NO\" scrolling=\"NO\" marginwidth=\"0\">"+"\n");

	            response.setContentType("text/html");
	            CSIDebug.println("ServletRedirector::executar -> gera html do frame.");

	            html = html + "<html>"+"\n";
	            html = html + "<head>"+"\n";
	            html = html + "<title>"+getTitulo()+"</title>"+"\n";
	            html = html + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"+"\n";
	            html = html + "</head>"+"\n";
	            // rows gives the status bar a fixed 50-pixel bottom row and the first frame all
	            // remaining height.
	            html = html + "\t<frameset rows=\"*, 50\" border=\"0\" frameborder=\"0\" bordercolor=\"#CECECE\" marginwidth=\"0\">"+"\n";
	            // With url still at its empty default, the src becomes /?idSessao=..., so a url
	            // has to be set for this frame to reach a specific page.
	            html = html + "\t\t<frame src=\"/" + getUrl() + "?idSessao=" + encode(idSessao.trim()) +
	            "&NOME_EMPRESA=" + encode(nomeEmpresa.trim()) +
	            "&CODIGO_USUARIO=" + encode(usuario.getCodigo().trim()) +
	            "&USUARIO=" + encode(usuario.getNome().trim()) +
	            "&OPCAO_MENU=" + encode(opcaoMenu.trim()) +
	            "&NA_BROWSER=IE" +
	            "&ipLocal=" + encode(ip.trim()) +
	            "\" name=\"up\" NORESIZE frameborder=\"NO\" scrolling=\"NO\" marginwidth=\"0\">"+"\n";
	            // The status bar frame gets the same seven query parameters as the top frame, with
	            // NA_BROWSER fixed to IE in both.
	            html = html + "\t\t<frame src=\"/servlets/com.fensaro.components.sp.servlet.util.BarraStatusSPServlet?idSessao=" + encode(idSessao.trim()) +
	            "&NOME_EMPRESA=" + encode(nomeEmpresa.trim()) +
	            "&CODIGO_USUARIO=" + encode(usuario.getCodigo().trim()) +
	            "&USUARIO=" + encode(usuario.getNome().trim()) +
	            "&OPCAO_MENU=" + encode(opcaoMenu.trim()) +
	            "&NA_BROWSER=IE" +
	            "&ipLocal=" + encode(ip.trim()) +
	            "\" name=\"barra\" NORESIZE frameborder=\"NO\" scrolling=\"NO\" marginwidth=\"0\">"+"\n";
	            html = html + "\t</frameset>"+"\n";
	            html = html + "    <noframes>"+"\n";
	            html = html + "\t\tNo Suporta Frame!"+"\n";
	            html = html + "    </noframes>"+"\n";
	            html = html + "</frameset>"+"\n";
	            html = html + "</html>"+"\n";

	            // The whole page is built in memory and written in one println, only after every
	            // lookup and encoding has succeeded.
	            response.getWriter().println(html);
	        }
	        catch(Exception e)
	        {
	            // Errors are only logged: the response body stays empty and no error status is
	            // set.
	            e.printStackTrace();
	            CSIDebug.println(e);
	        }
	    }

	    public String getTitulo()
	    {
	        return titulo;
	    }

	    public void setTitulo(String titulo)
	    {
	        this.titulo = titulo;
	    }

	    public String getUrl()
	    {
	        return url;
	    }

	    public void setUrl(String url)
	    {
	        this.url = url;
	    }
}
