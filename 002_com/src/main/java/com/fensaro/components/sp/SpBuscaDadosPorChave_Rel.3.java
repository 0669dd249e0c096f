/*
 * Turns plain string and int keys into key objects and returns the data objects or description
 * texts found under them, without changing anything it reads. Most methods wrap the key in
 * ChaveString, ChaveInteira or a ChaveTela variant, call one inherited busca lookup or one of the
 * four finder fields, and unwrap the answer with getDados or a description getter. The two
 * screen-listing methods work differently: they open a transaction on the component configuration
 * register, find the component or group, list its screens, commit, and only then turn each TelaPDV
 * into DadosTelaPDV. Several description methods also check the found event or receiving form and
 * report a mismatch as ExcecaoObjetoInexistente, the same exception used for a missing key.
 */
package com.fensaro.components.sp;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.info.layoutsImpressao.BuscadorDadosLayout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.ChaveTelaComponente;
import com.fensaro.info.telaspdv.ChaveTelaGrupo;
import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.BuscadorDadosCategoriaFiscal;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioGrupoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave
{

       /**
        * User lookups go through this finder. It is fetched with getMyInstance once, when this
        * object is built, and the same reference is kept for the object's whole life.
        */
       private BuscadorDadosUsuario buscUsuario = BuscadorDadosUsuario.getMyInstance();

	/**
	 * Finder for fiscal category descriptions, used by both buscaDescricaoCategoriaFiscal
	 * variants. It is fetched once, when this object is built.
	 */
	private BuscadorDadosCategoriaFiscal buscCatFiscal = BuscadorDadosCategoriaFiscal.getMyInstance();

	/**
	 * Finder for fiscal figure descriptions, including the ICMS, IPI and ISS variants. It is
	 * fetched once, when this object is built.
	 */
	private BuscadorDadosFiguraFiscal buscFigFiscal = BuscadorDadosFiguraFiscal.getMyInstance();

	/**
	 * Finder for print layout descriptions, used only by buscaDescricaoLayout.
	 */
	private BuscadorDadosLayout buscLayout = BuscadorDadosLayout.getMyInstance();

       /**
        * Passes the person code and session on to the inherited buscaRestricoesCheque and casts
        * its getDados result. A payload of any other type fails here with ClassCastException, not
        * with one of the declared exceptions.
        */
       public DadosRestricoesCheques buscaDadosRestricoesCheque( 
                                                   CodigoPessoa chave, 
                                                   SessaoComponente sessao )
              throws     ExcecaoObjetoInexistente, 
                         ExcecaoErroCAD, 
                         ExcecaoEventoNaoAutorizado
       {
              return (DadosRestricoesCheques)buscaRestricoesCheque( 
                                                  chave, 
                                                  sessao ).getDados();
       }

       /**
        * Builds a screen key of the kind chosen by tipoChave, looks the screen up with
        * buscaTelaPDV and returns its data. The loja argument is used only by the component and
        * group keys.
        */
       public DadosTelaPDV buscaDadosTelaPDV(
              String nome,
              int tipoChave,
              String loja,
              SessaoComponente sessao)
              throws
              ExcecaoObjetoInexistente,
              ExcecaoErroCAD,
              ExcecaoEventoNaoAutorizado
       {
              CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Entrei no buscaDadosTelaPDV", 3 );
              
              // Stays null when tipoChave is not 0, 1 or 2; the null key is then passed on to
              // buscaTelaPDV as it is.
              ChaveTela chaveTela = null;
              
              // tipoChave: 1 = componente, 2 = grupo, 0 = tela
              if ( tipoChave == 1 )
              {
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Vou criar ChaveTelaComponente", 3 );
                     // The component key is made from both the name and the store, so the same
                     // component name can give different screens in different stores.
                     chaveTela       = new ChaveTelaComponente( nome, loja );
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Criar ChaveTelaComponente OK: " + chaveTela, 3 );
              }
              else if ( tipoChave == 2 )
              {
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Vou criar ChaveTelaGrupo", 3 );
                     chaveTela       = new ChaveTelaGrupo( nome, loja );
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Criar ChaveTelaGrupo OK: " + chaveTela, 3 );
              }
              else if ( tipoChave == 0 )
              {
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Vou criar ChaveTela", 3 );
                     // The plain screen key takes only the name, so loja is ignored when tipoChave
                     // is 0.
                     chaveTela       = new ChaveTela( nome );
                     CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Criar ChaveTela OK: " + chaveTela, 3 );
              }
              
              CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Vou fazer busca", 3 );

              DadosTelaPDV result = ( DadosTelaPDV )( buscaTelaPDV(
                                                                       chaveTela,
                                                                       sessao )
                                                                       .getDados());

              // This debug line reads result.getDescricao().getValor(), so the screen must have a
              // non-null description for the method to reach its return.
              CSIDebug.println( "SpConsultaDados -> buscaDadosTelaPDV -> Busca OK: " + result.getDescricao().getValor(), 3 );

              return result;
       }

       /**
        * Lists the data of every screen linked to the named component. An unknown component name
        * gives an empty collection rather than an exception.
        */
       public java.util.Collection buscaDadosTelasPorComponente(
              String nomeComponente)
              throws
              ExcecaoErroCAD,
              java.rmi.RemoteException,
              ExcecaoEventoNaoAutorizado,
              ExcecaoObjetoInexistente
       {
              // Taken from the factory, apart from the concentrador. The component lookup goes
              // through this repository while the transaction below is opened on the
              // concentrador's ConfComponente register.
              IntRepositorioConfComponente repositorioConfComp =
                     FabricaDALGeral.getCadastroConfComponente();
              java.util.Collection todos = null;
              java.util.Vector result = new Vector();

              CadastroTelaPDV cadastroTelaPDV;
              try
              {
                     // The cast means the concentrador must hand back a CadastroTelaPDV. An
                     // ExcecaoCADFatal is rewrapped as ExcecaoErroCAD, like every other
                     // data-access error in this method.
                     cadastroTelaPDV =
                            ( CadastroTelaPDV )getConcentradorCadastros().
                                   getCadastroTelas();
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }



              try
              {
                     // Opened before both reads so the component lookup and the screen search run
                     // in one transaction. If a transaction is already running,
                     // ExcecaoCADTransacaoEmAndamento is rewrapped as ExcecaoErroCAD, so this
                     // method must not be called inside another transaction on the same register.
                     getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADTransacaoEmAndamento e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADOpcaoInvalida e)
              {
                     throw new ExcecaoErroCAD(e);
              }

              try
              {
                     ConfComponente componente =
                            repositorioConfComp.
                            busca(
                                   new ChaveString(nomeComponente));
                     todos =
                            cadastroTelaPDV.
                            buscaPorComponente(
                                   componente);
                     
              }
              catch (ExcecaoErroCAD e)
              {
                     // Any failure during rollback is swallowed, so the caller sees the original
                     // ExcecaoErroCAD and not the rollback error.
                     try
                     {
                            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
                     }
                     catch (Exception f)
                     {
                     }
                     throw e;
              }
              catch (ExcecaoObjetoInexistente e)
              {
                     try
                     {
                     getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
                     }
                     catch (Exception f)
                     {
                     }
                     // A missing component is not an error here. After rolling back, the caller
                     // gets a new empty Vector, just as it would for a component with no screens.
                     return new Vector();
              }

              try
              {
                     // Reached only when both lookups succeeded. A commit failure is rewrapped as
                     // ExcecaoErroCAD and the collected screens are thrown away.
                     getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
              {
                     throw new ExcecaoErroCAD(e);
              }

              Iterator i = todos.iterator();
              while (i.hasNext())
              {
                     TelaPDV dados = (TelaPDV)i.next();
                     result.add((DadosTelaPDV)dados.getDados());
              }
              return result;
       }
       /**
        * Same flow as buscaDadosTelasPorComponente, but keyed by group and using buscaPorGrupo.
        * ExcecaoObjetoInexistente is not in its throws list because a missing group ends in an
        * empty Vector. A screen whose data can't be read is left out of the result instead of
        * making the whole call fail.
        */
       public java.util.Collection buscaDadosTelasPorGrupo(
              String nomeGrupo)
              throws
              ExcecaoErroCAD,
              java.rmi.RemoteException,
              ExcecaoEventoNaoAutorizado
       {
              IntRepositorioGrupoComponente repositorioGrupoComp =
                     FabricaDALGeral.getCadastroGrupoComponente();
              java.util.Collection todos = null;
              java.util.Vector result = new Vector();
System.out.println("****************************************");
System.out.println("Busca de telas por gurpo--> chave == "+nomeGrupo);
              CadastroTelaPDV cadastroTelaPDV;
              try
              {
                     cadastroTelaPDV =
                            ( CadastroTelaPDV )getConcentradorCadastros().
                                   getCadastroTelas();
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }



              try
              {
                     // The transaction is opened on the ConfComponente register even though the
                     // lookup here is for a group, so group lookups share that register's
                     // transaction state.
                     getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADTransacaoEmAndamento e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADOpcaoInvalida e)
              {
                     throw new ExcecaoErroCAD(e);
              }

              try
              {System.out.println("antes de buscar o grupo");
                     // The group is looked up through the repository from FabricaDALGeral; the
                     // following println dereferences it, so busca must return a non-null group or
                     // throw.
                     GrupoComponente grupo = repositorioGrupoComp.busca(new ChaveString(nomeGrupo));
	       System.out.println("depois de buscar o grupo --> "+grupo.getChaveString());
                     
		System.out.println("antes de pegar as telas ");
                     todos = cadastroTelaPDV.buscaPorGrupo(grupo);
		System.out.println("depois de pegar as telas --> "+todos.size());

              }
              catch (ExcecaoErroCAD e)
              {
                     try
                     {
                            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
                     }
                     catch (Exception f)
                     {
                     }
                     throw e;
              }
              catch (ExcecaoObjetoInexistente e)
              {
                     try
                     {
                     getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
                     }
                     catch (Exception f)
                     {
                     }
                     // After rolling back, an unknown group name gives an empty collection.
                     return new Vector();
              }

              try
              {
                     // Committed before the screens are converted, so the loop below runs with no
                     // open transaction.
                     getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
              }
              catch (ExcecaoCADFatal e)
              {
                     throw new ExcecaoErroCAD(e);
              }
              catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
              {
                     throw new ExcecaoErroCAD(e);
              }

              Iterator i = todos.iterator();
              while (i.hasNext())
              {
System.out.println("pegando os elementos da collection");
                     TelaPDV dados = (TelaPDV)i.next();
                     System.out.println("elementos -> "+dados.getChaveString());
			try
				{
				DadosTelaPDV dadosTela=(DadosTelaPDV)dados.getDados();
                     result.add(dadosTela);
				}
				catch(Throwable e)	{System.out.println("ERRO"+e);e.printStackTrace();}
			System.out.println("adicionei os dados em result");
              }
              return result;
       }

       /**
        * Busca e retorna um tipo de produto.
        * 
        * @param chave a chave do tipo do produto a ser buscado
        * @param sessao os dados a respeito de sessao.
        * @return o tipo de produto.
        * @exception ExcecaoObjetoInexistente Tipo inexiste na base.
        * @exception ExcecaoErroCAD Problema no acesso a base.
        * @exception ExcecaoEventoNaoAutorizado Usuario nao possui autorizacao
        *                   para usar este metodo.
        */
    public DadosTipoProduto buscaDadosTipoProduto(
        String chave,
        SessaoComponente sessao)
        throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado
    {
    	// The string key is wrapped in a ChaveString before the inherited lookup, and the payload
    	// is cast to DadosTipoProduto.
    	return 
    		( DadosTipoProduto )buscaTipoProduto( 
    			new ChaveString( chave ), 
    			sessao ).getDados();
    }

	/**
	 * The only lookup here that takes no session. It declares no ExcecaoEventoNaoAutorizado and
	 * hands the key to the user finder as it is.
	 */
	public DadosUsuario buscaDadosUsuario(String chave) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
	{
       	CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosUsuario");
		        
		return buscUsuario.buscaDadosUsuario(chave);
	}

	/**
	 * The session variant: it passes both the key and the session to the user finder and can also
	 * fail with ExcecaoEventoNaoAutorizado.
	 */
	public DadosUsuario buscaDadosUsuario(String chave, SessaoComponente sessao) 
		throws	ExcecaoObjetoInexistente , ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	{
       	CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosUsuario");
		        
		return buscUsuario.buscaDadosUsuario(chave, sessao);
	}

	/**
	 * Returns whatever collection the user finder gives for the function key; this method neither
	 * copies nor filters it.
	 */
	public Collection buscaDadosUsuarioPorFuncao(String chaveFuncao, SessaoComponente sessao) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosUsuarioPorFuncao");
		
		return buscUsuario.buscaDadosUsuarioPorFuncao(chaveFuncao, sessao);
	}

	/**
	 * Hands the category key and session to the fiscal category finder and returns its description
	 * unchanged.
	 */
	public String buscaDescricaoCategoriaFiscal(String chave, SessaoComponente sessao) 
		throws	ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoCategoriaFiscal");
		
		return buscCatFiscal.buscaDescricaoCategoriaFiscal(chave, sessao);
	}
	
	/**
	 * The store-front variant of the category description. It goes through a separate finder
	 * method and logs to standard output instead of CSIDebug.
	 */
	public String buscaDescricaoCategoriaFiscalFrenteLoja(String chave, SessaoComponente sessao)
									throws ExcecaoErroCAD,
											ExcecaoEventoNaoAutorizado,
											ExcecaoObjetoInexistente
	{		
		System.out.println("SPBUscaDadosPorChave_Rel :: buscaDescricaoCategoriaFiscalFrenteLoja");
		
		return buscCatFiscal.buscaDescricaoCategoriaFiscalFrenteLoja(chave, sessao);
	}

       /**
        * The text returned is the component's getNomeComponente value, not a separate description
        * field.
        */
       public String buscaDescricaoConfComponente(String chave, SessaoComponente sessao) 
              throws	ExcecaoObjetoInexistente, 
                     ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado 
       {
              ConfComponente conf = buscaConfComponente(new ChaveString(chave), sessao);

			String result = conf.getNomeComponente();
			
			return result;
       }

       /**
        * The result is always evento.getDescricao(); the earlier assignment to result is
        * overwritten before anything reads it. Unlike the typed variants below, no check is made
        * on the event's tipo.
        */
       public String buscaDescricaoEvento(String codEvento, SessaoComponente sessao) 
              throws	ExcecaoComunicacaoComServidor, ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, 
                     java.rmi.RemoteException 
       {
			Eventos evento = buscaEvento( new ChaveString(codEvento), sessao); 
			
			String result = "";
			result = evento.getDescricao();

			return result;
       }

	/**
	 * Accepts only events whose getTipo is 14. A key that names an event of another tipo fails
	 * with ExcecaoObjetoInexistente, so the caller can't tell a wrong-type event from a missing
	 * one.
	 */
	public String buscaDescricaoEventoFormaCheque(
					String chaveEventoFormaCheque, SessaoComponente sessao)
					throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
					ExcecaoEventoNaoAutorizado {
		Eventos evento = buscaEvento(new ChaveString(chaveEventoFormaCheque), sessao);

		if( evento.getTipo() == 14 )
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}
    /**
     * Accepts events of tipo 12 or 13. For example, an event of tipo 13 returns its description
     * here but throws ExcecaoObjetoInexistente through buscaDescricaoEventoFormaCheque.
     */
    public String buscaDescricaoEventoFormaGenerica(
        String chaveEventoFormaGenerica,
        SessaoComponente sessao)
        throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado
    {
        Eventos evento = buscaEvento(
            new ChaveString( chaveEventoFormaGenerica ),
            sessao);

        if ((evento.getTipo() == 12)
            || (evento.getTipo() == 13))
        {
            return evento.getDescricao();
        }
        else
        {
            throw new ExcecaoObjetoInexistente();
        }
    }

	/**
	 * Accepts only events of tipo 7 and throws ExcecaoObjetoInexistente for any other tipo.
	 */
	public String buscaDescricaoEventoPlanosAVista(
		String chaveEventoPlanosAVista,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado 
	{
		Eventos evento = buscaEvento(new ChaveString(chaveEventoPlanosAVista), sessao);

		if( evento.getTipo() == 7)
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Accepts only events of tipo 9 and throws ExcecaoObjetoInexistente for any other tipo.
	 */
	public String buscaDescricaoEventoPlanosParcelasFixas(
		String chaveEventoPlanosParcelasFixas,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado
	{
		Eventos evento = buscaEvento(new ChaveString(chaveEventoPlanosParcelasFixas), sessao);

		if( evento.getTipo() == 9)
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Accepts only events of tipo 11 and throws ExcecaoObjetoInexistente for any other tipo.
	 */
	public String buscaDescricaoEventoPlanosParcelasFixasFaixa(
		String chaveEventoPlanosParcelasFixasFaixa,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado
	{
		Eventos evento = buscaEvento(new ChaveString(chaveEventoPlanosParcelasFixasFaixa), sessao);

		if( evento.getTipo() == 11)
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Accepts only events of tipo 10. Each typed event method checks a different set of tipo
	 * values, so a given event key returns a description from at most the methods whose sets
	 * include its tipo.
	 */
	public String buscaDescricaoEventoPlanosParcelasVariaveis(
		String chaveEventoPlanosParcelasVariaveis,
		SessaoComponente sessao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado
	{
		Eventos evento = buscaEvento(new ChaveString(chaveEventoPlanosParcelasVariaveis), sessao);

		if( evento.getTipo() == 10)
		{
			return evento.getDescricao();
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}

	}

	/**
	 * Delegates to the fiscal figure finder, logging to standard output. The ICMS, IPI and ISS
	 * methods below use the same finder and the same checked exceptions.
	 */
	public String buscaDescricaoFiguraFiscal(String chaveFigura, SessaoComponente sessao) 
						throws ExcecaoComunicacaoComServidor, 
								ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, 
								ExcecaoObjetoInexistente, 
								java.rmi.RemoteException 
	{
		System.out.println("\n\n SPBUscaDadosPorChave_Rel :::: buscaDescricaoFiguraFiscal");
		
		return buscFigFiscal.buscaDescricaoFiguraFiscal(chaveFigura, sessao);	
	}

	/**
	 * Returns the ICMS description for the figure key, read through the finder's own ICMS method.
	 */
	public String buscaDescricaoFiguraFiscalICMS(String chaveFigura, SessaoComponente sessao) 
						throws ExcecaoComunicacaoComServidor, 
								ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, 
								ExcecaoObjetoInexistente, 
								java.rmi.RemoteException 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoFiguraFiscalICMS");
		
		return buscFigFiscal.buscaDescricaoFiguraFiscalICMS(chaveFigura, sessao);
	}

	/**
	 * Returns the IPI description for the figure key, read through the finder's own IPI method.
	 */
	public String buscaDescricaoFiguraFiscalIPI(String chaveFigura, SessaoComponente sessao) 
						throws ExcecaoComunicacaoComServidor, 
								ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, 
								ExcecaoObjetoInexistente, 
								java.rmi.RemoteException 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoFiguraFiscalIPI");
		
		return buscFigFiscal.buscaDescricaoFiguraFiscalIPI(chaveFigura, sessao);
	}

	/**
	 * Returns the ISS description for the figure key, read through the finder's own ISS method.
	 */
	public String buscaDescricaoFiguraFiscalISS(String chaveFigura, SessaoComponente sessao) 
						throws ExcecaoComunicacaoComServidor, 
								ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, 
								ExcecaoObjetoInexistente, 
								java.rmi.RemoteException 
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDescricaoFiguraFiscalISS");
		
		return buscFigFiscal.buscaDescricaoFiguraFiscalISS(chaveFigura, sessao);
	}

	   /**
	    * The int code is wrapped in a ChaveInteira. The description is returned whether or not the
	    * form is parcelable.
	    */
	   public String buscaDescricaoFormaRecebimento( 
	                                 int chave,
	                                 SessaoComponente sessao)
	      throws
	          ExcecaoObjetoInexistente,
	          ExcecaoErroCAD,
	          ExcecaoEventoNaoAutorizado
	   {
	
	          String result = "";

	          FormasRecebimento forma = buscaFormasRecebimento(
	              new ChaveInteira( chave ), 
	              sessao );
	          result = forma.getDescricao();
	          
	          return result;          
	   }
	   
		/**
		 * Returns the description only when getParcelavel is false. A parcelable form is reported
		 * as ExcecaoObjetoInexistente, exactly as if the code did not exist.
		 */
		public String buscaDescricaoFormaRecebimentoNaoParcelavel( 
												 int chave,
												 SessaoComponente sessao)
												 throws ExcecaoObjetoInexistente,
														  ExcecaoErroCAD,
														  ExcecaoEventoNaoAutorizado
	   {
	   		String result = "";
	   		
				FormasRecebimento forma = buscaFormasRecebimento(
			new ChaveInteira( chave ), 
			sessao );
		
			if( !forma.getParcelavel() )
			{
				result = forma.getDescricao();
		 
			return result;          
			}
			else
			{
				throw new ExcecaoObjetoInexistente();
			}
	   }

	/**
	 * The mirror of the method above: it returns the description only when getParcelavel is true.
	 */
	public String buscaDescricaoFormaRecebimentoParcelavel( 
							  int chave,
							  SessaoComponente sessao)
							  throws ExcecaoObjetoInexistente,
								 ExcecaoErroCAD,
								 ExcecaoEventoNaoAutorizado
	{
		String result = "";

			FormasRecebimento forma = buscaFormasRecebimento(
			new ChaveInteira( chave ), 
			sessao );
		
		if( forma.getParcelavel() )
		{
			result = forma.getDescricao();
	 
			return result;          
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}
	}
	
	/**
	 * Looks up the form by codForma, then checks that it is linked to codPlano with
	 * existeLinkPlano. The text returned is the form's description, never the plan's; an unlinked
	 * plan gives ExcecaoObjetoInexistente.
	 */
	public String buscaDescricaoFormaRecebimentoPlanoPagamento(int codForma, int codPlano, SessaoComponente sessao) 
			throws ExcecaoObjetoInexistente,
				ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		String result = "";
			
		FormasRecebimento forma = buscaFormasRecebimento( new ChaveInteira( codForma ), sessao );
		
		if(forma.existeLinkPlano(new ChaveInteira( codPlano )))
		{
			result = forma.getDescricao(); 
			return result;          
		}
		else
		{
			throw new ExcecaoObjetoInexistente();
		}		
		
	}

       /**
        * Looks up the user function by name with buscaFuncaoUsuario and returns its getDescricao.
        */
       public String buscaDescricaoFuncao(String nomeFuncao, SessaoComponente sessao) 
       		throws ExcecaoObjetoInexistente, 
                     ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado 
       {
			Funcao funcao = 
				buscaFuncaoUsuario(
				new ChaveString(nomeFuncao), 
				sessao); 

			String result = funcao.getDescricao();
			
			return result;
      }

       /**
        * Looks up the group with no store filter. The store-scoped lookup is
        * buscaDescricaoGrupoComponentePorLoja.
        */
       public String buscaDescricaoGrupoComponente(String chave, SessaoComponente sessao) 
              throws    ExcecaoObjetoInexistente, 
                     ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado 
       {
			GrupoComponente grupo = buscaGrupoComponente(
				new ChaveString(chave), 
				sessao); 

			String result = grupo.getDescricao();
			
			return result;
       }

	/**
	 * The same as buscaDescricaoGrupoComponente, but the group is looked up within codLoja, so one
	 * key can give different descriptions per store.
	 */
	public String buscaDescricaoGrupoComponentePorLoja(String chave, String codLoja, SessaoComponente sessao) 
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		
		GrupoComponente grupo = buscaGrupoComponentePorLoja(new ChaveString(chave), codLoja, sessao); 

		String result = grupo.getDescricao();
			
		return result;
	}
       /**
        * Returns the item's compact description, not a full one.
        */
       public String buscaDescricaoItemGrupo(String chave, SessaoComponente sessao) 
              throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
       {
			return buscaItemGrupo(new ChaveString(chave), sessao).getDescricaoCompacta();
       }

       public String buscaDescricaoLayout(String chave, SessaoComponente sessao) 
              throws   ExcecaoObjetoInexistente, 
                     ExcecaoErroCAD, 
                     ExcecaoEventoNaoAutorizado 
       {
       	
       	CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaDadosLayout");
		        
		// Delegates to the layout finder, passing the key and the session through unchanged.
		return buscLayout.buscaDescricaoLayout(
		               chave, 
		               sessao);
       }
       
}
