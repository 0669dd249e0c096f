/*
 * Forwards each description lookup to a remote IntDescricoes object taken from the ClienteRMI
 * base, passing the caller's key or code and SessaoComponente unchanged, and returns what the
 * server answers. Every lookup first calls the current remote reference; a RemoteException from
 * that call leads to one more call on a reference rebuilt by the base class. Anything else thrown
 * by the remote call is not caught here. When the second call also fails with a RemoteException,
 * the caller gets an ExcecaoComunicacaoComServidor wrapping the first failure. The reference
 * itself is held by the base class; this class only casts it through two private helpers.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntDescricoes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Cliente RMI para busca de descrições no servidor principal.
 * Em caso de falha de comunicação, refaz a referência remota e tenta uma segunda vez.
*/
public class ClienteDescricoes extends ClienteRMI
{
     /**
      * Passes host, port and external name straight to ClienteRMI; this class keeps no fields of
      * its own, so all connection state lives in the base class.
      */
     public ClienteDescricoes( String host, int porta, String nomeExterno ) 
     {      
        super( host, porta, nomeExterno ); 
    }

    /**
     * Traced: the first call throws RemoteException e1, the reference is rebuilt, and the second
     * call either returns a description, which the caller gets as if nothing had failed, or throws
     * RemoteException e2, in which case the caller gets ExcecaoComunicacaoComServidor built from
     * e1.
     */
    public String buscaDescricaoCategoriaFiscal( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					 // Anything thrown here that is not a RemoteException is not caught by this
					 // method and reaches the caller with no reconnect; the throws clause lists
					 // the checked exceptions that can leave this way.
					 return getInterfaceServidor().buscaDescricaoCategoriaFiscal( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						// The reference is rebuilt before the request is sent again, so the retry
						// never reuses the stub that just failed; the same key and session go out
						// a second time.
						return reconectaServidorRMI().buscaDescricaoCategoriaFiscal( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						// Only e1 is kept as the cause and e2 from the retry is not attached, so
						// the exception the caller sees describes the first failure.
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Works the same way as the other lookups, and only the remote method differs; the throws
     * clause lists the four exceptions in another order, which changes nothing for callers.
     */
    public String buscaDescricaoCategoriaFiscalFrenteLoja( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoCategoriaFiscalFrenteLoja( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						// There is no loop around this, so one lookup makes at most two remote
						// requests.
						return reconectaServidorRMI().buscaDescricaoCategoriaFiscalFrenteLoja( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Key and session are forwarded untouched; no null or empty check happens on this side, so the
     * server receives whatever the caller passes.
     */
    public String buscaDescricaoConfComponente( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoConfComponente( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoConfComponente( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Each call starts again with getInterfaceServidor, so a failure during an earlier lookup does
     * not make a later lookup skip straight to a reconnect.
     */
    public String buscaDescricaoEvento( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					 return getInterfaceServidor().buscaDescricaoEvento( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						 // A non-RemoteException thrown by this retry also reaches the caller
						 // unchanged, and e1 is then dropped.
						 return reconectaServidorRMI().buscaDescricaoEvento( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * The parameter is named codigo, but it is a String handled exactly like the chave of the
     * other String lookups.
     */
    public String buscaDescricaoEventoFormaCheque( String codigo, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoEventoFormaCheque( codigo, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						// The rebuild runs inside the inner try, so it counts as part of the
						// second attempt rather than as a separate step.
						return reconectaServidorRMI().buscaDescricaoEventoFormaCheque( codigo, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * The String comes straight from the server and nothing here caches, trims or checks it, so
     * two calls with the same code make two remote requests.
     */
    public String buscaDescricaoEventoFormaGenerica( String codigo, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoEventoFormaGenerica( codigo, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoEventoFormaGenerica( codigo, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * This lookup and the three event-plan lookups after it differ only in the remote method they
     * name; when adding one like them, the first call and the retry call must name the same remote
     * method.
     */
    public String buscaDescricaoEventoPlanosAVista( String codigo, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					 return getInterfaceServidor().buscaDescricaoEventoPlanosAVista( codigo, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoEventoPlanosAVista( codigo, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * e1 is held while the retry runs, because the retry's outcome decides whether it is ever
     * thrown.
     */
    public String buscaDescricaoEventoPlanosParcelasFixas( String codigo, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoEventoPlanosParcelasFixas( codigo, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoEventoPlanosParcelasFixas( codigo, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * A successful first call returns from inside the outer try, and neither catch block runs.
     */
    public String buscaDescricaoEventoPlanosParcelasFixasFaixa( String codigo, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoEventoPlanosParcelasFixasFaixa( codigo, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoEventoPlanosParcelasFixasFaixa( codigo, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same two-attempt path; the retry reuses the original codigo and sessao objects, not copies
     * made here.
     */
    public String buscaDescricaoEventoPlanosParcelasVariaveis( String codigo, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoEventoPlanosParcelasVariaveis( codigo, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoEventoPlanosParcelasVariaveis( codigo, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Returns on the first successful call; the catch blocks run only after a RemoteException.
     */
    public String buscaDescricaoFiguraFiscal( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoFiguraFiscal( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoFiguraFiscal( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Differs from buscaDescricaoFiguraFiscal only in the remote method called; key and session
     * pass the same way.
     */
    public String buscaDescricaoFiguraFiscalICMS( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoFiguraFiscalICMS( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoFiguraFiscalICMS( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * On a double RemoteException the caller cannot tell from the exception type which of the
     * fiscal-figure lookups failed, only from the call it made.
     */
    public String buscaDescricaoFiguraFiscalIPI( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoFiguraFiscalIPI( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoFiguraFiscalIPI( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same pattern; the extra blank line before the closing brace has no effect.
     */
    public String buscaDescricaoFiguraFiscalISS( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoFiguraFiscalISS( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoFiguraFiscalISS( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}
			
    }

    /**
     * The int key is passed by value with no range check, so a zero or negative code reaches the
     * server as given.
     */
    public String buscaDescricaoFormaRecebimento( int chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoFormaRecebimento( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoFormaRecebimento( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Int key like buscaDescricaoFormaRecebimento; only the remote method differs, and a
     * RemoteException on both attempts ends the same way.
     */
    public String buscaDescricaoFormaRecebimentoNaoParcelavel( int chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoFormaRecebimentoNaoParcelavel( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoFormaRecebimentoNaoParcelavel( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Another int-key lookup; both attempts send the identical chave value, since nothing between
     * them changes it.
     */
    public String buscaDescricaoFormaRecebimentoParcelavel( int chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoFormaRecebimentoParcelavel( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoFormaRecebimentoParcelavel( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
			}			
    }

    /**
     * Argument order is form first, then plan: with codForma 3 and codPlano 7 the server receives
     * (3, 7). Both parameters are int, so a swapped call compiles and silently asks for the other
     * pairing.
     */
    public String buscaDescricaoFormaRecebimentoPlanoPagamento( int codForma, int codPlano, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					// Both ints and the session are passed in the declared order on the first call
					// and again on the retry.
					return getInterfaceServidor().buscaDescricaoFormaRecebimentoPlanoPagamento( codForma, codPlano, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoFormaRecebimentoPlanoPagamento( codForma, codPlano, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same two-attempt path with a String key; there is no delay between the attempts, so the
     * retry follows right after the rebuild.
     */
    public String buscaDescricaoFuncao( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoFuncao( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoFuncao( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Returns the server's String for the key; a RemoteException on both attempts ends in
     * ExcecaoComunicacaoComServidor carrying the first failure.
     */
    public String buscaDescricaoGrupoComponente( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoGrupoComponente( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoGrupoComponente( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same shape; the session object is passed on each attempt, and this class never inspects it.
     */
    public String buscaDescricaoItemGrupo( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoItemGrupo( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoItemGrupo( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Forwards the key as given; the retry goes to whatever reference refazReferenciaRemota
     * returns.
     */
    public String buscaDescricaoLayout( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoLayout( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoLayout( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * The throws clause puts ExcecaoComunicacaoComServidor first, but the behaviour matches the
     * lookups that list it last.
     */
    public String buscaDescricaoLocalFiscal( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoLocalFiscal( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoLocalFiscal( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			

    }

    /**
     * String-key lookup with the usual single retry; any checked exception other than
     * RemoteException from the server goes directly to the caller.
     */
    public String buscaDescricaoLoja( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoLoja( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoLoja( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same two-attempt pattern; the answer String is returned unchanged.
     */
    public String buscaDescricaoMercadologico( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoMercadologico( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoMercadologico( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * The String key is sent as is on both attempts; no formatting or validation is done on this
     * side.
     */
    public String buscaDescricaoMoeda( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoMoeda( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoMoeda( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Int key passed by value; the server decides what an unknown code means, and this method adds
     * no default.
     */
    public String buscaDescricaoMontadora( int chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoMontadora( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoMontadora( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same pattern as buscaDescricaoFiguraFiscal, including the throws order.
     */
    public String buscaDescricaoNaturezaOperacao( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoNaturezaOperacao( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoNaturezaOperacao( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Int-key lookup; a RemoteException on the first call triggers one rebuild and one retry with
     * the same int.
     */
    public String buscaDescricaoNivelMercadologico( int chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoNivelMercadologico( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoNivelMercadologico( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Forwards the key and returns the server's String; only a RemoteException leads to the
     * reconnect.
     */
    public String buscaDescricaoOpcaoMenu( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoOpcaoMenu( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoOpcaoMenu( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same two attempts; the retry calls the same remote method with the same arguments as the
     * first call.
     */
    public String buscaDescricaoOpcaoMenuNaoFinal( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoOpcaoMenuNaoFinal( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoOpcaoMenuNaoFinal( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same pattern; the missing space before ExcecaoObjetoInexistente in the throws clause has no
     * effect.
     */
    public String buscaDescricaoPercentualImposto( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoPercentualImposto( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoPercentualImposto( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Differs from buscaDescricaoPercentualImposto only in the remote method called.
     */
    public String buscaDescricaoPercentualImpostoICMS( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoPercentualImpostoICMS( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoPercentualImpostoICMS( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same as the other percentage lookups; the second attempt uses the freshly built reference.
     */
    public String buscaDescricaoPercentualImpostoISS( String chave, SessaoComponente sessao ) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoPercentualImpostoISS( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoPercentualImpostoISS( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Int-key lookup; zero or negative codes are not filtered here.
     */
    public String buscaDescricaoPlanoPagamento( int chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoPlanoPagamento( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoPlanoPagamento( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same int-key path as buscaDescricaoPlanoPagamento, calling a different remote method.
     */
    public String buscaDescricaoPlanoPagamentoAVista( int chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoPlanoPagamentoAVista( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoPlanoPagamentoAVista( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Also declares ExcecaoCodigoInvalido and ExcecaoDigitoInvalido, which callers must handle or
     * declare; only a RemoteException is caught here, so the method does not catch or convert
     * them.
     */
    public String buscaDescricaoProduto( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoProduto( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoProduto( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Declares the same extra checked exceptions as buscaDescricaoProduto; the retry path is
     * unchanged.
     */
    public String buscaDescricaoProdutoNormal( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoProdutoNormal( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoProdutoNormal( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
			}			
    }

    /**
     * Same two-attempt pattern with a String key.
     */
    public String buscaDescricaoTipoProduto( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoTipoProduto( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoTipoProduto( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Returns the name String the server sends for the key, through the same two-attempt path as
     * the description lookups.
     */
    public String buscaNomeUsuario( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaNomeUsuario( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaNomeUsuario( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Argument order here is plan first, then form, the reverse of
     * buscaDescricaoFormaRecebimentoPlanoPagamento: passing (3, 7) asks for plan 3 with form 7.
     * Keep the two orders straight when switching between these methods.
     */
    public String buscaDescricaoPlanoPagamentoFormaRecebimento( int codPlano, int codForma, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoPlanoPagamentoFormaRecebimento( codPlano, codForma, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoPlanoPagamentoFormaRecebimento( codPlano, codForma, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Returns the int the server sends, with no fallback value: when both attempts fail with a
     * RemoteException, the result is an exception, never a default number.
     */
    public int buscaNumeroMaximoParcelasPlano( int codPlano, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaNumeroMaximoParcelasPlano( codPlano, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaNumeroMaximoParcelasPlano( codPlano, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same two-attempt pattern; the key is not checked on this side.
     */
    public String buscaDescricaoConfPDV( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaDescricaoConfPDV( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaDescricaoConfPDV( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Same path as buscaNomeUsuario but calls a different remote method.
     */
    public String buscaNomeUsuarioVendedor( String chave, SessaoComponente sessao ) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor
    {
				try 
				{  
					return getInterfaceServidor().buscaNomeUsuarioVendedor( chave, sessao );
				} 
				catch ( RemoteException e1 ) 
				{
					try 
					{  
						return reconectaServidorRMI().buscaNomeUsuarioVendedor( chave, sessao );
					} 
					catch ( RemoteException e2 ) 
					{
						throw new ExcecaoComunicacaoComServidor( e1 );
					}
				}			
    }

    /**
     * Casts the base class's current reference to IntDescricoes; if it does not implement that
     * interface, the cast throws ClassCastException, which is unchecked and passes through both
     * catch blocks of every lookup.
     */
    private IntDescricoes getInterfaceServidor() throws ExcecaoComunicacaoComServidor
    {
			 return (IntDescricoes) super.getIntServidor();
    }
    
    /**
     * Called only from the catch blocks, so the reference is rebuilt only after a failed first
     * call, never up front; the result is cast the same way as in getInterfaceServidor.
     */
    private IntDescricoes reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
    {
			 return (IntDescricoes) super.refazReferenciaRemota();
    }

	/**
	 * Forwards the external code as a String; a RemoteException on both attempts becomes
	 * ExcecaoComunicacaoComServidor wrapping the first one.
	 */
	public String buscaDescricaoProdutoCodExterno( String codExterno, SessaoComponente sessao )
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado
        {
            try
            {
                return getInterfaceServidor().buscaDescricaoProdutoCodExterno( codExterno, sessao );
            }
            catch (RemoteException e1)
            {
                try
                {
                    return reconectaServidorRMI().buscaDescricaoProdutoCodExterno( codExterno, sessao );
                }
                catch (RemoteException e2)
                {
                    // As in every other lookup, e1 rather than e2 becomes the cause.
                    throw new ExcecaoComunicacaoComServidor( e1);
                }
            }
        }
}
