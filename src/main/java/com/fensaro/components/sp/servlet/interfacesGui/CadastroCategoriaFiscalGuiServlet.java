/*
 * Answers tax-category requests from a remote GUI over HTTP by exchanging Java serialized objects.
 * doPost, which doGet also uses, reads an operation name from the request body and passes the same
 * input and output streams to one handler. The handler reads its own String arguments and gets the
 * category client from the InstanciadorServletCliente parameters for the session id; some handlers
 * also fetch the component session through getSessao before calling the client. Every handler
 * replies with a boolean flag followed by one value: false then the result, or true then an
 * exception object.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.DadosCategoriaFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroCategoriasFiscais;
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
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroCategoriaFiscalGuiServlet extends HttpServlet {

    /**
     * Every handler sets this from the parameters of the request's own session id before calling
     * it. No handler reads a value left by an earlier request.
     */
    private ClienteCadastroCategoriasFiscais clienteCategoriaFiscal;

    /**
     * EFETUA O TRATAMENTO DO MÉTODO buscaDadosCategoriaFiscal.
     * @param in é o canal de entrada.
     * @param out é o canal de saída.
     */
    private void buscaDadosCategoriaFiscal(ObjectInputStream in, ObjectOutputStream out) {
        
        // Stays null on success. Any caught failure is stored here, and the reply block then sends
        // it instead of the result.
        ExcecaoP2k excecaoOcorrida = null;
        DadosCategoriaFiscal resultado = null;
        
        try {
            // The client must write the key before the session id; if it swaps them, the key is
            // used as a session id and the lookup fails or finds the wrong parameters.
            String chave = (String)in.readObject();
            String idSessao = (String)in.readObject();
            
            clienteCategoriaFiscal = InstanciadorServletCliente.
                    getInstancia().getParametros(idSessao).
                    getClienteCadastroCategoriasFiscais();
                    
            // The session id is resolved twice here: once above for the category client, and again
            // inside getSessao for the session object passed to the call.
            resultado = clienteCategoriaFiscal.buscaDadosCategoriaFiscal(chave,getSessao(idSessao));
        } catch (ExcecaoErroCAD exc) {
            excecaoOcorrida = exc;
        } catch (ExcecaoComunicacaoComServidor exc) {
            excecaoOcorrida = exc;
        } catch (ExcecaoObjetoInexistente exd) {
            excecaoOcorrida = exd;
        } catch (ExcecaoEventoNaoAutorizado ex) {
            excecaoOcorrida = ex;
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
            // Reply layout: first the flag, then one object. False means the object is the
            // DadosCategoriaFiscal result, which may be null; true means it is the exception.
            if (excecaoOcorrida == null) {
                out.writeBoolean(false); // Exceção negativa.
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true); // Exceção positiva.
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            // If a write fails, the client gets a truncated reply and nothing more is attempted.
            e.printStackTrace();
        }
    } // fim do buscaDadosCategoriaFiscal.
    
    
    /**
     * EFETUA O TRATAMENTO DO MÉTODO consultaCategoriaFiscal.
     */
    private void consultaCategoriaFiscal(ObjectInputStream in, ObjectOutputStream out) {
        
        ExcecaoP2k excecaoOcorrida = null;
        boolean resultado = false;
        
        try {
            // Same argument order as buscaDadosCategoriaFiscal, key then session id. Only the key
            // reaches the call, and no session object is looked up.
            String chave = (String)in.readObject();
            String idSessao = (String)in.readObject();
            
            clienteCategoriaFiscal = InstanciadorServletCliente.
                    getInstancia().getParametros(idSessao).
                    getClienteCadastroCategoriasFiscais();
                    
            resultado = clienteCategoriaFiscal.consultaCategoriaFiscal(chave);
        } catch (ExcecaoErroCAD exc) {
            excecaoOcorrida = exc;
        } catch (ExcecaoComunicacaoComServidor exc) {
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
            if (excecaoOcorrida == null) {
                out.writeBoolean(false); // Exceção negativa.
                // The answer goes out as a primitive boolean, not an object. On success with a
                // positive answer, the client reads the header, then false, then true, using
                // readBoolean both times.
                out.writeBoolean(resultado);
            } else {
                out.writeBoolean(true); // Exceção positiva.
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    } // fim do consultaCategoriaFiscal.


    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
        // GET and POST take the same path, so both expect a serialized object stream as the body.
        doPost(pedido,resposta);
    }

    /**
     * Abre o canal de entrada aceitando apenas textos (String).
     */
    private ObjectInputStream abreCanalEntrada(InputStream entrada) throws IOException {
        // resolveClass runs only for class descriptors in the stream. Plain Strings carry their
        // own stream tag and need no descriptor, so they pass without reaching this check.
        return new ObjectInputStream(entrada) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Any descriptor not named java.lang.String is refused before an object is built;
                // a String[], for example, has the descriptor name "[Ljava.lang.String;" and
                // fails. InvalidClassException is an IOException, so inside a handler it becomes a
                // COM30 reply.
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
        try {
            ObjectInputStream in = abreCanalEntrada(pedido.getInputStream());
            // The ObjectOutputStream constructor writes the stream header at once, so the response
            // always begins with it, even when no handler replies.
            ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());

            // The first object is always the operation name. The chosen handler keeps reading from
            // the same stream, so the client must write the name and then the arguments, in order,
            // in one stream.
            String operacao = (String) in.readObject();

            // A name that matches nothing runs no handler; the streams are simply closed and the
            // client receives only the header.
            if (operacao.equals("buscaDadosCategoriaFiscal")) {
                this.buscaDadosCategoriaFiscal(in,out);
            } else if (operacao.equals("consultaCategoriaFiscal")) {
                this.consultaCategoriaFiscal(in,out);
            } else if (operacao.equals("getIdentificadorCategoriaFiscal")) {
                this.getIdentificadorCategoriaFiscal(in,out);
            } else if (operacao.equals("buscaListaCodsTipos")) {
                this.buscaListaCodsTipos(in,out);
            }

            in.close();
            out.flush();
            out.close();

        } catch (IOException e) {
            // Errors that reach here come from opening the streams or reading the operation name.
            // They are only printed, and no flag or exception is written back.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Método que devolve um novo identificador para novas instâncias de Categorias Fiscais.
     * @param in é o canal de entrada.
     * @param out é o canal de saída.
     */
    private void getIdentificadorCategoriaFiscal(ObjectInputStream in, ObjectOutputStream out) {

        ExcecaoP2k excecaoOcorrida = null;
        // Held as Object because the identifier's type is whatever the client call returns; it is
        // written out as is.
        Object resultado = null;

        try {
            // Only the session id is read, because the identifier request takes no other argument.
            String idSessao = (String)in.readObject();
            clienteCategoriaFiscal = InstanciadorServletCliente.
                    getInstancia().getParametros(idSessao).
                    getClienteCadastroCategoriasFiscais();

            resultado = clienteCategoriaFiscal.getIdentificadorCategoriaFiscal();
        } catch (ExcecaoErroCAD exc) {
            excecaoOcorrida = exc;
        } catch (ExcecaoComunicacaoComServidor exc) {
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
            if (excecaoOcorrida == null) {
                out.writeBoolean(false);
                out.writeObject(resultado);
            } else {
                out.writeBoolean(true);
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

        // Looks up the parameters for the id again and asks their general-services client for the
        // session keyed by a ChaveString wrapping the same id. The one id thus both selects the
        // parameter set and keys the session.
        InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();

        return instanciador.getParametros(idSessao).getClienteServicosGerais().
                buscaSessao(new ChaveString(idSessao));
    }
    
    /**
     * Método que busca a lista de códigos dos tipos.
     * @param in é o canal de entrada.
     * @param out é o canal de saída.
     */
    private void buscaListaCodsTipos(ObjectInputStream in, ObjectOutputStream out) {
        
        ExcecaoP2k excecaoOcorrida = null;
        List resultado = null;
        
        try {
            // The single session id both picks the category client and provides, through
            // getSessao, the session object passed to the call.
            String idSessao = (String)in.readObject();
            clienteCategoriaFiscal = InstanciadorServletCliente.
                    getInstancia().getParametros(idSessao).
                    getClienteCadastroCategoriasFiscais();

            // The List is sent as one object, so its elements must be serializable. Otherwise
            // writeObject fails and the IOException catch below only prints it.
            resultado = clienteCategoriaFiscal.buscaListaCodsTipos(getSessao(idSessao));
        } catch (ExcecaoErroCAD exc) {
            excecaoOcorrida = exc;
        } catch (ExcecaoComunicacaoComServidor exc) {
            excecaoOcorrida = exc;
        } catch (ExcecaoObjetoInexistente eoe) {
            excecaoOcorrida = eoe;
        } catch (ExcecaoEventoNaoAutorizado ene) {
            excecaoOcorrida = ene;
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

} // Fim da classe.
