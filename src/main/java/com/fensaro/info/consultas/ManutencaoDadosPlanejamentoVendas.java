/*
 * Maintains monthly sales-plan records keyed by store, mercadologico code, month and year, and
 * keeps the hierarchy consistent when a plan is written. inclui inserts a plan, or updates it when
 * the key already exists. rateiaSubMercadologicos then splits the planned value down to the
 * sub-mercadologicos in proportion to their sales summaries, and acumulaSupermercadologicos adds
 * the change to each ancestor's plan. Plans go through the planning repository, the hierarchy
 * comes from the mercadologico repository and sales totals from the summaries repository, all
 * three obtained in the constructor. atualiza, consulta, exclui and inclui reject input that is
 * null or not a DadosPlanejamentoVendas with code TG40.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.mercadologicos.ConjuntoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioPlanejamentoVendas;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.List;

public class ManutencaoDadosPlanejamentoVendas extends ManutencaoDadosGerais
{
	/**
	 * Returns null whatever dado holds; plans are written through atualiza and inclui instead.
	 */
	public com.fensaro.info.tiposGerais.ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		return null;
	}

	/**
	 * Rewrites an existing plan: validates the type, builds the key, optionally checks the
	 * version, builds the domain object through the montador and saves it. With checaVersao false
	 * the stored version is not compared, which is how inclui calls it after finding the key
	 * already taken.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
    	CSIDebug.println ("ManutencaoDadosPlanejamentoVendas :: atualiza()") ;

		// Se o dado eh invalido
		if ((dado == null) || !(dado instanceof com.fensaro.info.consultas.DadosPlanejamentoVendas))
			throw new ExcecaoDadoInvalido ("TG40", "DadosPlanejamentoVendas", null) ;

		DadosPlanejamentoVendas dados = (DadosPlanejamentoVendas) dado ;
		
		// Pega a chave
		Chave chave = getChave (dados) ;

		// Caso seja para ser verificado
		try
		{
			// A false answer from versaoRegNaoAtualizado for the caller's version number and this
			// key refuses the write with ExcecaoVersaoIncorreta inside ExcecaoDadoInvalido; a
			// fatal repository error during the check becomes ExcecaoErroCAD.
			if (checaVersao)
			{
				// Se o registro nao foi atualizado
				if (!repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave))
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta()) ;
			}
		}
		// Caso seja uma excecao do CAD
		catch (ExcecaoCADFatal e) { throw new ExcecaoErroCAD (e); }
		
		// Monta
		com.fensaro.info.consultas.PlanejamentoVendas objeto = (com.fensaro.info.consultas.PlanejamentoVendas) montador.montaPlanejamentoVendas (dados) ;
		
		// The version is raised by one before saving, so an object built with version 4 is stored
		// as 5.
		objeto.setNumeroVersao (objeto.getNumeroVersao() + 1) ;
		
		try		
		{
			// Atualiza
			repositorio.atualiza (objeto) ;				
		}
		// Caso seja uma excecao do CAD
		catch (ExcecaoErroCAD eCad)
		{
			// A referential-integrity failure underneath the repository error is turned into
			// ExcecaoDadoInvalido carrying that failure's code; any other repository error is
			// rethrown unchanged.
			if ((eCad.getExcecaoOriginal() != null) &&
			    (eCad.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial))
				throw new ExcecaoDadoInvalido (eCad.getExcecaoOriginal().getCodigo()) ;
					
			throw eCad ;
		}		
	}

	/**
	 * Returns the planning repository's answer for the key that getChave builds from dado.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
    	CSIDebug.println ("ManutencaoDadosPlanejamentoVendas :: consulta()") ;

		if ((dado == null) || !(dado instanceof com.fensaro.info.consultas.DadosPlanejamentoVendas))
			throw new ExcecaoDadoInvalido ("TG40", "DadosPlanejamentoVendas", null) ;

		Chave chave = getChave (dado) ;
		return repositorio.consulta (chave) ;
	}

	/**
	 * Deletes only the plan stored under dado's key; plans of sub- and super-mercadologicos are
	 * not touched, and a referential-integrity failure reaches the caller as declared.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
    	CSIDebug.println ("ManutencaoDadosPlanejamentoVendas :: exclui()") ;

		if ((dado == null) || !(dado instanceof com.fensaro.info.consultas.DadosPlanejamentoVendas))
			throw new ExcecaoDadoInvalido ("TG40", "DadosPlanejamentoVendas", null) ;

		Chave chave = getChave (dado) ;
		repositorio.exclui (chave) ;
	}

	/**
	 * Builds the key by plain concatenation of store, mercadologico code, month and year with no
	 * separators or padding; e.g. store "7", code "15" and month 3 give "7153" followed by the
	 * year digits. Any failure, such as a null field or a dado of another class, becomes
	 * ExcecaoDadoInvalido with an empty code. The same concatenation is repeated inline in inclui
	 * and both private methods, so a key change must be made in all of them.
	 */
	public com.fensaro.info.tiposGerais.Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		try
		{
			DadosPlanejamentoVendas vendas = (DadosPlanejamentoVendas) dado ;

			ChaveString chave = new ChaveString (String.valueOf (((DadosPlanejamentoVendas) dado).getLoja().getValor()) +
									   			 ((DadosPlanejamentoVendas) dado).getMercadologico().getValor() +
									   			 ((DadosPlanejamentoVendas) dado).getMes().getValor() +
									   			 ((DadosPlanejamentoVendas) dado).getAno().getValor()) ;
									   				    
		    return chave ;
		}
		catch (Exception e) { throw new ExcecaoDadoInvalido ("", new ExcecaoLocal ("", e)) ; }
	}

	/**
	 * Writes a plan and propagates it through the hierarchy. On a fresh insert the whole planned
	 * value goes to acumulaSupermercadologicos with a zero previous value, so each ancestor's plan
	 * grows by the full amount. If the key exists, the record is updated without a version check,
	 * and the rateio and accumulation run again using the value read back from the repository.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
    	CSIDebug.println ("ManutencaoDadosPlanejamentoVendas :: inclui()") ;

		// Se o dado eh invalido
		if ((dado == null) || !(dado instanceof com.fensaro.info.consultas.DadosPlanejamentoVendas))
			throw new ExcecaoDadoInvalido ("TG40", "DadosPlanejamentoVendas", null) ;

		DadosPlanejamentoVendas dados = (DadosPlanejamentoVendas) dado ;
		// Built before any write, so a failure from the montador leaves the repository untouched.
		PlanejamentoVendas objeto = (PlanejamentoVendas) montador.montaPlanejamentoVendas (dados) ;				
		
		// Pega alguns dados
		String loja = ((DadosPlanejamentoVendas) dado).getLoja().getValor() ;
		String codMercadologico = ((DadosPlanejamentoVendas) dado).getMercadologico().getValor() ;
		int ano = ((DadosPlanejamentoVendas) dado).getAno().getValor() ;
		int mes = ((DadosPlanejamentoVendas) dado).getMes().getValor() ;
		com.fensaro.util.CSIBigDecimal valorPlanejado = ((DadosPlanejamentoVendas) dado).getValorPlanejado().getValor() ;
		// Zero is the previous value for a new record; it is replaced only on the update path.
		com.fensaro.util.CSIBigDecimal valorAnterior = com.fensaro.util.CSIBigDecimal.getZero() ;
		
		com.fensaro.info.consultas.PlanejamentoVendas planejamentoAnterior = null ;
		
		try
		{
			// Inclui
			repositorio.inclui (objeto) ;	

			// Faz o rateio para os submercadologicos
			CSIDebug.println ("Faz o rateio para os submercadologicos...INCLUSAO");

			// Runs before the ancestors are adjusted; both use the same store, month and year as
			// the record just inserted.
			rateiaSubMercadologicos (codMercadologico, valorPlanejado, loja,  mes,  ano);

			// Acumula nos supermercadologicos
			CSIDebug.println ("Acumula nos supermercadologicos...INCLUSAO") ;

			acumulaSupermercadologicos (codMercadologico, valorAnterior, valorPlanejado, loja, mes, ano) ;
		}
		// Se o objeto ja existe
		catch (com.fensaro.services.exceptions.ExcecaoObjetoJaExistente existente)
		{
			// Atualiza
			try
			{
				// Exceptions from this branch escape past the ExcecaoErroCAD handler below,
				// because Java does not route an exception thrown in one catch block to another
				// catch of the same try.
				this.atualiza (dado, false) ;

				// Faz o rateio para os submercadologicos
				CSIDebug.println ("Faz o rateio para os submercadologicos...ATUALIZACAO");

				rateiaSubMercadologicos (codMercadologico, valorPlanejado, loja,  mes,  ano);				

				// Reads the record back by the same concatenated key as getChave and passes its
				// planned value as valorAnterior to the accumulation.
				planejamentoAnterior = (com.fensaro.info.consultas.PlanejamentoVendas) repositorio.busca (new ChaveString (String.valueOf (loja) +
							   																			   			codMercadologico + 
																										String.valueOf (mes) + 
																										String.valueOf (ano))) ;
				valorAnterior = planejamentoAnterior.getValorPlanejado() ;
				
				// Acumula nos supermercadologicos
				CSIDebug.println ("Acumula nos supermercadologicos...ATUALIZACAO") ;

				acumulaSupermercadologicos (codMercadologico, valorAnterior, valorPlanejado, loja, mes, ano) ;				
			}
			// Caso o objeto nao exista
			catch (ExcecaoObjetoInexistente e2)
			{
				// The key existed for the insert but not for the update, which is reported as
				// invalid data.
				throw new ExcecaoDadoInvalido (e2) ;				
			}		
		}
		// Caso seja uma excecao do CAD
		catch (ExcecaoErroCAD eCad)
		{
			// Same mapping as in atualiza, covering only the insert path and the propagation that
			// follows it.
			if ((eCad.getExcecaoOriginal() != null) &&
			    (eCad.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial))
				throw new ExcecaoDadoInvalido (eCad.getExcecaoOriginal().getCodigo()) ;
					
			throw eCad ;
		}
	}

	/**
	 * Returns null without building anything; inclui and atualiza call the montador directly.
	 */
	public com.fensaro.info.tiposGerais.ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		return null;
	}
	
	/**
	 * Only constructs the concentrator and asks it for the planning register; the two printed
	 * markers enclose no steps.
	 */
	public static void main (String args[]) throws Exception
	{
	    com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K concP2k;
	    concP2k = new com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K ();		    
	    
	    concP2k.getCadastroPlanejamentoVendas (); 

	    CSIDebug.println ("\n\n\n=>> Inicio do Teste \n\n\n");
		
	    CSIDebug.println ("\n\n\n=>> Fim do Teste \n\n\n");
	}

	/**
	 * Obtains the three repositories from the DAL factories, and any exception raised while doing
	 * so is wrapped in ExcecaoCADFatal. The montador field is set by its initializer, which Java
	 * runs after super() and before this body.
	 */
	public ManutencaoDadosPlanejamentoVendas() throws ExcecaoCADFatal
	{
		super() ;
		try
		{
			repositorio = FabricaDALGeral.getCadastroPlanejamentoVendas() ;
			repMercadologico = FabricaDALGeral.getCadastroMercadologico () ;
			repResumos = FabricaDALEP.getCadastroResumo () ;
		} 
		catch (Exception e)
		{
			throw new ExcecaoCADFatal(e);
		}
	}

	private MontadorValidadorPlanejamentoVendas montador = MontadorValidadorPlanejamentoVendas.getMyInstance();
	/**
	 * repositorio holds the plans themselves, repMercadologico supplies the hierarchy of superior
	 * and sub-mercadologicos, and repResumos supplies the sales summaries used as weights by the
	 * rateio.
	 */
	private IntRepositorioPlanejamentoVendas repositorio;
	private IntRepositorioMercadologico repMercadologico;
	private IntRepositorioResumos repResumos;
	
	// Acumula o valor planejado para todos os super-mercadologicos
	private void acumulaSupermercadologicos (String codMerc, com.fensaro.util.CSIBigDecimal valorAnterior, com.fensaro.util.CSIBigDecimal valorPlanejado, String loja, int mes, int ano) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		CSIDebug.println ("#################################################################") ;
		CSIDebug.println ("ManutencaoPlanejamentoVendas -> acumulaSupermercadologicos -> Inicio") ;

		// Each pass loads the current code's mercadologico, moves to its superior and adds
		// valorPlanejado minus valorAnterior to the superior's plan for the same store, month and
		// year. When no such plan exists, it creates one holding that difference. Example:
		// previous 300 and new 500 turn a superior plan of 2000 into 2200, and the next level up
		// also gets +200. The loop ends only through the break at the top of the chain or through
		// an exception.
		com.fensaro.info.mercadologicos.Mercadologico merc = null ;
		PlanejamentoVendas pv = null ;
		
		do
		{
			// pega o mercadologico
			try
			{
				CSIDebug.println ("Busca mercadologico: " + codMerc) ;
				merc = (com.fensaro.info.mercadologicos.Mercadologico) ObjetoClonavel.clone (repMercadologico.busca (new ChaveString (codMerc))) ;
				CSIDebug.println ("Buscou...") ;				
			}
			// Caso o objeto nao exista
			catch (ExcecaoObjetoInexistente e)
			{
	            // A code missing from the mercadologico repository stops the walk with EX21.
	            throw new ExcecaoDadoInvalido("EX21", "", 
											  "O mercadologico: " + codMerc + 
											  " existe no banco de resumos, mas nao existe no banco de produtos.", e);				
			}			
	
			CSIDebug.println ("Pega mercadologico superior");
			merc = merc.getMercadologicoSuperior() ;
			
			// Caso nao tenha um mercadologico superior
			if (merc == null)
			{
				CSIDebug.println ("Nao existe Mercadologico superior: ") ;
				break ;
			}
			
			CSIDebug.println ("Mercadologico superior: " + merc.getCodMercadologico()) ;
	
			try
			{
				CSIDebug.println ("Busca o planejamento de vendas...");

				pv = (PlanejamentoVendas) repositorio.busca (new ChaveString (String.valueOf (loja) + merc.getCodMercadologico() + String.valueOf(mes) + String.valueOf(ano))) ;
				
				CSIDebug.println ("Vai atualizar...");

				CSIBigDecimal valorPV = pv.getValorPlanejado() ;
				// Applies the change rather than the new total:
				// add(valorPlanejado).subtract(valorAnterior).
				pv.setValorPlanejado (valorPV.add (valorPlanejado).subtract (valorAnterior)) ;

				repositorio.atualiza (pv) ;								
	
				CSIDebug.println ("Atualizou..."); 

			}
			// Caso nao exista este planejamento de venda
			catch (ExcecaoObjetoInexistente es)
			{
				try
				{
					CSIDebug.println ("PV nao exista.") ;
		
					// A missing ancestor plan starts from the difference alone, as if its earlier
					// value were zero.
					CSIBigDecimal valor = valorPlanejado.subtract (valorAnterior) ;
	
					pv = new PlanejamentoVendas (loja, 
											     merc.getCodMercadologico(), 
												 valor, 
												 mes, 
												 ano) ;

					CSIDebug.println ("Inclui");
					
					repositorio.inclui (pv) ;						
				}
				// Ja existe 
				catch (ExcecaoObjetoJaExistente e)
				{
					// A record that busca reported missing but inclui found present is reported as
					// BD01, with the full key in the message.
					throw new ExcecaoDadoInvalido ("BD01", 
												   "", 
												   "O PV: loja:" + loja + " Mercadologico:" + merc.getCodMercadologico() + " mes:" + String.valueOf (mes) + " Ano:" + String.valueOf (ano), e) ;				
				}
				// Caso alguma informacao seja invalida
				catch (ExcecaoMesInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
				catch (ExcecaoStringInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
				catch (ExcecaoAnoInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
				catch (ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
			}
			// Caso o valor nao seja valido
			catch (ExcecaoValorInvalido e)
			{
				throw new ExcecaoDadoInvalido (e) ;
			}
			
			// The superior becomes the starting code of the next pass, so the chain is climbed one
			// level at a time.
			codMerc = merc.getCodMercadologico() ;
		}
		while (merc != null) ;
	}

	// Rateia o planejamento para os sub-mercadologicos
	private void rateiaSubMercadologicos (String codMercadologico, CSIBigDecimal valor, String loja, int mes, int ano) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		CSIDebug.println ("####################################################") ;
		CSIDebug.println ("ManutencaoPlanejamentoVendas -> rateiaSubMercadologicos -> Inicio") ;

		com.fensaro.info.mercadologicos.Mercadologico merc = null ;		
		// valorMensalMerc is the parent's summed sales. It stays zero when the summaries
		// repository reports none or returns null, and then nothing below is distributed, which
		// also keeps the share division off a zero divisor.
		CSIBigDecimal valorMensalMerc = CSIBigDecimal.getZero() ;

		try
		{
			// Calcula o valor mensal do mercadologico
			Data data = new Data (1, mes, ano) ;
			
			CSIDebug.println ("Busca todos os resumos mercadologicos para todos o mes anterior ao mes/ano") ;
		
			// Busca todos os resumos mercadologicos para esta mercadologico
			java.util.List listaResMerc = repResumos.buscaResumosMercadologicoNoPeriodo (null, data, loja, loja, codMercadologico) ;

			// Each entry is cast to ResumoVendasMercadologico and its getValorVendas is added to
			// the parent total.
			if (listaResMerc != null)
			{
				CSIDebug.println ("Acumula valor de vendas") ;
				
				for (int i = 0; i < listaResMerc.size(); i++)
				{
					// Pegao resumo
					ResumoVendasMercadologico resVendasMerc = 
						(ResumoVendasMercadologico) listaResMerc.get(i) ;

					CSIDebug.println ("Pega o resumo: " + resVendasMerc.getMercadologico()) ;

					// Acumula o valor de vendas
					valorMensalMerc = valorMensalMerc.add (resVendasMerc.getValorVendas()) ;
					
					CSIDebug.println ("Acumula o valor: " + resVendasMerc.getValorVendas()) ;
					CSIDebug.println ("Valor Mensal Merc.: " + valorMensalMerc) ;
				}			
			}
			else
				CSIDebug.println ("listaResMerc != NULL") ;			
		}
		// Caso nao existam
		catch (ExcecaoObjetoInexistente inexistente) { CSIDebug.println ("Não existem resumos para o mes/anterior!") ; }
		// Caso o mes ou o ano sejam invalidos
		catch (ExcecaoAnoInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
		catch (ExcecaoMesInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
		catch (ExcecaoDiaInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
		
		// Caso o valor nao seja zerado
		if (!valorMensalMerc.equals(CSIBigDecimal.getZero()))
		{
			com.fensaro.info.mercadologicos.Mercadologico subMerc = null ;
			com.fensaro.info.mercadologicos.ConjuntoMercadologico conj = null ;	
			Enumeration conjSubMerc = null;
			
			// Pega os sub-mercadologicos
			try
			{
				CSIDebug.println ("Busca sub-mercadologicos do mercadologico: " + codMercadologico) ;

				// The parent is loaded again here to enumerate its sub-mercadologicos; a missing
				// code ends the rateio with EX21.
				merc = (com.fensaro.info.mercadologicos.Mercadologico) repMercadologico.busca (new ChaveString (codMercadologico)) ;
				conj = merc.getSubMercadologicos() ;
				conjSubMerc = conj.elementos() ;			
			}
			// Caso o objeto nao exista
			catch (ExcecaoObjetoInexistente e)
			{
	            throw new ExcecaoDadoInvalido("EX21", "", 
											  "O mercadologico: " + codMercadologico + 
											  " existe no banco de resumos, mas nao existe no banco de produtos.", e);				
			}			

			CSIDebug.println ("Para cada submercadologico...");
			
			// Each sub's share is its own summed sales divided by the parent's. E.g. parent 1000
			// and sub 250 give 0.25, so a planned 8000 becomes 2000 for that sub. A sub whose
			// summary list is null is passed over, and one with zero sales gets a zero share and
			// no plan.
			while (conjSubMerc.hasMoreElements() == true)
			{
				subMerc = (com.fensaro.info.mercadologicos.Mercadologico) conjSubMerc.nextElement() ;
				
				CSIDebug.println ("Pega submercadologico: " + subMerc.getCodMercadologico()) ;

				java.util.List listaResMercInf ;

				try
				{
					CSIDebug.println ("Busca todos os resumos mercadologicos para este submercadologico") ;
					
					// Busca todos os resumos mercadologicos para esta mercadologico
					listaResMercInf = repResumos.buscaResumosMercadologicoNoPeriodo (null, new Data (1, mes, ano) , loja, loja, subMerc.getCodMercadologico()) ;
				}
				// Caso nao existam
				catch (ExcecaoObjetoInexistente inexistente) { listaResMercInf = null ; }
				// Caso o mes ou o ano sejam invalidos
				catch (ExcecaoAnoInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
				catch (ExcecaoMesInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
				catch (ExcecaoDiaInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
								
				CSIBigDecimal valorMensalMercInf = CSIBigDecimal.getZero();

				// Acumula os valores de venda
				CSIDebug.println ("Acumula valor de vendas...") ;
				
				if (listaResMercInf != null)
				{
					CSIDebug.println ("Busca todos os resumos deste mercadologico inferior") ;
					
					for (int i = 0; i < listaResMercInf.size(); i++)
					{
						// Pegao resumo
						ResumoVendasMercadologico resMercInf = 
							(ResumoVendasMercadologico) listaResMercInf.get(i) ;
	
						CSIDebug.println ("Pega o resumo: " + resMercInf.getMercadologico()) ;
						
						// Acumula o valor de vendas
						valorMensalMercInf = valorMensalMercInf.add (resMercInf.getValorVendas());					
	
						CSIDebug.println ("Acumula o valor de vendas: " + valorMensalMercInf) ;
	
						CSIDebug.println ("Valor Mensal do Merc.: Inf.: " + valorMensalMercInf) ;
					}
		
					// Calcula o percentual em relacao ao mercadologico superior
					CSIBigDecimal percMercInf = CSIBigDecimal.getZero() ;
		
					if (!valorMensalMercInf.equals(CSIBigDecimal.getZero()))
					{
						// Reached only when the sub has sales, and the outer test has already
						// ensured valorMensalMerc is non-zero.
						percMercInf = valorMensalMercInf.divide (valorMensalMerc,4) ;
						
						CSIDebug.println ("Percentual em relacao ao mercadologico inferior: " + percMercInf) ;			
					}					
					
					// Calcula o valor a ser planejado
					CSIBigDecimal valorPlanejado = percMercInf.multiply (valor);
					
					CSIDebug.println ("Valor planejado = percMercInf * valor; " + valorPlanejado) ;				
		
					
					// Busca o Planejamento de Vendas caso exista ou o cria
					if (!valorPlanejado.equals(CSIBigDecimal.getZero()))
					{
						PlanejamentoVendas pv = null ;
	
						try
						{
							CSIDebug.println ("Busca o planejamento de vendas...");
		
							CSIDebug.println ("Busca o Planejamento de Vendas: ");
		
							// An existing sub plan is fetched by the same concatenated key,
							// printed and passed to atualiza. A missing one falls through to
							// creation with valorPlanejado below.
							pv = (PlanejamentoVendas) repositorio.busca (new ChaveString (String.valueOf(loja) + subMerc.getCodMercadologico() + String.valueOf(mes) + String.valueOf (ano))) ;
		
							pv.imprime();
		
							repositorio.atualiza (pv);								
						}
						catch(ExcecaoObjetoInexistente es)
						{
							try
							{
								// Cria um novo planejamento de vendas e o insere
								CSIDebug.println ("Nao existe. Cria e insere...");
								
								pv = new PlanejamentoVendas (loja, subMerc.getCodMercadologico(), valorPlanejado, mes, ano);
		
								CSIDebug.println ("Inclui o pv: ");
								
								pv.imprime();
									
								repositorio.inclui (pv);
							}
							// Ja existe 
							catch (ExcecaoObjetoJaExistente e)
							{
								throw new ExcecaoDadoInvalido ("BD01", 
															   "", 
															   "O PV: loja:" + loja + " Mercadologico:" + subMerc.getCodMercadologico() + " mes:" + String.valueOf (mes) + " Ano:" + String.valueOf ( ano), e);				
							}
							// Caso o mes, a loja ou o ano sejam invalidos
							catch (ExcecaoAnoInvalido e) { throw new ExcecaoDadoInvalido(e); }
							catch (ExcecaoMesInvalido e) { throw new ExcecaoDadoInvalido(e); }
							catch (ExcecaoStringInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
							catch (ExcecaoValorInvalido e) { throw new ExcecaoDadoInvalido (e) ; }
						}					
					}
	
					// Chama recursivamente este procedimento para uma mercadologico inferior 
					try
					{
						// After handling this sub's own plan, the rateio recurses with the sub's
						// code and its computed value, so each level splits what it received among
						// its own subs in the same proportional way.
						CSIDebug.println ("Verifica se o submercadologico: " + subMerc + "tem submercadologicos...");
						
						repMercadologico.busca (new ChaveString (subMerc.getCodMercadologico())) ;
						conj = merc.getSubMercadologicos() ;
						
						if (conj != null)
						{
							CSIDebug.println ("Tem submercadologico");
			
							rateiaSubMercadologicos (subMerc.getCodMercadologico(),valorPlanejado, loja, mes, ano);
						}
						else
						{
							CSIDebug.println ("Nao tem submercadologicos");
							break ;
						}
					}
					// Caso o objeto nao exista
					catch (ExcecaoObjetoInexistente e)
					{
			            // A failed lookup of the sub is reported with EX21 under the parent's
			            // code, codMercadologico.
			            throw new ExcecaoDadoInvalido("EX21", "", 
													  "O mercadologico: " + codMercadologico + 
													  " existe no banco de resumos, mas nao existe no banco de produtos.", e);				
					}
				}
				else { CSIDebug.println ("listaResMercInf eh NULL"); }
			}
		}		
	}
}
