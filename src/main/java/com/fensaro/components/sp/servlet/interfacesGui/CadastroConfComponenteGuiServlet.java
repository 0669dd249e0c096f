/*
 * Answers component-configuration requests from a remote GUI with serialized Java objects. doPost,
 * which doGet also uses, reads an operation name and then runs one of five handlers. Each handler
 * reads its String arguments, the session id first, from the same stream and gets the
 * configuration client from the InstanciadorServletCliente parameters for that session; the
 * handlers that need the component session also call getSessao. Each reply is a boolean flag and
 * then one value: false with the result, or true with an exception. Every caught failure is also
 * printed on the server before it is sent back.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroConfComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroConfComponenteGuiServlet extends HttpServlet {

    /**
     * Every handler sets this from its own session's parameters just before calling it; the
     * previous value is never read.
     */
    private ClienteCadastroConfComponente clienteComponente;

    /**
    * Seleciona os dados do objeto conforme chave recebida.
    */
    private void buscaDadosConfComponente(ObjectInputStream in, ObjectOutputStream out) {

        boolean ocorreuErro = false;
        // Null means success. Any caught failure is kept here so the reply block sends it in place
        // of the result.
        ExcecaoP2k excecaoOcorrida = null;
        DadosConfComponente resultado = null;

        try {

            // The session id comes first and the key second; the client must write them in that
            // order.
            String idSessao = (String)in.readObject();
            String chave = (String)in.readObject();

            clienteComponente =
                    InstanciadorServletCliente.getInstancia().
                    getParametros(idSessao).
                    getClienteCadastroConfComponente();

            // Both the key and the component session for this id are passed. getSessao declares
            // ExcecaoObjetoInexistente, so that exception may also come from the session lookup.
            resultado = clienteComponente.buscaDadosConfComponente(chave, getSessao(idSessao));
        } catch (ExcecaoErroCAD exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ExcecaoComunicacaoComServidor exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor();
        } catch (ExcecaoObjetoInexistente exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ExcecaoEventoNaoAutorizado exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        }
        try {
            //  Devolve o resultado para o cliente.
            if (excecaoOcorrida == null) {
                // Reply layout: flag false, then the DadosConfComponente, which may be null; or
                // flag true, then the exception.
                out.writeBoolean(false); // Exceção negativa.
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true); // Exceção positiva.
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    } // fim do buscaDadosConfComponente.


    /**
     * Verifica se existe um objeto na base de dados com a chave recebida.
     */
    private void consultaConfComponente(ObjectInputStream in, ObjectOutputStream out) {

        boolean ocorreuErro = false;
        ExcecaoP2k excecaoOcorrida = null;
        boolean resultado = false;

        try {

            String idSessao = (String)in.readObject();
            // Same order as buscaDadosConfComponente, session id then key. Only the key reaches
            // the call; no session object is fetched for this check.
            String chave = (String)in.readObject();

            clienteComponente = InstanciadorServletCliente.
                    getInstancia().
                    getParametros(idSessao).
                    getClienteCadastroConfComponente();

            resultado = clienteComponente.consultaConfComponente(chave);
        } catch (ExcecaoErroCAD exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ExcecaoComunicacaoComServidor exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor();
        } catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        }
        try {
            //  Devolve o resultado para o cliente.
            if (excecaoOcorrida == null) {
                out.writeBoolean(false); // Exceção negativa.
                // The answer is a primitive boolean, read by the client with readBoolean.
                // consultaPorIP, in contrast, sends its answer as a Boolean object.
                out.writeBoolean(resultado);
            } else {
                out.writeBoolean(true); // Exceção positiva.
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    } // fim do consultaConfComponente.


    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {

        // Forwarding GET to doPost means both methods expect a serialized body.
        doPost(pedido, resposta);
    }

    /**
     * Abre o canal de entrada aceitando apenas textos (String).
     */
    private ObjectInputStream abreCanalEntrada(InputStream entrada) throws IOException {
        return new ObjectInputStream(entrada) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Strings use their own stream tag and never reach this check, so in practice any
                // other object, such as a String[] or a DadosConfComponente, is refused with
                // InvalidClassException. Inside a handler that becomes a COM30 reply; while
                // reading the operation name, it is only printed.
                if (!String.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "classe não esperada");
                }
                return super.resolveClass(desc);
            }
        };
    }
    /**
     * Atende às requisições do cliente e chama o método solicitado na classe responsável.
     * Parâmetros recebidos do cliente:
     *  #1 = Nome do serviço solicitado.
     *  #2 = Objetos adicionais necessários para o serviço.
     * @param pedido é o canal de entrada.
     * @param resposta é o canal de saída.
     */
    public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {

        ExcecaoP2k excecaoResposta = null;

        try {

            ObjectInputStream in = abreCanalEntrada(pedido.getInputStream());
            // The constructor writes the serialization header right away, so the response starts
            // with it even when no handler runs.
            ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());

            // The first object is the operation name; the handler then keeps reading its arguments
            // from the same stream, right after it.
            String operacao = (String)in.readObject();
            if (operacao.equals("buscaDadosConfComponente")) {
                this.buscaDadosConfComponente(in, out);
            } else if (operacao.equals("consultaConfComponente")) {
                this.consultaConfComponente(in, out);
            } else if (operacao.equals("identificadorConfComponente")) {
                // The client sends the name "identificadorConfComponente" for this handler, not
                // the method's own name, and must use that exact text.
                this.getIdentificadorConfComponente(in,out);
            } else if (operacao.equals("consultaPorIP")) {
                this.consultaPorIP(in,out);
            } else if (operacao.equals("buscaDadosConfComponentePorIP")) {
                this.buscaDadosConfComponentePorIP(in,out);
            }

            // An unmatched name reaches here with nothing written but the header, so the client
            // finds no flag.
            in.close();
            out.flush();
            out.close();

        } catch (IOException e) {
            // Only failures outside the handlers land here, mostly while reading the operation
            // name. They are printed and no reply is sent.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

     /**
     * Método que devolve um novo identificador para novas instâncias de configuração de
     * componentes.
     * @param in é o canal de entrada.
     * @param out é o canal de saída.
     */
    private void getIdentificadorConfComponente(ObjectInputStream in, ObjectOutputStream out){

        boolean ocorreuErro = false;
        ExcecaoP2k excecaoOcorrida = null;
        Object resultado = null;

        try {
            String idSessao = (String)in.readObject();
            // The store identifier follows the session id and is the only argument passed to the
            // identifier request.
            String idLoja = (String)in.readObject();

            clienteComponente =
                    InstanciadorServletCliente.getInstancia().getParametros(idSessao).
                    getClienteCadastroConfComponente();

            // The identifier is held as a plain Object and written with writeObject, whatever its
            // type.
            resultado = clienteComponente.getIdentificadorConfComponente(idLoja);
        } catch (ExcecaoErroCAD exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ExcecaoComunicacaoComServidor exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        } catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        }
        try {
            //  Devolve o resultado para o cliente.
            if (excecaoOcorrida == null) {
                out.writeBoolean(false); // Exceção negativa.
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true); // Exceção positiva.
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Busca uma sessão que exista com o identificador recebido.
     * @param idSessao é o identificador da sessão que se pretende ter a referência.
     * @return SessaoComponente com a referência da sessão para o identificador recebido.
     * @exception ExcecaoComunicacaoComServidor em caso de erro na camada de dados ou de comunicação.
     * @exception ExcecaoObjetoInexistente em caso de não ser localizada a sessão.
     */
    public SessaoComponente getSessao(String idSessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {

        // Fetches the parameters for the id a second time and asks their general-services client
        // for the session whose ChaveString key wraps the same id.
        InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();

        return instanciador.getParametros(idSessao).getClienteServicosGerais().
                buscaSessao(new ChaveString(idSessao));
    }
    
    /**
     * Verifica se já existe o IP cadastrado para o componente.
     */
    private void consultaPorIP(ObjectInputStream in, ObjectOutputStream out) {
        
        boolean ocorreuErro = false;
        ExcecaoP2k excecaoOcorrida = null;
        Object resultado = null;

        try {

            // Three strings in this order: session id, component code, IP.
            String idSessao = (String)in.readObject();
            String codComponente = (String)in.readObject();
            String ip = (String)in.readObject();
            
            clienteComponente =
                    InstanciadorServletCliente.getInstancia().getParametros(idSessao).
                    getClienteCadastroConfComponente();

            // The boolean answer is boxed and sent with writeObject, so after the flag the client
            // reads an object, not a primitive. A registered IP, for example, yields flag false
            // followed by Boolean true.
            resultado = new Boolean(clienteComponente.consultaPorIP(codComponente,ip));
        } catch (ExcecaoErroCAD exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ExcecaoComunicacaoComServidor exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        } catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        }
        try {
            //  Devolve o resultado para o cliente.
            if (excecaoOcorrida == null) {
                out.writeBoolean(false); // Exceção negativa.
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true); // Exceção positiva.
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Busca os dados da configuração do componente conforme o IP da máquina
     * do usuário.
     */
    private void buscaDadosConfComponentePorIP(ObjectInputStream in, ObjectOutputStream out) {

        boolean ocorreuErro = false;
        ExcecaoP2k excecaoOcorrida = null;
        DadosConfComponente resultado = null;

        try {

            // Session id first, then the IP of the user's machine.
            String idSessao = (String)in.readObject();
            String ip = (String)in.readObject();

            clienteComponente =
                    InstanciadorServletCliente.getInstancia().
                    getParametros(idSessao).
                    getClienteCadastroConfComponente();

            // The component session for this id goes along with the IP, so a missing session can
            // surface as ExcecaoObjetoInexistente from getSessao.
            resultado = clienteComponente.buscaDadosConfComponentePorIP(ip, getSessao(idSessao));
        } catch (ExcecaoErroCAD exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ExcecaoComunicacaoComServidor exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // As in buscaDadosConfComponente, the replacement for a ClassNotFoundException carries
            // no code or cause, unlike the COM30 wrapping used for IO failures.
            excecaoOcorrida = new ExcecaoComunicacaoComServidor();
        } catch (ExcecaoObjetoInexistente exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (ExcecaoEventoNaoAutorizado exc) {
            exc.printStackTrace();
            excecaoOcorrida = exc;
        } catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
        }
        try {
            //  Devolve o resultado para o cliente.
            if (excecaoOcorrida == null) {
                out.writeBoolean(false); // Exceção negativa.
                // On success the client gets false, then the configuration found for the IP, which
                // may be null.
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true); // Exceção positiva.
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    } // fim do buscaDadosConfComponentePorIP.
    
} // Fim da classe.
