/*
 * Runs an RMI remote object that serves localized constant lists and descriptions to clients. Each
 * lookup method chooses a Locale, taken from the session's user when one is present and otherwise
 * from the defaults built in the constructor, and then dispatches on an integer type code to a
 * static constants class. The results come back wrapped in a Colecao, Vector or ColecaoConstante,
 * or as a single description string. main builds the object and binds it in an RMI registry,
 * either at a host, port and name given as arguments or at the local host's address on port 1099
 * under a fixed name.
 */
package com.fensaro.services.internationalization.server;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantes.MensagensFrontEndSDI;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TipoValoresCadastro;
import com.fensaro.info.constantes.TiposAlgoritmos;
import com.fensaro.info.constantes.TiposAtributosEntradaSaida;
import com.fensaro.info.constantes.TiposBanco;
import com.fensaro.info.constantes.TiposCadastros;
import com.fensaro.info.constantes.TiposCategoriaCampos;
import com.fensaro.info.constantes.TiposComponente;
import com.fensaro.info.constantes.TiposDadosFormaGenerica;
import com.fensaro.info.constantes.TiposEntrega;
import com.fensaro.info.constantes.TiposErros;
import com.fensaro.info.constantes.TiposEtiquetasProduto;
import com.fensaro.info.constantes.TiposFormatosData;
import com.fensaro.info.constantes.TiposFormatosDataLocale;
import com.fensaro.info.constantes.TiposFormatosHora;
import com.fensaro.info.constantes.TiposFormatosHoraLocale;
import com.fensaro.info.constantes.TiposFormatosNumeros;
import com.fensaro.info.constantes.TiposFormatosNumerosLocale;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.constantes.TiposLocalidadeLingua;
import com.fensaro.info.constantes.TiposModalidadesVendaProduto;
import com.fensaro.info.constantes.TiposOrigensProduto;
import com.fensaro.info.constantes.TiposPagamento;
import com.fensaro.info.constantes.TiposParametrosInternacionalizacaoLocale;
import com.fensaro.info.constantes.TiposProtocolos;
import com.fensaro.info.constantes.TiposSeparadores;
import com.fensaro.info.constantes.TiposSituacoesProduto;
import com.fensaro.info.constantes.TiposTela;
import com.fensaro.info.constantes.TiposTransacao;
import com.fensaro.info.constantes.TiposUF;
import com.fensaro.info.constantes.TiposUnidadesEmbalagem;
import com.fensaro.info.constantes.TiposUnidadesQuantidadeProduto;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesServicosGerais.IntConstantes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosConstantServer;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Locale;
import java.util.Vector;

public class ConstantServer
    extends UnicastRemoteObject
    implements IntConstantes
{
    /**
     * Fallback internationalization settings, set once by the no-arg constructor and read whenever
     * a call has no session or no session user. An exception during setup is only caught and
     * printed, so the server object is still created in that case.
     */
    private ParametrosConstantServer parametrosDefaultDoNucleo;

    /**
     * Type codes for getConstantes: MSG_SP and MSG_SDI share one branch backed by MensagensClient,
     * and MSG_GERAL uses Mensagens. MSG_GERAL is also the case label for code 5 in
     * getDescricaoConstante.
     */
    public static final int MSG_SP       =  1;
    public static final int MSG_SDI      =  2;
    public static final int MSG_GERAL    =  5;


    /**
     * The implicit UnicastRemoteObject super constructor exports this object on an anonymous port
     * before the body runs, which is why it declares RemoteException.
     */
    public ConstantServer()
        throws RemoteException
    {
        try
        {
            parametrosDefaultDoNucleo = new ParametrosConstantServer ();
            parametrosDefaultDoNucleo.setParametrosDefault (new ParametrosInternacionalizacao ());
            System.out.println ("Servidor de constantes no ar.");
        }
        catch (Exception e)
        {
            System.out.println ("Erro ao inicializar servidor de constantes.");
        }
    }


    /**
     * The host, port and name are ignored here; only Inicializa(host, porta, nomeExterno) uses
     * them to bind the object.
     */
    public ConstantServer(String host, int porta, String nomeExterno)
        throws RemoteException
    {
        this ();
    }


    /**
     * Looks up each requested code and adds the matches in request order. A code whose lookup
     * throws is skipped silently, so the result can be shorter than codigos: for codes
     * {"a","b","c"} where "b" fails, the result holds the constants for "a" and "c". Code 3 and
     * any unknown code return an empty collection.
     */
    public Colecao getConstantes (int tipoConstante, String[] codigos, SessaoComponente sessao)
    		throws RemoteException
    {
        Colecao resposta = new Colecao ();

        switch (tipoConstante)
        {
            case MSG_SP:
            case MSG_SDI:
            {
                Locale local;
                // Both the session and its user must be non-null before the user's locale is used;
                // otherwise the server's default locale applies.
                if ((sessao != null) && (sessao.getUsuario () != null))
                    local = sessao.getUsuario ().getParametrosInternacionalizacao ().getLocale ();
                else
                    local = parametrosDefaultDoNucleo.getParametrosDefault ().getLocale ();

                // codigos must be non-null for these branches, because its length is read
                // directly.
                for (int i = 0 ; i < codigos.length ; i++)
                {
                    try
                    {
                        resposta.inclui (MensagensClient.getConstante(codigos[i], local));
                    }
                    catch (Exception e)
                    {
                    	//Nao existe a constantes.
                    }
                }

                break;
            }
            case 3:
                break;
            case MSG_GERAL:
            {
            	Locale local;
                if ((sessao != null) && (sessao.getUsuario () != null))
                    local = sessao.getUsuario ().getParametrosInternacionalizacao ().getLocale ();
                else
                    local = parametrosDefaultDoNucleo.getParametrosDefault ().getLocale ();

                for (int i = 0 ; i < codigos.length ; i++)
                {
                    try
                    {
                        resposta.inclui (Mensagens.getConstante(codigos[i], local));
                    }
                    catch (Exception e)
                    {
                    	//Nao existe a constantes.
                    }
                }
                break;
            }
            default:
                // An unknown type code only prints an empty line, and the empty collection is
                // returned.
                System.out.println ();
                break;
        }

        return resposta;
    }

    /**
     * Takes the locale from the session's own internationalization parameters rather than from its
     * user, so sec must not be null here.
     */
    public Vector getConstantesGerais(int tipoConstante, SessaoComponente sec)
    throws RemoteException, ExcecaoObjetoInexistente
    {
        return getConstantesGerais(tipoConstante, sec.getParametrosInternacionalizacao().getLocale());
    }

    public Vector getConstantesGerais(int tipoConstante, String lingua, String localidade)
        throws RemoteException, ExcecaoObjetoInexistente
    {
          // The language and country strings are used as given to build the Locale; no fallback to
          // the default locale happens on this path.
          Locale loc = new Locale(lingua, localidade);
          CSIDebug.println("Lingua: "+loc.getLanguage());
          return getConstantesGerais(tipoConstante, loc);
    }

    /**
     * Codes 1 to 6 select the whole constant array of one class for the locale. Any other code
     * returns an empty Vector before the copy loop runs.
     */
    private Vector getConstantesGerais(int tipoConstante, Locale loc)
    throws RemoteException, ExcecaoObjetoInexistente
    {
        CSIDebug.println("TipoConstante: " + tipoConstante);
        Constante[] resposta = null;
        System.out.println("Cheguei no método de pegar as constantes: " + tipoConstante);
        switch (tipoConstante)
        {
            case 1:
                System.out.println("Entrei no switch case 1");
                resposta = TiposFormatosDataLocale.getConstantes (loc);
                System.out.println("Passei do switch case 1");
            break;
            case 2:
                resposta = TiposFormatosHoraLocale.getConstantes (loc);
                break;
            case 3:
                resposta = TiposFormatosNumerosLocale.getConstantes (loc);
                break;
            case 4:
                resposta = TiposLocalidadeLingua.getConstantes (loc);
                break;
            case 5:
                resposta = Mensagens.getConstantes(loc);
                break;
            case 6:
            	CSIDebug.println(loc.getLanguage());
                resposta = TiposParametrosInternacionalizacaoLocale.getConstantes (loc);
                break;
            default:
                return new Vector();
        }

        Vector lista = new Vector();
        System.out.println("Criei o vetor");
        int i;
        // Copies the array into a Vector in the same order, since callers of this method receive a
        // Vector.
        for (i = 0; i < resposta.length; i++)
        {
            lista.addElement(resposta[i]);
        }

        // After the loop i equals resposta.length, so the logged value is one more than the
        // element count, for example 4 for three constants.
        CSIDebug.println("Tamanho do vetor no getconstantes: " + (i+1));
        System.out.println("Retornei a lista");
        return lista;
    }

    /**
     * Its code numbering differs from getConstantes: 1 maps to MensagensFrontEndSDI, 2 to
     * MensagensClient, 3 to TiposLocalidadeLingua, 5 to Mensagens and 6 to TiposComponente, all
     * localized. Codes 11 and 12 use no locale, and any other code returns null.
     */
    public String getDescricaoConstante(int tipoConstante, String cod, SessaoComponente sec)
        throws RemoteException
    {
    	System.out.println("..................tipo de constante:"+tipoConstante);
        String resposta = null;
        try
        {
            switch (tipoConstante)
            {
                case 1:
                {
                    // The user's locale is used only when both the session and its user exist;
                    // otherwise the server default applies.
                    if (sec != null && sec.getUsuario() != null) resposta = MensagensFrontEndSDI.getDescricao (cod, sec.getUsuario ().getParametrosInternacionalizacao ().getLocale ());
                    else resposta = MensagensFrontEndSDI.getDescricao (cod, parametrosDefaultDoNucleo.getParametrosDefault ().getLocale ());
                    break;
                }
                case 2:
                {
                    if (sec != null && sec.getUsuario() != null) resposta = MensagensClient.getDescricao (cod, sec.getUsuario ().getParametrosInternacionalizacao ().getLocale ());
                    else resposta = MensagensClient.getDescricao (cod, parametrosDefaultDoNucleo.getParametrosDefault ().getLocale ());
                    break;
                }
                case 3:
                {
                    if (sec != null && sec.getUsuario() != null) resposta = TiposLocalidadeLingua.getDescricao(cod, sec.getUsuario ().getParametrosInternacionalizacao ().getLocale ());
                    else resposta = TiposLocalidadeLingua.getDescricao(cod, parametrosDefaultDoNucleo.getParametrosDefault ().getLocale ());
                    break;
                }
                case MSG_GERAL:
                {
                    if (sec != null && sec.getUsuario() != null) resposta = Mensagens.getDescricao(cod, sec.getUsuario ().getParametrosInternacionalizacao ().getLocale ());
                    else resposta = Mensagens.getDescricao(cod, parametrosDefaultDoNucleo.getParametrosDefault ().getLocale ());
                    break;
                }
                case 6:
                {
                    if (sec != null && sec.getUsuario() != null) resposta = TiposComponente.getDescricao(cod, sec.getUsuario ().getParametrosInternacionalizacao ().getLocale ());
                    else resposta = TiposComponente.getDescricao(cod, parametrosDefaultDoNucleo.getParametrosDefault ().getLocale ());
                    break;
                }
                case 11:
                {
                    // Codes 11 and 12 ignore the session completely and resolve the description
                    // without a locale.
                    resposta = TiposAtributosEntradaSaida.getDescricao(cod);
                    break;
                }
                case 12:
                {
                    resposta = TipoValoresCadastro.getDescricao(cod);
                    break;
                }
                default:
                    System.out.println();
                    break;
            }

            return resposta;
        }
        catch (ExcecaoLocal e)
        {
            throw new RemoteException ();
        }
    }

    /**
     * Resolves descriptions without any locale. Here code 4 maps to
     * TiposParametrosInternacionalizacaoLocale, unlike getConstantesGerais, where 4 is
     * TiposLocalidadeLingua. The session is only tested for null; with a null session a message is
     * printed and null is returned.
     */
    public String getDescricaoConstantesGerais(int tipoConstante, String cod, SessaoComponente sec)
    throws RemoteException, ExcecaoObjetoInexistente
    {
        String resposta = null;
        try
        {
            switch (tipoConstante)
            {
                case 1:
                {
                    if (sec != null)
                    {
                        resposta = TiposFormatosData.getDescricao(cod);
                    }
                    else System.out.println("Código de TiposFormatosDatanão encontrado");
                   break;
                }
                case 2:
                {
                    if (sec != null)
                    {
                        resposta = TiposFormatosHora.getDescricao(cod);
                    }
                    else System.out.println("Código de TiposFormatosHora não encontrado");
                   break;
                }
                case 3:
                {
                    if (sec != null)
                    {
                        resposta = TiposFormatosNumeros.getDescricao(cod);
                    }
                    else System.out.println("Código de TiposFormatosNumeros não encontrado");
                   break;
                }
                case 5:
                {
                    if (sec != null)
                    {
                        resposta = Mensagens.getDescricao(cod);
                    }
                    else System.out.println("Código de Mensagens não encontrado");
                   break;
                }
                case 4:
                {
                    if (sec != null)
                    {
                        resposta = TiposParametrosInternacionalizacaoLocale.getDescricao(cod);
                    }
                    else System.out.println("Código de TiposParametrosInternacionalizacao não encontrado");
                   break;
                }

                default:
                    System.out.println();
                    break;
            }

            return resposta;
        }
        catch (ExcecaoObjetoInexistente e)
        {
            throw new RemoteException ();
        }
    }

    /**
     * Covers codes 1 to 24, each backed by one constants class; codes 19 and 24 use no locale. An
     * unknown code falls back to an empty array, so the caller receives an empty ColecaoConstante.
     */
    public ColecaoConstante getTiposConstantes (int tipoConstante, SessaoComponente sessao)
        throws RemoteException
    {
    	System.out.println("Cheguei no server");
        ColecaoConstante resposta = new ColecaoConstante ();

        Locale local;
        // Only the session is checked here, not its user, so a session passed in must carry a
        // user.
        if (sessao != null) local = sessao.getUsuario ().getParametrosInternacionalizacao ().getLocale ();
        else local = parametrosDefaultDoNucleo.getParametrosDefault ().getLocale ();
        Constante cons[];

        switch (tipoConstante)
        {
            case 1:
            	cons = TiposEtiquetasProduto.getConstantes(local);
                break;
            case 2:
            	cons = TiposModalidadesVendaProduto.getConstantes(local);
            	break;
            case 3:
            	cons = TiposOrigensProduto.getConstantes(local);
            	break;
            case 4:
            	cons = TiposSituacoesProduto.getConstantes(local);
            	break;
            case 5:
            	cons = TiposUnidadesEmbalagem.getConstantes(local);
            	break;
            case 6:
            	cons = TiposUnidadesQuantidadeProduto.getConstantes(local);
            	break;
	        case 7:
	        	cons = TiposCategoriaCampos.getConstantes(local);
	            break;
	        case 8:
	        	cons = TiposDadosFormaGenerica.getConstantes(local);
	        	break;
	        case 9:
	        	cons = TiposEntrega.getConstantes(local);
	        	break;
	        case 10:
	        	cons = TiposComponente.getConstantes(local);
	        	break;
	        case 11:
	        	cons = TiposAtributosEntradaSaida.getConstantes(local);
	        	break;
	        case 12:
	        	cons = TipoValoresCadastro.getConstantes(local);
	        	break;
	        case 13:
	        	cons = TiposTela.getConstantes(local);
	        	break;
	        case 14:
	        	cons = TiposBanco.getConstantes(local);
	        	break;
	        case 15:
	        	cons = TiposPagamento.getConstantes(local);
	        	break;
	        case 16:
	        	cons = TiposErros.getConstantes(local);
	        	break;
	        case 17:
	        	cons = TiposTransacao.getConstantes(local);
	        	break;
	        case 18:
	        	cons = TiposSeparadores.getConstantes(local);
	        	break;
	        case 19:
	        	cons = ParametrosGerais.getConstantes();
	        	break;
	        case 20:
	            cons = TiposJuros.getConstantes(local);
	            break;
	        case 21:
	            cons = TiposUF.getConstantes(local);
	            break;
	        case 22:
	            cons = TiposCadastros.getConstantes(local);
	            break;
	        case 23:
	            cons = TiposProtocolos.getConstantes(local);
	            break;	
	        case 24:
	            cons = TiposAlgoritmos.getConstantes();
	            break;
            default:
            	cons = new Constante[0];
            	break;
        }

        try
        {
        	// An ExcecaoLocal thrown by inclui ends the loop and is swallowed. The collection then
        	// keeps the constants added before the failure and is returned as if it were complete.
        	for (int i = 0; i < cons.length; i++)
        	{
        		resposta.inclui(cons[i]);
        	}

        }
        catch (ExcecaoLocal e)
        {
        }

        return resposta;
    }


    /**
     * Binds at the local host's IP address on port 1099, the default RMI registry port, so a
     * registry must already be listening there. For the name "servidorConstantes" the URL takes
     * the form "//<host-ip>:1099/servidorConstantes". rebind replaces any object already bound
     * under that name.
     */
    private void Inicializa (String nome) throws Exception
    {
        String nomeExterno = nome;
        int porta = 1099;

        // Make sure there is a security manager which RMI requires a
        // security manager.
        if (System.getSecurityManager() == null)
        {
            // A security manager is installed only when none is set, so an existing one is left in
            // place.
            System.setSecurityManager (new RMISecurityManager ());
        }

        // Bind the server object.
        Naming.rebind ("//" + InetAddress.getLocalHost().getHostAddress() + ":" + porta + "/" + nomeExterno, this);
    }


    /**
     * Same binding steps as the one-argument form, but the host and port come from the caller,
     * giving URLs of the form "//host:port/name".
     */
    private void Inicializa (String host, int porta, String nomeExterno) throws Exception
    {
        // Make sure there is a security manager which RMI requires a
        // security manager.
        if (System.getSecurityManager () == null)
        {
            System.setSecurityManager (new RMISecurityManager ());
        }

        // Bind the server object.
        Naming.rebind ("//" + host + ":" + porta + "/" + nomeExterno, this);
    }


    /**
     * Expects the arguments host, port and name. With fewer than three, reading args throws
     * ArrayIndexOutOfBoundsException before the constructor runs, so only the fallback object is
     * created and exported. A non-numeric port instead throws NumberFormatException, which skips
     * the fallback and reaches the outer catch.
     */
    public static void main (String args[])
    {
        try
        {
            try
            {
                ConstantServer nucleo = new ConstantServer (args[0], Integer.parseInt (args[1]), args[2]);
                nucleo.Inicializa (args[0], Integer.parseInt (args[1]), args[2]);
            }
            catch(ArrayIndexOutOfBoundsException e)
            {
                ConstantServer nucleo = new ConstantServer ();
                // The fallback registers under the fixed name "servidorConstantes" at the local
                // host's address.
                nucleo.Inicializa ("servidorConstantes");
            }
        }
        catch (Throwable exception)
        {
            // Any failure, including a binding error, is only reported: the message goes to
            // standard error and the stack trace to standard output.
            System.err.println ("Exception occurred in main() of java.rmi.server.UnicastRemoteObject");
            exception.printStackTrace (System.out);
        }
    }
}
