/*
 * Serves group-component lookups to remote clients over HTTP using Java object serialization.
 * doPost reads an operation name from the request body and hands the same input and output streams
 * to one handler. Each handler reads a session id and any arguments, gets that session's
 * ClienteCadastroGrupoComponente from InstanciadorServletCliente, and calls it. It then writes a
 * boolean error flag, followed by either the result or an ExcecaoP2k. The only state kept between
 * calls is the clienteGrupoComponente field. Every handler reassigns it from the session's
 * parameters before using it.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroGrupoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroGrupoComponenteGuiServlet extends HttpServlet{
    /**
     * This is a servlet instance field, so all requests handled by this servlet share it. Each
     * handler overwrites it with the current session's client just before calling it.
     */
    private ClienteCadastroGrupoComponente clienteGrupoComponente;

    /**
     * The caller must write the session id and then the key, in that order, after the operation
     * name. The lookup also passes the full session object obtained through getSessao.
     */
    private void buscaDadosGrupoComponente(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        DadosGrupoComponente resultado = null;
        try {
            String idSessao = (String)in.readObject();
            String chave = (String)in.readObject();
            clienteGrupoComponente = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroGrupoComponentes();
            resultado = clienteGrupoComponente.buscaDadosGrupoComponente(chave, getSessao(idSessao));
        } catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
        } catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
        } catch (ExcecaoObjetoInexistente e) {
            excecaoOcorrida = e;
        } catch (ExcecaoEventoNaoAutorizado e) {
            excecaoOcorrida = e;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }

        // Reply format: false then the result object, or true then the exception. The client has
        // to read the flag first to know which object follows.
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
     * This handler is reached through the operation name "buscaGrupoComponenteArvore", not the
     * method's own name. Arguments are the same as buscaDadosGrupoComponente: session id, then
     * key. If a null key is sent, chave.toString() throws a NullPointerException. The Throwable
     * catch turns that into a COM30 reply.
     */
    private void buscaDadosGrupoComponenteArvore(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        DadosGrupoComponente resultado = null;
        try {
            String idSessao = (String)in.readObject();
            System.out.println("CadastroGrupoComponenteGuiServlet:buscaDadosGrupoComponenteArvore -> 1 ");
            String chave = (String)in.readObject();
            System.out.println("CadastroGrupoComponenteGuiServlet:buscaDadosGrupoComponenteArvore -> 2 " + chave.toString());
            clienteGrupoComponente = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroGrupoComponentes();
            resultado = clienteGrupoComponente.buscaDadosGrupoComponenteArvore(chave, getSessao(idSessao));
            System.out.println("CadastroGrupoComponenteGuiServlet:buscaDadosGrupoComponenteArvore -> 3 " + resultado);
        } catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
        } catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
        } catch (ExcecaoObjetoInexistente e) {
            excecaoOcorrida = e;
        } catch (ExcecaoEventoNaoAutorizado e) {
            excecaoOcorrida = e;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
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
     * This handler takes session id and key. Only the key is passed to the lookup, not the session
     * object. On success the answer is a primitive written with writeBoolean, so the client must
     * use readBoolean twice: flag, then answer.
     */
    private void consultaGrupoComponente(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        boolean resultado = false;
        try {
            String idSessao = (String)in.readObject();
            String chave = (String)in.readObject();
            clienteGrupoComponente = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroGrupoComponentes();
            resultado = clienteGrupoComponente.consultaGrupoComponente(chave);
        } catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
        } catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }

        try {
            if (excecaoOcorrida == null) {
                out.writeBoolean(false);
                out.writeBoolean(resultado);
            } else {
                out.writeBoolean(true);
                out.writeObject(excecaoOcorrida);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * GET requests are handled the same way as POST.
     */
    public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
        doPost(pedido, resposta);
    }

    public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
        try {
            // Only class descriptors named java.lang.String are accepted, and proxy classes are
            // always refused. Anything else raises InvalidClassException, which is an IOException.
            // Inside a handler that becomes a COM30 reply. While reading the operation name it
            // falls to doPost's own catch.
            ObjectInputStream in = new ObjectInputStream(pedido.getInputStream()) {
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!String.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Classe nao permitida");
                    }
                    return super.resolveClass(desc);
                }

                protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Proxy", "Classe nao permitida");
                }
            };
            // The ObjectOutputStream constructor writes the stream header right away. So even a
            // request that produces no answer gets a header in the response.
            ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
            // The first object names the operation; each handler answers with an error flag
            // followed by either the result or the exception.
            String operacao = (String)in.readObject();       
            if (operacao.equals("buscaDadosGrupoComponente")) {
                buscaDadosGrupoComponente(in, out);
            } else if (operacao.equals("buscaGrupoComponenteArvore")) {    
                buscaDadosGrupoComponenteArvore(in, out);
            } else if (operacao.equals("consultaGrupoComponente")) {
                consultaGrupoComponente(in, out);
            } else if (operacao.equals("identificadorGrupoComponente")) {
                getIdentificadorGrupoComponente(in, out);
            } else if (operacao.equals("identificadorPorLoja")) {
                getIdentificadorPorLoja(in, out);
            }
            // The streams are closed only after the handler has finished writing. The flush sends
            // any buffered reply bytes before the output stream closes.
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler reads only the session id. The identifier is turned into a String by appending
     * "", so the client reads a String whatever the client method returns. A null reference would
     * become "null".
     */
    private void getIdentificadorGrupoComponente(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        java.io.Serializable resultado = null;
        try {
            String idSessao = (String)in.readObject();
            clienteGrupoComponente = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroGrupoComponentes();
            resultado = clienteGrupoComponente.getIdentificadorGrupoComponente() + "";
        } catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
        } catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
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
     * The caller writes the session id and then the store value as Strings. The result is returned
     * in String form, as in getIdentificadorGrupoComponente.
     */
    private void getIdentificadorPorLoja(ObjectInputStream in, ObjectOutputStream out) {
        ExcecaoP2k excecaoOcorrida = null;
        java.io.Serializable resultado = null;
        try {
            String idSessao = (String)in.readObject();
            String loja = (String)in.readObject();
            clienteGrupoComponente = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroGrupoComponentes();
            resultado = clienteGrupoComponente.getIdentificadorPorLoja(loja) + "";
        } catch (ExcecaoErroCAD e) {
            excecaoOcorrida = e;
        } catch (ExcecaoComunicacaoComServidor e) {
            excecaoOcorrida = e;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        }catch (IOException e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
        } catch (Throwable e) {
            e.printStackTrace();
            excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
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
     * This looks up the live session by wrapping the id in a ChaveString and asking the session's
     * general-services client. Its declared exceptions propagate to the calling handler. There,
     * ExcecaoObjetoInexistente is sent to the client as is.
     */
    private SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente{
        InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
        return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
    }
}
