/*
 * Serves a GUI client over HTTP by reading a serialized request from the request body and writing
 * a serialized reply to the response body. doPost reads an operation name and dispatches to one
 * private handler. Each handler then reads its own arguments in a fixed order, starting with a
 * session id. It asks InstanciadorServletCliente for the parameters tied to that id, takes a
 * client from them and, for most operations, resolves the session object through getSessao before
 * the remote call. Handlers answer in one frame: a boolean error flag, then the result on success
 * (if the operation has one) or the exception object on failure.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroConfComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteSuporteComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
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

public class SuporteComponenteGuiServlet extends HttpServlet {
    
    /**
     * Assigned by each handler except buscaInfoSuporteComponenteLoja, which uses a local, right
     * before its remote call. No handler reads it before assigning it, so it simply holds the
     * client fetched by the latest request.
     */
    private ClienteSuporteComponente clienteSuporte;

	 /**
	  * GET requests use the same object-stream protocol as POST, so a GET must also carry a
	  * serialized body.
	  */
	 public void doGet( HttpServletRequest pPedido, HttpServletResponse pResposta ) {
        this.doPost( pPedido, pResposta );
    }
    
    /**
     * Reads the operation name and hands both streams to the matching handler, which reads the
     * rest of the request and writes the whole reply. A name matching none of the ten branches
     * gets no frame, only the output stream header. I/O and class errors while reading the name
     * are printed, and no reply frame is written.
     */
    public void doPost( HttpServletRequest pPedido, HttpServletResponse pResposta ) {
        try {
            // Constructing the ObjectInputStream reads and checks the serialization header from
            // the request body at once, so an empty body or one without that header fails here
            // with an IOException.
            ObjectInputStream in = new ObjectInputStream(pPedido.getInputStream()) {
                // resolveClass is called for class descriptors in the stream. Any name other than
                // String, Boolean and String[] (whose name is "[Ljava.lang.String;") is refused
                // before an object of that class is created. The refusal is an
                // InvalidClassException, an IOException, so inside a handler it becomes a COM30
                // reply. A new argument type for any operation needs its class name added here
                // first.
                protected Class resolveClass(ObjectStreamClass pDesc) throws IOException, ClassNotFoundException {
                    String nome = pDesc.getName();
                    if (!nome.equals(String.class.getName())
                            && !nome.equals(Boolean.class.getName())
                            && !nome.equals(String[].class.getName())) {
                        throw new InvalidClassException(nome, "classe nao permitida");
                    }
                    return super.resolveClass(pDesc);
                }
            };
            // The ObjectOutputStream constructor writes its stream header, so every reply, even
            // one for an unknown operation, begins with that header. The client must open its
            // ObjectInputStream on it before reading the error flag.
            ObjectOutputStream out = new ObjectOutputStream(pResposta.getOutputStream());

            // The operation name is always the first object, and matching is exact and
            // case-sensitive.
            String operacao = (String) in.readObject();
            if (operacao.equals("enviaTeclaComponente")) {
               this.enviaTeclaComponente(in, out);
            }
            else if (operacao.equals("liberaArquivoConfiguracao")) {
               this.liberaArquivoConfiguracao(in, out);
            }
            else if (operacao.equals("liberaArquivos")) {
               this.liberaArquivos(in, out);
            }
            else if (operacao.equals("liberaBancoDados")) {
               this.liberaBancoDados(in, out);
            }
            else if (operacao.equals("liberaLote")) {
               this.liberaLote(in, out);
            }
            else if (operacao.equals("ultimoLoteGerado")) {
               this.ultimoLoteGerado(in, out);
            }
            else if (operacao.equals("existeLotes")) {
               this.existeLotes(in, out);
            }
            else if (operacao.equals("getBancosLotes")) {
               // The wire name "getBancosLotes" runs getBancoLotes, so clients must send the wire
               // name.
               this.getBancoLotes(in, out);
            }
            else if (operacao.equals("getCodigosLojas")) {
               // Likewise the wire name "getCodigosLojas" runs buscaLojas.
               this.buscaLojas(in, out);
            }
            else if (operacao.equals("buscaInfoSuporteComponenteLoja")) {
               this.buscaInfoSuporteComponenteLoja(in, out);
            }
            
            in.close();
            // ObjectOutputStream buffers its data, and this flush pushes the reply to the response
            // body (close would also flush).
            out.flush();
            out.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads session id, a Boolean day flag and a String[] of banks, in that order, and replies
     * with the boolean[] from existeLotes. ExcecaoErroCAD, ExcecaoComunicacaoComServidor and
     * ExcecaoNaoLocal are forwarded unchanged. Anything else, such as a wrong argument type
     * (ClassCastException) or a refused class, becomes an ExcecaoComunicacaoComServidor with code
     * "COM30" wrapping the cause.
     */
    private void existeLotes(ObjectInputStream pInput, ObjectOutputStream pOutput) {
        ExcecaoP2k excecaoOcorrida = null;
        boolean[] resultado = new boolean[0];
        try {
            String idSessao = (String)pInput.readObject();
            // If the client sent null here, unboxing throws NullPointerException, which the
            // Throwable catch below turns into a COM30 reply.
            boolean diaCorrente = ((Boolean)pInput.readObject()).booleanValue();
            String[] bancos = (String[]) pInput.readObject();
            
            InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
            
            // getSessao calls getParametros again for the same id, so the session id is looked up
            // twice per request.
            clienteSuporte = instanciador.getParametros(idSessao).getClienteSuporteComponente();
            resultado = clienteSuporte.existeLotes(diaCorrente, getSessao(idSessao), bancos);
        }
        catch (com.fensaro.services.exceptions.ExcecaoErroCAD ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoNaoLocal ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            // Read failures go to the client as a communication error coded "COM30", with the
            // original exception kept as its cause.
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (Throwable th) {
            th.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", th);
        }

        // The client reads the flag first: false means the result object follows, true means the
        // exception follows.
        try {
            if (excecaoOcorrida == null) {
                pOutput.writeBoolean(false);
                pOutput.writeObject(resultado);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        
    }
    
    /**
     * Same arguments as existeLotes without the bank list: session id, then Boolean day flag.
     * Replies with the Hashtable from getBancosLotes.
     */
    private void getBancoLotes(ObjectInputStream pInput, ObjectOutputStream pOutput) {
        ExcecaoP2k excecaoOcorrida = null;
        // On success the value is written as returned, so a null from getBancosLotes reaches the
        // client as null with the flag false.
        java.util.Hashtable hash = null;
        try {
            String idSessao = (String)pInput.readObject();
            boolean diaCorrente = ((Boolean)pInput.readObject()).booleanValue();
            
            InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
            
            clienteSuporte = instanciador.getParametros(idSessao).getClienteSuporteComponente();
            hash = clienteSuporte.getBancosLotes(diaCorrente, getSessao(idSessao));
        }
        catch (com.fensaro.services.exceptions.ExcecaoErroCAD ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (Throwable th) {
            th.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", th);
        }

        try {
            if (excecaoOcorrida == null) {
                pOutput.writeBoolean(false);
                pOutput.writeObject(hash);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        
    }
    
    /**
     * Resolves the session object through the general-services client held by the same parameters.
     * Its exceptions propagate to the calling handler, which reports them. Example: id "abc" leads
     * to getParametros("abc"), then buscaSessao(new ChaveString("abc")).
     */
    private SessaoComponente getSessao(String pIdSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
        InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
        return instanciador.getParametros(pIdSessao).getClienteServicosGerais().buscaSessao(new ChaveString(pIdSessao));
    }
    
    /**
     * Reads session id, Boolean day flag and String[] banks, as existeLotes does, and replies with
     * the String from liberaLote. On failure the frame carries the exception instead of the empty
     * initial value.
     */
    private void liberaLote(ObjectInputStream pInput, ObjectOutputStream pOutput) {
        
        ExcecaoP2k excecaoOcorrida = null;
        String resultado = "";
        try {
            
            String idSessao = (String)pInput.readObject();
            boolean diaCorrente = ((Boolean)pInput.readObject()).booleanValue();
            String[] bancos = (String[]) pInput.readObject();
        
            InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
            
            clienteSuporte = instanciador.getParametros(idSessao).getClienteSuporteComponente();
            resultado = clienteSuporte.liberaLote(diaCorrente, getSessao(idSessao), bancos);
        }
        catch (com.fensaro.services.exceptions.ExcecaoErroCAD ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoNaoLocal ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (Throwable th) {
            th.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", th);
        }

        try {
            if (excecaoOcorrida == null) {
                pOutput.writeBoolean(false);
                pOutput.writeObject(resultado);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        
    }
    
    /**
     * Takes only the session id and resolves no session object. It is the one handler that writes
     * a primitive, so on success the client must read the result with readInt rather than
     * readObject.
     */
    private void ultimoLoteGerado(ObjectInputStream pInput, ObjectOutputStream pOutput) {
        
        ExcecaoP2k excecaoOcorrida = null;
        int resultado = -1;
        try {
            
            String idSessao = (String)pInput.readObject();
        
            InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
            
            clienteSuporte = instanciador.getParametros(idSessao).getClienteSuporteComponente();
            
            resultado = clienteSuporte.ultimoLoteGerado();
        
        }
        catch (com.fensaro.services.exceptions.ExcecaoErroCAD ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (Throwable th) {
            th.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", th);
        }

        try {
            if (excecaoOcorrida == null) {
                pOutput.writeBoolean(false);
                pOutput.writeInt(resultado);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        
    }
    
    /**
     * Reads only the session id and replies with the String[] from buscaCodigosLojas, without
     * resolving a session object. Only communication and stream errors are caught by name;
     * anything else becomes COM30.
     */
    private void buscaLojas(ObjectInputStream pInput, ObjectOutputStream pOutput) {
        ExcecaoP2k excecaoOcorrida = null;
        String[] resultado = null;
        try {
            
            String idSessao = (String)pInput.readObject();
        
            InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
            
            clienteSuporte = instanciador.getParametros(idSessao).getClienteSuporteComponente();

            resultado = clienteSuporte.buscaCodigosLojas();
        }

        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (Throwable th) {
            th.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", th);
        }

        try {
            if (excecaoOcorrida == null) {
                pOutput.writeBoolean(false);
                pOutput.writeObject(resultado);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        
    }
    
    /**
     * Reads session id and a group key string, then replies with the InfoSuporteComponenteLoja
     * from the client. ExcecaoObjetoInexistente and ExcecaoEventoNaoAutorizado are forwarded
     * unchanged, along with the communication error.
     */
    private void buscaInfoSuporteComponenteLoja(ObjectInputStream pInput, 
                                                ObjectOutputStream pOutput) {

        com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja infoLoja = null;

        ExcecaoP2k excecaoOcorrida = null;
        try {
            String idSessao = (String)pInput.readObject();
            String chaveGrupo = (String)pInput.readObject();

            // This local shadows the clienteSuporte field, so this handler leaves the field as it
            // was.
            ClienteSuporteComponente clienteSuporte = null;

            InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();

            clienteSuporte = instanciador.getParametros(idSessao).getClienteSuporteComponente();
            infoLoja = clienteSuporte.buscaInfoSuporteComponenteLoja(chaveGrupo, getSessao(idSessao));
        }
        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ExcecaoObjetoInexistente ex) {
            ex.printStackTrace(); 
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado ex) {
            ex.printStackTrace(); 
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (Throwable th) {
            th.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", th);
        }

        try {
            if (excecaoOcorrida == null) {
                pOutput.writeBoolean(false);
                pOutput.writeObject(infoLoja);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        

    }
    
    /**
     * Reads session id, Boolean day flag, a String[] of component keys and a String[] of banks, in
     * that order. On success it replies with the flag alone.
     */
    private void liberaArquivos(ObjectInputStream pInput, ObjectOutputStream pOutput) {
        
        ExcecaoP2k excecaoOcorrida = null;
        try {
            
            String idSessao = (String)pInput.readObject();
            boolean diaCorrente = ((Boolean)pInput.readObject()).booleanValue();
            String[] comps = (String[]) pInput.readObject();
            String[] bancos = (String[]) pInput.readObject();
            
            // Each string is wrapped in a ChaveString at the same index, so the client's order is
            // kept: {"A","B"} becomes two keys in that order. A null array throws
            // NullPointerException here, giving a COM30 reply. An empty array yields an empty key
            // array that is still passed on.
            ChaveString[] componentes  = new ChaveString[comps.length];
            for (int i = 0; i < comps.length; i ++) {
                componentes[i] = new ChaveString(comps[i]);
            }
                            
            InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
            
            clienteSuporte = instanciador.getParametros(idSessao).getClienteSuporteComponente();
            clienteSuporte.liberaArquivos(diaCorrente, getSessao(idSessao), componentes, bancos);
        }
        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoNaoLocal ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (Throwable th) {
            th.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", th);
        }

        try {
            if (excecaoOcorrida == null) {
                // No payload follows a false flag for this operation.
                pOutput.writeBoolean(false);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        

    }

    /**
     * Reads session id, tecla and a String[] of component keys. It builds a ConjuntoConfComponente
     * from the configurations found, then passes tecla and that set to enviaTeclaComponente. It
     * has no Throwable catch, so a runtime exception such as a bad argument cast leaves through
     * doPost without a reply frame.
     */
    private void enviaTeclaComponente(ObjectInputStream pInput, ObjectOutputStream pOutput) {
        
        boolean ocorreuErro = false;
        ExcecaoP2k excecaoOcorrida = null;
        try {
            String idSessao = (String)pInput.readObject();
            String tecla = (String)pInput.readObject();
            String[] componentes  = (String[])pInput.readObject();
            
            ClienteCadastroConfComponente clienteConfComp = 
                InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroConfComponente();
            ConjuntoConfComponente conjuntoConfComp = new ConjuntoConfComponente();
            ConfComponente conf = null;
            // Each key is looked up on its own. Any exception in one pass, including a failing
            // getSessao or a NullPointerException when the lookup returns null, skips only that
            // component. The set may therefore be empty when sent. Example: keys {"X","Y"} with
            // only "Y" found give a one-entry set.
            for (int i = 0; i < componentes.length; i++) {
                try {
                    // getSessao runs once per component, so the session is resolved again for
                    // every entry.
                    conf = clienteConfComp.buscaConfComponente(new ChaveString(componentes[i]), getSessao(idSessao));
                    // Printed only after a lookup succeeds, so skipped components leave no output.
                    System.out.println("SuporteComponenteGuiServlet::enviaTeclaComponenete->incluindo "+conf.getChaveString());
                    conjuntoConfComp.inclui(conf);
                }
                catch (Exception ex) {
                    // Não achou o componente nos cadastros
                }
            }
            
            // Parameters are fetched again by session id rather than reused from the
            // configuration-client lookup above.
            clienteSuporte = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteSuporteComponente();
            clienteSuporte.enviaTeclaComponente(tecla, conjuntoConfComp, getSessao(idSessao));

        }
        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoNaoLocal ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }

        // Flag-only reply, as in liberaArquivos: nothing follows false.
        try {
            if (excecaoOcorrida == null) {
                pOutput.writeBoolean(false);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        

    }    
    
    /**
     * Takes only the session id and calls liberaArquivoConfiguracao with the resolved session,
     * replying with the flag alone on success. ExcecaoErroCAD, ExcecaoComunicacaoComServidor and
     * ExcecaoNaoLocal are forwarded unchanged; anything else becomes COM30.
     */
    private void liberaArquivoConfiguracao(ObjectInputStream pInput, ObjectOutputStream pOutput) {
        boolean ocorreuErro = false;
        ExcecaoP2k excecaoOcorrida = null;
        try {
            String idSessao = (String)pInput.readObject();

            clienteSuporte = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteSuporteComponente();
            clienteSuporte.liberaArquivoConfiguracao(getSessao(idSessao));
        }
        catch (com.fensaro.services.exceptions.ExcecaoErroCAD ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoNaoLocal ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (Throwable th) {
            th.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", th);
        }

        try {
            if (excecaoOcorrida == null) {
                pOutput.writeBoolean(false);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        

    }    
    
    /**
     * Same shape as liberaArquivoConfiguracao but calls liberaBancoDados: session id in, flag
     * alone out on success, same exception mapping.
     */
    private void liberaBancoDados(ObjectInputStream pInput, ObjectOutputStream pOutput) {
        boolean ocorreuErro = false;
        ExcecaoP2k excecaoOcorrida = null;
        try {
            String idSessao = (String)pInput.readObject();
            clienteSuporte = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteSuporteComponente();
            clienteSuporte.liberaBancoDados(getSessao(idSessao));
        }
        catch (com.fensaro.services.exceptions.ExcecaoErroCAD ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (com.fensaro.services.exceptions.ExcecaoNaoLocal ex) {
            ex.printStackTrace();
            excecaoOcorrida = ex;
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", ex);
        }
        catch (Throwable th) {
            th.printStackTrace();
            excecaoOcorrida = new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", th);
        }

        try {
            if (excecaoOcorrida == null) {
                pOutput.writeBoolean(false);
            }
            else {
                pOutput.writeBoolean(true);
                pOutput.writeObject(excecaoOcorrida);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }        

    }        

    
}
