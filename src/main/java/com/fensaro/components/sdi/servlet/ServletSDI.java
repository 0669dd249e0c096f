package com.fensaro.components.sdi.servlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @see         HttpServlet
 */
public abstract class ServletSDI extends HttpServlet {

    /**
     * Stays null when construction fails; subclasses may call it only through executar, which is
     * reached only when flagErro is false.
     */
    private ServletManagerSDI servletManager;
    private boolean flagErro = false;
    private Throwable excecao;

    /**
     * Construtor que cria o servletManager. Em caso de erro guarda a excecao.
     */
    public ServletSDI() {

        // Failures are caught instead of thrown so the container can still create the servlet and
        // show an error page on every request.
        try{

            servletManager = new ServletManagerSDI();

            System.out.println("ServletSP::construtor->inicio");
            flagErro = false;
            System.out.println("ServletSP::construtor->fim");

        }
        catch (ExcecaoServlet erro ) {
            System.out.println("ServletSP::construtor->ExcecaoServlet");
            erro.printStackTrace();
            flagErro = true;
            excecao = erro;
        }
        catch (Throwable erro) {
            System.out.println("ServletSP::construtor->Throwable");
            erro.printStackTrace();
            flagErro = true;
            excecao = erro;
        }

    }


    /**
     * Se houve erro na inicializacao mostra a pagina de erro; senao
     * executa o doPost passando as variaveis <code>HttpServletRequest</code> e <code>HttpServletResponse</code>.
     */
    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {

        // Both GET and POST check flagErro, so a failed construction never reaches executar and
        // never uses a null manager.
        System.out.println(new StringBuffer("ServletSP::doGet").append(flagErro).toString());

        String textoPagina;

        if (flagErro) {

        textoPagina = tratarExcecao();
        try {
            PrintWriter out = resposta.getWriter();
            out.println(textoPagina);
            out.close();
        }
        catch (java.io.IOException e) {
            e.printStackTrace();
        }

        }
        else {
        System.out.println("ServletSP -> doGet -> inicio");
        // GET is served exactly like POST.
        doPost(pedido, resposta);
        }
    }


    /**
     * O metodo e executado quando o usuario quer realizar alguma acao para o servidor.
     * Ele recebe uma requisicao HTTP e uma resposta HTTP do sistema.
     */
    public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {

        System.out.println(new StringBuffer("ServletSP::doPost").append(flagErro).toString());
        if (flagErro) {
            System.out.println("ServletSP::doPost -> inicio");
            try {

                // The page is rebuilt on every request from the stored exception; no content type
                // is set before writing.
                String textoPagina = tratarExcecao();
                PrintWriter out = resposta.getWriter();
                out.println(textoPagina);
                out.close();

            }
            catch (java.io.IOException erro) {
                erro.printStackTrace();
            }
        }
        else {
            System.out.println("ServletSP -> doGet -> inicio");
            // Subclasses do their work only here, with the manager known to be non-null.
            executar(pedido, resposta);
        }
    }

    /**
     * O metodo e executado quando o usuario quer realizar alguma acao para o servidor.
     * Ele recebe uma requisicao HTTP e uma resposta HTTP do sistema.
     */
    public abstract void executar(HttpServletRequest pedido, HttpServletResponse resposta);

    public ServletManagerSDI getServletManager() {
        return servletManager;
    }

    /**
     * Este metodo trata a excecao ocorrida na inicializacao da servlet.
     * Ele cria uma String com a pagina de erro.
     */
    public String tratarExcecao(){
        StringBuffer pagina = new StringBuffer();

        pagina.append("<html><head><title>P2K - Fatal Error</title></head>");

        pagina.append("<body bgcolor=\"white\" text=\"black\">\n");



        // instanceof is false for null, so a null excecao would reach excecao.toString and throw;
        // that only happens when flagErro is true, which always comes with excecao being set.
        if(excecao instanceof ExcecaoServlet) {
            System.out.println("ServletSP -> tratarExcecao -> excecaoServlet");
            pagina.append("");
            // String.valueOf turns a null complement or detail into the text "null" instead of
            // throwing.
            pagina.append(new StringBuffer(String.valueOf(((ExcecaoServlet)excecao).getComplemento())).append("<br>").toString());
            pagina.append(new StringBuffer(String.valueOf(((ExcecaoServlet)excecao).getDetalhe())).append("<br>").toString());
            pagina.append("Contactar: Suporte P2K (<a href=\"mailto:atendimento@fornecedor.example\">atendimento@fornecedor.example</a>)");
        }
        else {
            System.out.println("ServletSP -> tratarExcecao -> excecao throwable");
            pagina.append(new StringBuffer("Fatal Error <BR>").append(excecao.toString()).toString());
            pagina.append("<BR>Contactar: Suporte P2K (<a href=\"mailto:atendimento@fornecedor.example\">atendimento@fornecedor.example</a>)");
        }

        pagina.append("</body></html>");

        return pagina.toString();
    }
}
