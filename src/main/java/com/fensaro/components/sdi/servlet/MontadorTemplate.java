package com.fensaro.components.sdi.servlet;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClientSDI;
import com.fensaro.components.sdi.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.Enumeration;

public class MontadorTemplate {
    
    private static final String TITULO_BROWSER_MERCADOLOGICO = "TITULO_BROWSER_MERCADOLOGICO";
    private static final String LA_BUSCA_MERC_POR_DESC = "LA_BUSCA_MERC_POR_DESC";
    private static final String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
    private static final String LA_DESC_COMP_PROD = "LA_DESC_COMP_PROD";
    private static final String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
    
    
    private static final int larguraCaractereIE = 9;
    private static final int larguraCaractereNS = 10;
    
    
    
    /** Cache dos parametros do sistema (ServletP2k) */
    private ServletParametroSDI servletParametro;
    
    private String MSG_ARQUIVO_INEXISTENTE;
    private String MSG_ERRO_DESCONHECIDO;
    private String MSG_SESSAO_INEXISTENTE;
    private String MSG_ERRO_SISTEMA;
    private String MSG_ERRO_INTERNACIONALIZACAO;
    
    /** Constructor.
     */
    public MontadorTemplate(ServletParametroSDI servletParametro) {
        this.servletParametro = servletParametro;
    }
    
    // converte os caracteres especiais do texto em entidades HTML
    private static String escaparHtml(String valor) {
        if (valor == null) {
            return null;
        }
        // The input length is only the starting capacity. The buffer grows as entities are added,
        // for example "a<b" (3 characters) becomes "a&lt;b" (6 characters).
        StringBuffer saida = new StringBuffer(valor.length());
        for (int i = 0; i < valor.length(); i++) {
            char c = valor.charAt(i);
            // A single pass over the original characters means an "&" produced by a replacement is
            // never seen again, so there is no double escaping. For example, "x & 'y'" becomes "x
            // &amp; &#39;y&#39;".
            switch (c) {
                case '&': saida.append("&amp;"); break;
                case '<': saida.append("&lt;"); break;
                case '>': saida.append("&gt;"); break;
                case '"': saida.append("&quot;"); break;
                case '\'': saida.append("&#39;"); break;
                default: saida.append(c);
            }
        }
        return saida.toString();
    }
    
    // PARA IE
    private StringBuffer criarParamGeralIE(String nomeCampo, String valor) throws ExcecaoServlet{
        StringBuffer paramIE = new StringBuffer();
        paramIE.append("<PARAM NAME=\"");
        paramIE.append(nomeCampo);
        paramIE.append("\" VALUE=\"");
        paramIE.append(valor);
        paramIE.append("\">\n");
        return paramIE;
    }
    
    // Para NS
    private StringBuffer criarParamGeralNS(String nomeCampo, String valor) throws ExcecaoServlet{
        StringBuffer paramNS = new StringBuffer();
        paramNS.append(nomeCampo);
        paramNS.append(" =\"");
        paramNS.append(valor);
        paramNS.append("\"\n");
        return paramNS;
    }
    
    /**
     * Numbered IE tags from a plain array. For nomeCampo "X" and {"a", "b"} it writes X0="a" and
     * X1="b" as <PARAM> tags. Null entries are not skipped and are appended as "null".
     */
    private StringBuffer criarParamsGeralIE(String nomeCampo, String[] valores) throws ExcecaoServlet{
        StringBuffer paramsIE = new StringBuffer();
        
        //tamanho do array de valores
        int nCodigos = valores.length;
        int i = 0;
        for (i = 0; i < nCodigos ; i++) {
            paramsIE.append("<PARAM NAME=\"");
            paramsIE.append(nomeCampo);
            paramsIE.append(String.valueOf(i));
            paramsIE.append("\" VALUE=\"");
            System.out.println(valores[i]);
            paramsIE.append(valores[i]);
            paramsIE.append("\">\n");
        }
        return paramsIE;
    }
    
    /**
     * NS version of criarParamsGeralIE. For "X" and {"a"} it gives X0="a". Null entries are
     * appended as "null".
     */
    private StringBuffer criarParamsGeralNS(String nomeCampo, String[] codigos) throws ExcecaoServlet{
        StringBuffer paramsNS = new StringBuffer();
        
        int nCodigos = codigos.length;
        int i = 0;
        for (i = 0; i < nCodigos ; i++) {
            paramsNS.append(nomeCampo);
            paramsNS.append(String.valueOf(i));
            paramsNS.append("=\"");
            paramsNS.append(codigos[i]);
            paramsNS.append("\"\n");
        }
        return paramsNS;
    }
    
    // PARA IE
    private StringBuffer criarParamsIE(String[] codigos, ColecaoConstante ctes) throws ExcecaoServlet{
        StringBuffer paramsIE = new StringBuffer();
        
        //tamanho do array de códigos com mensagens
        int nCodigos = codigos.length;
        
        // i is declared outside the try so the catch can report codigos[i], the code whose lookup
        // failed.
        int i = 0;
        try {
            for (i = 0; i < nCodigos ; i++) {
                //se o código não for nulo (pode ser nulo caso só algumas posições do array tenham sido definidas)
                if (codigos[i] != null) {
                    paramsIE.append("<PARAM NAME=\"PARAM_COD");
                    paramsIE.append(String.valueOf(i));
                    paramsIE.append("\" VALUE=\"");
                    paramsIE.append(codigos[i]);
                    paramsIE.append("\">\n");
                    paramsIE.append("<PARAM NAME=\"PARAM_MSG");
                    paramsIE.append(String.valueOf(i));
                    paramsIE.append("\" VALUE=\"");
                    paramsIE.append(ctes.busca(codigos[i]));
                    paramsIE.append("\">\n\n");
                }
            }
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::criarParamsIE->Erro_busca_contantes da tela", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", codigos[i],erro.toString());
        }
        return paramsIE;
    }
    
    /**
     * Builds numbered code/description pairs from every constant in ctes. Numbering starts at 0
     * and follows the collection's enumeration order. An empty collection yields an empty buffer.
     */
    private StringBuffer criarParamsIE(String nomeCampoCodigo, String nomeCampoDesc, ColecaoConstante ctes) throws ExcecaoServlet{
        StringBuffer paramsIE = new StringBuffer();
        
        Enumeration elementos = ctes.elementos();
        int i = 0;
        while (elementos.hasMoreElements()){
            // The cast assumes every element of the collection is a Constante. Any other element
            // type throws ClassCastException.
            Constante cte = (Constante)elementos.nextElement();
            paramsIE.append("<PARAM NAME=\"");
            paramsIE.append(nomeCampoCodigo);
            paramsIE.append(String.valueOf(i));
            paramsIE.append("\" VALUE=\"");
            paramsIE.append(cte.getCodigo());
            paramsIE.append("\">\n");
            paramsIE.append("<PARAM NAME=\"");
            paramsIE.append(nomeCampoDesc);
            paramsIE.append(String.valueOf(i));
            paramsIE.append("\" VALUE=\"");
            paramsIE.append(cte.getDescricao());
            paramsIE.append("\">\n\n");
            i++;
        }
        return paramsIE;
    }
    
    // PARA NS
    private StringBuffer criarParamsNS(String[] codigos, ColecaoConstante ctes) throws ExcecaoServlet{
        StringBuffer paramsIE = new StringBuffer();
        
        //tamanho do array de códigos com mensagens
        int nCodigos = codigos.length;
        
        int i = 0;
        try {
            for (i = 0; i < nCodigos ; i++) {
                //se o código não for nulo (pode ser nulo caso só algumas posições do array tenham sido definidas)
                if (codigos[i] != null) {
                    paramsIE.append("PARAM_COD");
                    paramsIE.append(String.valueOf(i));
                    paramsIE.append("=\"");
                    paramsIE.append(codigos[i]);
                    paramsIE.append("\"\n");
                    paramsIE.append("PARAM_MSG");
                    paramsIE.append(String.valueOf(i));
                    paramsIE.append("=\"");
                    paramsIE.append(ctes.busca(codigos[i]));
                    paramsIE.append("\"\n\n");
                }
            }
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::criarParamsIE->Erro_busca_contantes da tela", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", codigos[i],erro.toString());
        }
        return paramsIE;
    }
    
    /**
     * NS counterpart of the collection builder. It uses the same 0-based numbering in enumeration
     * order, with one line per code and one per description, each written as NAME ="value".
     */
    private StringBuffer criarParamsNS(String nomeCampoCodigo, String nomeCampoDesc, ColecaoConstante ctes) throws ExcecaoServlet{
        StringBuffer paramsNS = new StringBuffer();
        
        Enumeration elementos = ctes.elementos();
        int i = 0;
        while (elementos.hasMoreElements()){
            Constante cte = (Constante)elementos.nextElement();
            paramsNS.append(nomeCampoCodigo);
            paramsNS.append(String.valueOf(i));
            // A space is written before "=" here, as in criarParamGeralNS. The array-based
            // builders write "=" without the space.
            paramsNS.append(" =\"");
            paramsNS.append(cte.getCodigo());
            paramsNS.append("\"\n");
            paramsNS.append(nomeCampoDesc);
            paramsNS.append(String.valueOf(i));
            paramsNS.append(" =\"");
            paramsNS.append(cte.getDescricao());
            paramsNS.append("\"\n\n");
            i++;
        }
        return paramsNS;
    }
    /**
     * Builds the applet page for this field type from the general applet template. codigos drives
     * the message parameters, and ctes must contain every non-null code. params needs at least
     * five entries: icon, date format, decimal separator, grouping separator and currency symbol,
     * in that order. Both the IE and NS blocks are always generated, and the template decides
     * which one the browser uses.
     */
    public String montarTemplateAppletCampoBoolean(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoBoolean -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            // Both server settings must exist. A missing one raises EX24 before any page text is
            // built. The port is not looked up if the IP lookup has already failed.
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        // paramVALUE is paired with paramCODE by position and both lists hold 16 entries.
        // Inserting or removing a placeholder in one list without the other shifts every later
        // value into the wrong slot.
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoBoolean", "telaCampoBoolean.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            // A missing template file is reported as SRV_001 with the template path as detail. The
            // original exception is kept only as text.
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoBoolean -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Same structure as the boolean-field page; only the applet class and jar differ. The same
     * rules apply to codigos, ctes and the five entries of params.
     */
    public String montarTemplateAppletCampoCheckSum(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoCheckSum -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoCheckSum", "telaCampoChecksum.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoCheckSum -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Same structure as the other field pages, using the composite-field applet and jar.
     */
    public String montarTemplateAppletCampoComposto(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoComposto -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoComposto", "telaCampoComposto.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoComposto -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Same structure as the other field pages, using the constant-field applet and jar.
     */
    public String montarTemplateAppletCampoConstante(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoConstante -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoConstante", "telaCampoConstante.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoConstante -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    
    /**
     * Same structure as the other field pages, using the date-field applet and jar.
     */
    public String montarTemplateAppletCampoData(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoData -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoData", "telaCampoData.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoData -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Same structure as the other field pages, using the time-field applet and jar.
     */
    public String montarTemplateAppletCampoHora(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoHora -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoHora", "telaCampoHora.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoHora -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Same structure as the other field pages, using the simple-numeric-field applet and jar.
     */
    public String montarTemplateAppletCampoNumericoSimples(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoNumericoSimples -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoNumericoSimples", "telaCampoNumericoSimples.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoNumericoSimples -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Same structure as the other field pages, using the operation-field applet and jar.
     */
    public String montarTemplateAppletCampoOperacao(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoOperacao -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoOperacao", "telaCampoOperacao.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoOperacao -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    
    /**
     * Same structure as the other field pages. The applet class name here contains
     * "DeSubstituicao", while the method name and jar name do not.
     */
    public String montarTemplateAppletCampoSubstituicao(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoSubstituicao -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoDeSubstituicao", "telaCampoSubstituicao.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoSubstituicao -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    
    
    
    /**
     * Same structure as the other field pages, using the text-field applet and jar.
     */
    public String montarTemplateAppletCampoTexto(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoTexto -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoTexto", "telaCampoTexto.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoTexto -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Same structure as the other field pages, using the typing-field applet and jar.
     */
    public String montarTemplateAppletCampoTipificacao(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoTipificacao -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaCampoTipificacao", "telaCampoTipificacao.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletCampoTipificacao -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    
    /**
     * Same structure as the other field pages, using the new-layout applet and jar.
     */
    public String montarTemplateAppletLayoutNovo(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletLayoutNovo -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=null;
        StringBuffer paramsNS=null;
        
        //parâmetro geral (não depende do browser) - OK
        paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
        paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
        //*******************************************
        //Definição para o IE - OK
        //*******************************************
        //criando o vetor de strings que é passado através dos PARAMs
        //para a tela.
        
        paramsIE.append(criarParamsIE(codigos, ctes));
        
        //*******************************************
        //Definição para o NS
        //*******************************************
        paramsNS.append(criarParamsNS(codigos, ctes));
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.applet.AppletTelaLayoutNovo", "telaLayoutNovo.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletLayoutNovo -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Parametrizador page. It uses the _JAR variant of the general template, and unlike the field
     * pages it builds parameters for only one browser. Besides the messages, it sends three
     * numbered code/description lists: entry/exit types, protocol types and registration types.
     * Each list is preceded by its QUANT_* count.
     */
    public String montarTemplateAppletParametrizador(String idSessao, String[] codigos, ColecaoConstante ctes, String[] params, boolean[] acessos, String nomeLoja, String nomeUsuario, ColecaoConstante ctesTiposEntradaSaida, ColecaoConstante ctesTiposProtocolo, ColecaoConstante ctesTiposCadastro, String tipoBrowser) throws ExcecaoServlet {
        System.out.println("MontadorTemplate -> montarTemplateAppletParametrizador -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_APPLET_GERAL_JAR).toString();
        
        String ipServidorSP ="";
        String portaServidorSP="";
        String url=ServletParametroSDI.URLBASE;
        
        // Obter os parâmetros de servidor de IP e Porta do SP
        try {
            ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
            portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
        }
        catch (ExcecaoObjetoInexistente e){
            throw new ExcecaoServlet(e,"EX24","","");
        }
        
        //ler o arquivo html base e a partir dele montar a página a ser exibida
        
        //parâmetros da página que dependem do browser utilizado pelo cliente
        StringBuffer paramsIE=new StringBuffer("");
        StringBuffer paramsNS=new StringBuffer("");
        
        //somente os parâmetros do browser informado são montados
        if (tipoBrowser.equals("NS")) {
            paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
            paramsNS.append(criarParamsNS(codigos, ctes));
            // The QUANT_* counts come from tamanho() and the numbered entries come from
            // elementos(). The applet relies on the two agreeing.
            paramsNS.append(criarParamGeralNS("QUANT_ENTRADAS", String.valueOf(ctesTiposEntradaSaida.tamanho())));
            paramsNS.append(criarParamsNS("PARAM_COD_ENTRADA","PARAM_DESC_ENTRADA", ctesTiposEntradaSaida));
            paramsNS.append(criarParamGeralNS("QUANT_PROTOCOLOS", String.valueOf(ctesTiposProtocolo.tamanho())));
            paramsNS.append(criarParamsNS("PARAM_COD_PROTOCOLO","PARAM_DESC_PROTOCOLO", ctesTiposProtocolo));
            paramsNS.append(criarParamGeralNS("QUANT_CADASTROS", String.valueOf(ctesTiposCadastro.tamanho())));
            paramsNS.append(criarParamsNS("PARAM_COD_CADASTRO","PARAM_DESC_CADASTRO", ctesTiposCadastro));
        } else {
            paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
            
            //criando o vetor de strings que é passado através dos PARAMs
            //para a tela.
            
            paramsIE.append(criarParamsIE(codigos, ctes));
            
            paramsIE.append(criarParamGeralIE("QUANT_ENTRADAS", String.valueOf(ctesTiposEntradaSaida.tamanho())));
            paramsIE.append(criarParamsIE("PARAM_COD_ENTRADA","PARAM_DESC_ENTRADA", ctesTiposEntradaSaida));
            paramsIE.append(criarParamGeralIE("QUANT_PROTOCOLOS", String.valueOf(ctesTiposProtocolo.tamanho())));
            paramsIE.append(criarParamsIE("PARAM_COD_PROTOCOLO","PARAM_DESC_PROTOCOLO", ctesTiposProtocolo));
            paramsIE.append(criarParamGeralIE("QUANT_CADASTROS", String.valueOf(ctesTiposCadastro.tamanho())));
            paramsIE.append(criarParamsIE("PARAM_COD_CADASTRO","PARAM_DESC_CADASTRO", ctesTiposCadastro));
            
        }
        
        //criar as variaveis do código HTML
        String paramCODE[] = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#", "#IP#","#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#", "#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#", "#SIMBOLO_MOEDA#", "#PARAMS_IE#", "#PARAMS_NS#", "#NOME_LOJA#", "#NOME_USUARIO#", "#URL#"};
        String paramVALUE[] = { "com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.AppletParametrizador", "sdi.jar", idSessao, ServletParametroSDI.IP,ipServidorSP,portaServidorSP, params[0], params[1], params[2], params[3], params[4], paramsIE.toString(),paramsNS.toString(),nomeLoja,nomeUsuario,url};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        System.out.println("MontadorTemplate -> montarTemplateAppletParametrizador -> fim");
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Simple notice page. mensagens needs at least two entries: the notice text and the OK button
     * label. A null entry becomes an empty string, and neither entry is escaped here.
     */
    public String montarTemplateAviso(String[] mensagens) throws ExcecaoServlet{
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.TELAAVISO).toString();
        
        String aviso = "";
        String lbBtnOk = "";
        if (mensagens[0] != null) {
            aviso = mensagens[0];
        }
        if (mensagens[1] != null) {
            lbBtnOk = mensagens[1];
        }
        
        String paramCODE[] = {"#FIGURA#", "#IP#", "#MENSAGEM#", "#LB_BTN_OK#"};
        
        String paramVALUE[] = {ServletParametroSDI.FIG_TELAAVISO, ServletParametroSDI.IP, aviso, lbBtnOk};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            erro.printStackTrace();
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Page that calls the notice servlet. mensagens[0] is a message code that must exist,
     * otherwise EX25 is raised. mensagens[1] is extra text appended after it.
     */
    public String montarTemplateChamaPaginaAviso(ParametrosClientSDI parametro, String[] mensagens) throws ExcecaoServlet{
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.TELACHAMAAVISO).toString();
        
        //código para recuperação das mensagens de texto
        String aviso = "";
        String lbBtnOk = "";
        
        //recuperar a mensagem exibida no aviso
        String codigosInternacionalizacao[] = new String[1];
        codigosInternacionalizacao[0] = mensagens[0];
        ColecaoConstante cte = parametro.getMsgs(5, codigosInternacionalizacao, parametro.getSessao());
        try {
            aviso = cte.busca(mensagens[0]);
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        // Same null rule as on the error page: escaparHtml returns null, and += then appends the
        // text "null".
        aviso += escaparHtml(mensagens[1]); //também concatena a mensagem com o conteúdo passado por parâmetro
        
        //recuperar o botão de Ok da página
        codigosInternacionalizacao = new String[3];
        codigosInternacionalizacao[0] = "BTN_OK";
        cte = parametro.getMsgs(1, codigosInternacionalizacao, parametro.getSessao());
        try {
            lbBtnOk = cte.busca("BTN_OK");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        
        //criar as variaveis do código HTML
        String paramCODE[] = {"#IP#", "#PORTA#", "#SERVLETAVISO#", "#MENSAGEM_AVISO#", "#NA_MENSAGEM_AVISO#", "#LB_BTNOK#", "#NA_LB_BTNOK#"};
        
        // The NA_* values are the literal names sent in place of their placeholders, in the same
        // position order as paramCODE.
        String paramVALUE[] = {ServletParametroSDI.IP, ServletParametroSDI.PORTA, ServletParametroSDI.TELA_AVISOSERVLET, aviso, "NA_MENSAGEM_AVISO", lbBtnOk, "NA_LB_BTNOK"};
        
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        // retornar a página montada
        return stBuffer.toString();
    }
    
    /**
     * Login-screen variant of the notice page. It uses the login template and repeats the login
     * fields, with the title fixed as "SP / Login". The same rules apply to mensagens[0] and
     * mensagens[1].
     */
    public String montarTemplateChamaPaginaAvisoLogin(ParametrosClientSDI parametro, String[] mensagens) throws ExcecaoServlet{
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_LOGIN_AVISO).toString();
        
        //código para recuperação das mensagens de texto
        String aviso = "";
        String lbBtnOk = "";
        
        //recuperar a mensagem de aviso
        String codigosInternacionalizacao[] = new String[1];
        codigosInternacionalizacao[0] = mensagens[0];
        ColecaoConstante cte = parametro.getMsgs(5, codigosInternacionalizacao, parametro.getSessao());
        try {
            aviso = cte.busca(mensagens[0]);
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaAvisoLogin->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", erro.toString());
        }
        aviso += escaparHtml(mensagens[1]); //também concatena a mensagem com o conteúdo passado por parâmetro
        
        //recuperar o botão de Ok da página
        codigosInternacionalizacao = new String[1];
        codigosInternacionalizacao[0] = "BTN_OK";
        cte = parametro.getMsgs(1, codigosInternacionalizacao, parametro.getSessao());
        try {
            lbBtnOk = cte.busca("BTN_OK");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaAvisoLogin->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        
        //criar as variaveis do código HTML
        String paramCODE[] = {"#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#", "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#SERVLETAVISO#", "#NA_BROWSER#", "#IE#", "#NS#", "#TITULO#", "#MENSAGEM_AVISO#", "#NA_MENSAGEM_AVISO#", "#LB_BTNOK#", "#NA_LB_BTNOK#"};
        
        String paramVALUE[] = {ServletParametroSDI.IP, ServletParametroSDI.PORTA, ServletParametroSDI.SERVLET_LOGIN, ServletParametroSDI.BACK_P2K, ServletParametroSDI.LOGIN, ServletParametroSDI.SENHA, ServletParametroSDI.FIG_BARRA_ESQ, ServletParametroSDI.FIG_BARRA_DIR, ServletParametroSDI.FIG_LOGO_CSI, ServletParametroSDI.TELA_AVISOSERVLET, "NA_BROWSER", "IE", "NS", "SP / Login", aviso, "NA_MENSAGEM_AVISO", lbBtnOk, "NA_LB_BTNOK"};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            erro.printStackTrace();
            throw new ExcecaoServlet(null, "SRV_001", template,erro.toString());
        }
        // retornar a página montada
        return stBuffer.toString();
    }
    
    /**
     * Error page built from message codes. mensagens needs at least three entries. Index 0 is a
     * message code that is looked up and must exist. Index 1 is extra text appended after the
     * looked-up message. Index 2 holds optional details, and null becomes an empty string.
     * clearFrames needs at least two entries.
     */
    public String montarTemplateChamaPaginaErro(ParametrosClientSDI parametro, String[] mensagens, boolean[] clearFrames) throws ExcecaoServlet {
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.TELACHAMAERRO).toString();
        
        //código para recuperação das mensagens de texto
        String mensagemErro = "";
        String textoDetalhes = "";
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        
        //recuperar a mensagem de erro
        String codigosInternacionalizacao[] = new String[1];
        codigosInternacionalizacao[0] = mensagens[0];
        // The 5 and the 1 passed to getMsgs select different message groups. The message lookup
        // and the button lookup must keep their own group numbers; swapping them would make busca
        // fail and raise EX25.
        ColecaoConstante cte = parametro.getMsgs(5, codigosInternacionalizacao, parametro.getSessao());
        try {
            mensagemErro = cte.busca(mensagens[0]);
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        // Only the caller-supplied part is escaped; the looked-up text goes out as it is.
        // escaparHtml(null) returns null, and string concatenation then appends the literal text
        // "null". Callers with no extra text should therefore pass "" rather than null.
        mensagemErro += escaparHtml(mensagens[1]); //também concatena a mensagem com o conteúdo passado por parâmetro
        
        //recuperar os 3 botões possíveis da página de erros
        codigosInternacionalizacao = new String[3];
        codigosInternacionalizacao[0] = "BTN_OK";
        codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
        // All three button labels are fetched in one call, and any one of them missing aborts the
        // page with EX25. The first two busca calls may already have succeeded at that point, but
        // their results are discarded.
        cte = parametro.getMsgs(1, codigosInternacionalizacao, parametro.getSessao());
        try {
            lbBtnOk = cte.busca("BTN_OK");
            lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
            lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        
        if (mensagens[2] != null) {
            textoDetalhes = escaparHtml(mensagens[2]);
        }
        
        String clearFrameMenu="false";
        String clearFrameStatusBar="false";
        
        // The flags reach the page as the strings "true" and "false". Index 0 is the menu frame
        // and index 1 is the status bar.
        if(clearFrames[0]){
            clearFrameMenu="true";
        }
        if(clearFrames[1]){
            clearFrameStatusBar="true";
        }
        
        //criar as variaveis do código HTML
        String paramCODE[] = {"#IP#", "#PORTA#", "#SERVLETERRO#", "#MENSAGEM_ERRO#", "#NA_MENSAGEM_ERRO#", "#DETALHES#", "#NA_DETALHES#", "#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#", "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#", "#CLEAR_STATUSBAR_FRAME#", "#CLEAR_MENU_FRAME#", "#TELA_VAZIA#"};
        
        // Values are matched to paramCODE by position only. #CLEAR_STATUSBAR_FRAME# takes
        // clearFrameStatusBar and #CLEAR_MENU_FRAME# takes clearFrameMenu, in that order, so the
        // two must be swapped together if either list is reordered.
        String paramVALUE[] = {ServletParametroSDI.IP, ServletParametroSDI.PORTA, ServletParametroSDI.TELA_ERROSERVLET, mensagemErro, "NA_MENSAGEM_ERRO", textoDetalhes, "NA_DETALHES", lbBtnOk, "NA_LB_BTNOK", lbBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES", lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES",clearFrameStatusBar,clearFrameMenu, "TelaVazia.html"};
        
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        // retornar a página montada
        return stBuffer.toString();
    }
    
    /**
     * Error page built from a Throwable instead of message codes. The headline is always the EX01
     * message, and the details carry the throwable's message followed by its stack trace.
     * clearFrames follows the same two-entry rule as the message-code variant.
     */
    public String montarTemplateChamaPaginaErro(ParametrosClientSDI parametro, Throwable throwable, boolean[] clearFrames)
    throws ExcecaoServlet {
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.TELACHAMAERRO).toString();
        
        //código para recuperação das mensagens de texto
        String mensagemErro = "";
        StringBuffer textoDetalhes = new StringBuffer();
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        
        //recuperar a mensagem de erro
        String codigosInternacionalizacao[] = new String[1];
        codigosInternacionalizacao[0] = "EX01";
        ColecaoConstante cte = parametro.getMsgs(5, codigosInternacionalizacao, parametro.getSessao());
        try {
            mensagemErro = cte.busca("EX01");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        
        //recuperar os 3 botões possíveis da página de erros
        codigosInternacionalizacao = new String[3];
        codigosInternacionalizacao[0] = "BTN_OK";
        codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
        cte = parametro.getMsgs(1, codigosInternacionalizacao, parametro.getSessao());
        try {
            lbBtnOk = cte.busca("BTN_OK");
            lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
            lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        
        // getMessage() may return null, and StringBuffer.append(String) then writes the text
        // "null". Nothing separates the message from the "StackTrace:" label, so a message "x"
        // yields "xStackTrace:" followed by a newline.
        textoDetalhes.append(throwable.getMessage());
        textoDetalhes.append("StackTrace:\n");
        String[] stackTrace = ExcecaoP2k.getStackTraceComoString(throwable);
        
        // Each stack line is followed by "\n". The whole text is escaped only once, when
        // paramVALUE is built, so nothing here may be escaped in advance or the entities would
        // come out doubled.
        for (int i = 0; i < stackTrace.length; i++){
            textoDetalhes.append(stackTrace[i]);
            textoDetalhes.append("\n");
        }
        
        String clearFrameMenu="false";
        String clearFrameStatusBar="false";
        
        // clearFrames needs at least two entries. Index 0 drives the menu frame and index 1 drives
        // the status-bar frame; a shorter array throws ArrayIndexOutOfBoundsException.
        if(clearFrames[0]){
            clearFrameMenu="true";
        }
        if(clearFrames[1]){
            clearFrameStatusBar="true";
        }
        
        //criar as variaveis do código HTML
        String paramCODE[] = {"#IP#", "#PORTA#", "#SERVLETERRO#", "#MENSAGEM_ERRO#", "#NA_MENSAGEM_ERRO#", "#DETALHES#", "#NA_DETALHES#", "#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#", "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#", "#CLEAR_STATUSBAR_FRAME#", "#CLEAR_MENU_FRAME#", "#TELA_VAZIA#"};
        
        // Escaping here covers the message and every stack line together, because exception text
        // can hold "<" or "&" (for example generic type names). Slot order must stay aligned with
        // paramCODE, where #CLEAR_STATUSBAR_FRAME# comes before #CLEAR_MENU_FRAME#.
        String paramVALUE[] = {ServletParametroSDI.IP, ServletParametroSDI.PORTA, ServletParametroSDI.TELA_ERROSERVLET, mensagemErro, "NA_MENSAGEM_ERRO", escaparHtml(textoDetalhes.toString()), "NA_DETALHES", lbBtnOk, "NA_LB_BTNOK", lbBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES", lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES",clearFrameStatusBar,clearFrameMenu, "TelaVazia.html"};
        
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        // retornar a página montada
        return stBuffer.toString();
    }
    
    /**
     * Login-screen variant of the error page built from codes. mensagens needs at least three
     * entries, used as in montarTemplateChamaPaginaErro. No frame flags are involved here.
     */
    public String montarTemplateChamaPaginaErroLogin(ParametrosClientSDI parametro, String[] mensagens) throws ExcecaoServlet {
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_LOGIN_ERRO).toString();
        
        //código para recuperação das mensagens de texto
        String mensagemErro = "";
        String textoDetalhes = "";
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        
        //recuperar a mensagem de erro
        String codigosInternacionalizacao[] = new String[1];
        codigosInternacionalizacao[0] = mensagens[0];
        ColecaoConstante cte = parametro.getMsgs(5, codigosInternacionalizacao, parametro.getSessao());
        try {
            mensagemErro = cte.busca(mensagens[0]);
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", erro.toString());
        }
        mensagemErro += escaparHtml(mensagens[1]); //também concatena a mensagem com o conteúdo passado por parâmetro
        
        //recuperar os 3 botões possíveis da página de erros
        codigosInternacionalizacao = new String[3];
        codigosInternacionalizacao[0] = "BTN_OK";
        codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
        cte = parametro.getMsgs(1, codigosInternacionalizacao, parametro.getSessao());
        try {
            lbBtnOk = cte.busca("BTN_OK");
            lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
            lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        
        if (mensagens[2] != null) {
            textoDetalhes = escaparHtml(mensagens[2]);
        }
        
        //criar as variaveis do código HTML
        String paramCODE[] = {"#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#", "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#SERVLETERRO#", "#NA_BROWSER#", "#IE#", "#NS#", "#TITULO#", "#MENSAGEM_ERRO#", "#DETALHES#", "#NA_MENSAGEM_ERRO#", "#NA_DETALHES#", "#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#", "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#"};
        
        // In this template #MENSAGEM_ERRO# and #DETALHES# come before their NA_ names. The values
        // follow that same order, so changing one list means changing the other.
        String paramVALUE[] = {ServletParametroSDI.IP, ServletParametroSDI.PORTA, ServletParametroSDI.SERVLET_LOGIN, ServletParametroSDI.BACK_P2K, ServletParametroSDI.LOGIN, ServletParametroSDI.SENHA, ServletParametroSDI.FIG_BARRA_ESQ, ServletParametroSDI.FIG_BARRA_DIR, ServletParametroSDI.FIG_LOGO_CSI, ServletParametroSDI.TELA_ERROSERVLET, "NA_BROWSER", "IE", "NS", "SP / Login", mensagemErro, textoDetalhes, "NA_MENSAGEM_ERRO", "NA_DETALHES", lbBtnOk, "NA_LB_BTNOK", lbBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES", lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES"};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            erro.printStackTrace();
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        // retornar a página montada
        return stBuffer.toString();
    }
    
    
    /**
     * Login-screen variant of the Throwable error page. The headline is always EX01, and the
     * details hold the message and stack trace, escaped together when paramVALUE is built.
     */
    public String montarTemplateChamaPaginaErroLogin(ParametrosClientSDI parametro, Throwable throwable) throws ExcecaoServlet {
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_LOGIN_ERRO).toString();
        
        //código para recuperação das mensagens de texto
        String mensagemErro = "";
        StringBuffer textoDetalhes = new StringBuffer();
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        
        //recuperar a mensagem de erro
        String codigosInternacionalizacao[] = new String[1];
        codigosInternacionalizacao[0] = "EX01";
        ColecaoConstante cte = parametro.getMsgs(5, codigosInternacionalizacao, parametro.getSessao());
        try {
            mensagemErro = cte.busca("EX01");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", erro.toString());
        }
        
        //recuperar os 3 botões possíveis da página de erros
        codigosInternacionalizacao = new String[3];
        codigosInternacionalizacao[0] = "BTN_OK";
        codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
        cte = parametro.getMsgs(1, codigosInternacionalizacao, parametro.getSessao());
        try {
            lbBtnOk = cte.busca("BTN_OK");
            lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
            lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println("MontadorTemplate::montarTemplateChamaPaginaErro->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
        
        textoDetalhes.append(throwable.getMessage());
        textoDetalhes.append("StackTrace:\n");
        String[] stackTrace = ExcecaoP2k.getStackTraceComoString(throwable);
        
        for (int i = 0; i < stackTrace.length; i++){
            textoDetalhes.append(stackTrace[i]);
            textoDetalhes.append("\n");
        }
        
        //criar as variaveis do código HTML
        String paramCODE[] = {"#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#", "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#SERVLETERRO#", "#NA_BROWSER#", "#IE#", "#NS#", "#TITULO#", "#MENSAGEM_ERRO#", "#DETALHES#", "#NA_MENSAGEM_ERRO#", "#NA_DETALHES#", "#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#", "#NA_LB_BTNMOSTRARDETALHES#", "#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#"};
        
        String paramVALUE[] = {ServletParametroSDI.IP, ServletParametroSDI.PORTA, ServletParametroSDI.SERVLET_LOGIN, ServletParametroSDI.BACK_P2K, ServletParametroSDI.LOGIN, ServletParametroSDI.SENHA, ServletParametroSDI.FIG_BARRA_ESQ, ServletParametroSDI.FIG_BARRA_DIR, ServletParametroSDI.FIG_LOGO_CSI, ServletParametroSDI.TELA_ERROSERVLET, "NA_BROWSER", "IE", "NS", "SP / Login", mensagemErro, escaparHtml(textoDetalhes.toString()), "NA_MENSAGEM_ERRO", "NA_DETALHES", lbBtnOk, "NA_LB_BTNOK", lbBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES", lbBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES"};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            erro.printStackTrace();
            throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
        }
        // retornar a página montada
        return stBuffer.toString();
    }
    
    
    /**
     * Login error page from already-resolved text. mensagens needs five entries: message, details,
     * OK, show-details and hide-details. Null entries become empty strings, and only the details
     * are escaped.
     */
    public String montarTemplateErro(String[] mensagens) throws ExcecaoServlet{
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.TELAERRO).toString();
        
        String mensagemErro = "";
        String lbBtnOk = "";
        String lbBtnMostrarDetalhes = "";
        String lbBtnEsconderDetalhes = "";
        String textoDetalhes = "";
        
        if (mensagens[0] != null) {
            mensagemErro = mensagens[0];
        }
        if (mensagens[1] != null) {
            textoDetalhes = escaparHtml(mensagens[1]);
        }
        if (mensagens[2] != null) {
            lbBtnOk = mensagens[2];
        }
        if (mensagens[3] != null) {
            lbBtnMostrarDetalhes = mensagens[3];
        }
        if (mensagens[4] != null) {
            lbBtnEsconderDetalhes = mensagens[4];
        }
        
        String paramCODE[] = {"#FIGURA#", "#IP#", "#MENSAGEM#", "#LB_BTN_OK#", "#LB_BTN_ESCONDER_DETALHES#", "#LB_BTN_MOSTRAR_DETALHES#", "#TEXTO_DETALHES#"};
        
        // paramCODE places the hide-details label before the show-details label, and the values
        // follow that order (index 4 before index 3).
        String paramVALUE[] = {ServletParametroSDI.FIG_TELAERROLOGAR, ServletParametroSDI.IP, mensagemErro, lbBtnOk, lbBtnEsconderDetalhes, lbBtnMostrarDetalhes, textoDetalhes};
        
        try {
            //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            //colocar o html no StringBuffer
            stBuffer.append(html);
        } catch (FileNotFoundException erro) {
            erro.printStackTrace();
            // Unlike the other builders, this one drops the FileNotFoundException text from the
            // detail.
            throw new ExcecaoServlet(null, "SRV_001", template, "");
        }
        // retornar a página montada
        return stBuffer.toString();
    }
    /**
     * Plain login page; all its values come from ServletParametroSDI and the title is fixed as "SP
     * / Login".
     */
    public String montarTemplateLogin() throws ExcecaoServlet {
        
        CSIDebug.println("MontadorTemplate -> montarTemplateLogin -> inicio");
        // montar a página
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_LOGIN).toString();
        
        CSIDebug.println(new StringBuffer("MontadorTemplate -> montarTemplateLogin -> template = ").append(template).toString());
        String paramCODE[] = { "#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#", "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#NA_BROWSER#", "#IE#", "#NS#", "#TITULO#"};
        String paramVALUE[] = { ServletParametroSDI.IP, ServletParametroSDI.PORTA, ServletParametroSDI.SERVLET_LOGIN, ServletParametroSDI.BACK_P2K, ServletParametroSDI.LOGIN, ServletParametroSDI.SENHA, ServletParametroSDI.FIG_BARRA_ESQ, ServletParametroSDI.FIG_BARRA_DIR, ServletParametroSDI.FIG_LOGO_CSI, "NA_BROWSER", "IE","NS","SP / Login"};
        
        
        
        try {
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
        }
        CSIDebug.println("MontadorTemplate -> montarTemplateLogin -> final");
        // retornar a página montada
        return stBuffer.toString();
    }
    
    
    
    /**
     * Unlike the other builders, this method lets FileNotFoundException reach the caller instead
     * of wrapping it in ExcecaoServlet. Both messages are inserted as given.
     */
    public String montarTemplateLoginErro(String mensagemErro, String mensagemBotaoOk) throws FileNotFoundException {
        StringBuffer stBuffer = new StringBuffer();
        
        String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSDI.PAGINA_LOGIN_ERRO).toString();
        
        //criar as variaveis do código HTML
        String paramCODE[] = { "#IP#", "#PORTA#", "#LOGIN_SERVLET#", "#BACK_P2K#", "#NA_LOGIN#", "#NA_SENHA#", "#FIG_BARRA_ESQ#", "#FIG_BARRA_DIR#", "#FIG_LOGO_CSI#", "#SERVLET_ERRO_LOGAR#", "#MENSAGEM#", "#MENSAGEM_OK#", "#NA_BROWSER#", "#IE#", "#NS#"};
        
        String paramVALUE[] = { ServletParametroSDI.IP, ServletParametroSDI.PORTA, ServletParametroSDI.SERVLET_LOGIN, ServletParametroSDI.BACK_P2K, ServletParametroSDI.LOGIN, ServletParametroSDI.SENHA, ServletParametroSDI.FIG_BARRA_ESQ, ServletParametroSDI.FIG_BARRA_DIR, ServletParametroSDI.FIG_LOGO_CSI, ServletParametroSDI.SERVLET_ERRO_LOGAR, mensagemErro, mensagemBotaoOk, "NA_BROWSER", "IE", "NS"};
        
        //ler o arquivo HTML e substituir as variaveis de código pelos valores correspondentes
        String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
        
        //colocar o html no StringBuffer
        stBuffer.append(html);
        
        // retornar a página montada
        return stBuffer.toString();
    }
}
