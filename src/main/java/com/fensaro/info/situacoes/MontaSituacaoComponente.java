package com.fensaro.info.situacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

/**
 * Maintenance operations for SituacaoComponente. Every public operation finds the per-loja store
 * through the concentrador, using the loja code taken from the data it receives.
 */
public class MontaSituacaoComponente
implements IntManutencaoDados
{
    /**
     * Cria um MontaSituacaoComponente. O cadastro recebido não é utilizado.
     */
    public MontaSituacaoComponente( CadastroSituacaoComponente newCadastroSituacaoComponente )
    {
    }


    /**
     * Ferramenta para acessar cadastros distribuídos
     */
    private ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
    
    
    /**
     * Realiza a Alteração de uma SituacaoComponente.
     * Recebe um DadosSituacaoComponente com os dados da SituacaoComponente 
     * a serem alterados.
     * Recebe um valor booleno que determina se a checagem de versão deve ser feita ou não.
     * Retorna o objeto da CAD referente à entidade ou subclasse de entidade 
     * associada à este Objeto de Manutenção.
     * Se houver falha na operação da manutenção da CAD, a execeção herdada de ExcecaoErroCAD 
     * correspondente ao erro será levantada
     * Se o parâmetro não for um objeto válido, uma ExcecaoDadoInvalido será levantada
     * 
     * @param dadosSituacaoComponente DadosSituacaoComponente com os dados alterados
     * @param verificaVersao determina se deve efetuar a checagem de versão ou não
     * @return ObjetoCadastro correspondente ao objeto alterado
     * @exception ExcecaoErroCAD quando a Manutenção da CADErro.
     * @exception ExcecaoDadoInvalido quando o  dadosSituacaoComponente é inváido
     * @exception ExcecaoObjetoInexistente quando a SituacaoComponente ainda não existe
     */
    public ObjetoCadastro altera( DadosGerais dadosSituacaoComponente, boolean verificaVersao )
    throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
    {
	// getLoja runs before the type test below and applies the same null and type check, so a null
	// or wrong-typed argument is rejected there with the same "TG40" error; the test that follows
	// can never fail.
	String loja = getLoja( dadosSituacaoComponente );

	if ( ( dadosSituacaoComponente == null ) || ( ! ( dadosSituacaoComponente instanceof DadosSituacaoComponente ) ) )
		throw new ExcecaoDadoInvalido( "TG40", "SituacaoComponente", null );

	DadosSituacaoComponente	d	= (DadosSituacaoComponente) dadosSituacaoComponente;
	SituacaoComponente situacao	= null;

	com.fensaro.util.CSIDebug.println( "dadosSituacaoComponente.getDataInicioValidade() => " + ( ( DadosSituacaoComponente ) d ).getDataInicioValidade() );

	// A start date is required for every change, even though this method never stores it; it is
	// used only to compare against the stored start date.
	if ( ( d.getDataInicioValidade() == null ) || ( ! d.getDataInicioValidade().getAltera() ) )
		throw new ExcecaoDadoInvalido( "SIT011", null, "Data de início de validade não informada." );
	else
	    com.fensaro.util.CSIDebug.println( "dadosSituacaoComponente.getDataInicioValidade() -> entrou" );
	    
	    try
	    {
		// The value is read once here before the database lookup, so a problem reading the start
		// date surfaces before any access to the store.
		d.getDataInicioValidade().getValor();
		
	    	com.fensaro.util.CSIDebug.println( "busca o objeto no banco..." );
		
		// The record is loaded from the store of the loja taken from the data, using the key built
		// by getChave; a missing record arrives as ExcecaoObjetoInexistente and is rethrown
		// unchanged.
		situacao =
			( SituacaoComponente )
				concentrador.getCadastroSituacaoComponentePorLoja( loja ).busca( 
					( ChaveSituacaoComponente ) getChave( dadosSituacaoComponente ) );
		
	    	com.fensaro.util.CSIDebug.println( "valida dataInicioValidade..." );
		
		// Only a start date strictly later than the stored one is refused, so the same day or an
		// earlier day is accepted; the time of day is not compared, only the date.
		if ( d.getDataInicioValidade().getValor().depoisSemHora( situacao.getDataInicioValidade() ) )
		{
	    	com.fensaro.util.CSIDebug.println( " valida dataInicioValidade -> Levantou Excecao" );
			throw new ExcecaoDadoInvalido( "SIT012" );
		}

	    	com.fensaro.util.CSIDebug.println( "Verifica se deve realizar alteração..." );
		
		// The update goes ahead when version checking is off, or when it is on and the stored
		// version number equals the one sent; otherwise nothing is changed and the version error
		// is raised wrapped in an ExcecaoDadoInvalido.
		if ( (
		      verificaVersao
		      &&
		      ( situacao.getNumeroVersao() == d.getNumeroVersao() )
		     )
		     ||
		     (
		      ! verificaVersao
		     )
		   )
		{
		    	com.fensaro.util.CSIDebug.println( "Verifica se deve realizar alteração -> Entrou" );
			
			// Each field is copied only when it is present and flagged with getAltera, so fields
			// the caller did not mark keep their stored values.
			if ( ( d.getSituacao() != null ) && d.getSituacao().getAltera() )
	    		{
			    com.fensaro.util.CSIDebug.println( "dadosSituacaoComponente.getSituacao() -> Entrou" );

			    try
			    {
			    	situacao.setSituacao( ( ( DadosSituacaoComponente ) dadosSituacaoComponente ).getSituacao().getValor() );
			    	
			    	com.fensaro.util.CSIDebug.println( "situacaoComponente.setSituacao(dadosSituacaoComponente.getSituacao().getValor()) -> Entrou" );
			    }
			    catch ( ExcecaoSituacaoInvalida e )
	    		    {
	    	com.fensaro.util.CSIDebug.println( "situacaoComponente.setSituacao(dadosSituacaoComponente.getSituacao().getValor()) -> Levantou excecao" );
	    			throw new ExcecaoDadoInvalido( e );
	    		    }
	    		}

	    	com.fensaro.util.CSIDebug.println( "dataUltimaAlteracao..." );

			// The last change date is optional: when it is absent or not flagged, the stored value
			// is kept and no error is raised.
			if ( ( d.getDataUltimaAlteracao() != null ) && d.getDataUltimaAlteracao().getAltera() )
			{
	    	com.fensaro.util.CSIDebug.println( "dadosSituacaoComponente.getDataUltimaAlteracao() -> Entrou" );

				try
				{
					situacao.setDataUltimaAlteracao( ( ( DadosSituacaoComponente ) dadosSituacaoComponente ).getDataUltimaAlteracao().getValor() );
					
					com.fensaro.util.CSIDebug.println( "situacaoComponente.setDataUltimaAlteracao(dadosSituacaoComponente.getDataUltimaAlteracao().getValor()) -> Entrou" );
				}
				catch ( ExcecaoDataInvalida e )
				{
	    	com.fensaro.util.CSIDebug.println( "situacaoComponente.setDataUltimaAlteracao(dadosSituacaoComponente.getDataUltimaAlteracao().getValor()) -> Levantou Excecao" );
					throw new ExcecaoDadoInvalido( e );
				}
			}
		}
		else
		{
	    	com.fensaro.util.CSIDebug.println( "(checaVersao) && (situacaoComponente.getNumeroVersao() == dadosSituacaoComponente.getNumeroVersao())) || (! checaVersao)) -> Levantou excecao" );
			throw new ExcecaoDadoInvalido( new ExcecaoVersaoIncorreta() );
		}
	    }
	    catch ( ExcecaoObjetoInexistente e )
	    {
		throw e;
	    }
	    catch ( ExcecaoCADFatal e )
	    {
		// Fatal store errors are turned into ExcecaoErroCAD so callers only have to handle the
		// declared exceptions.
		throw new ExcecaoErroCAD( e );
	    }


	// The returned object has only been changed in memory; atualiza is the method that writes it
	// back to the store.
	return situacao;
    }


    /**
     * Atualiza uma SituacaoComponente.
     * Recebe um DadosSituacaoComponente com os dados da SituacaoComponente a ser atualizada
     * Recebe um valor booleno que determina se a checagem de versão deve ser feita ou não.
     * Se houver falha na operação da manutenção da CAD, a execeção herdada de ExcecaoErroCAD 
     * correspondente ao erro será levantada
     * Se o parâmetro não for um objeto válido, uma ExcecaoDadoInvalido será levantada
     * 
     * @param dadosSituacaoComponente DadosSituacaoComponente com os dados a serem atualizados
     * @param verificaVersao determina se deve efetuar a checagem de versão ou não
     * @exception ExcecaoErroCAD quando a Manutenção da CADErro.
     * @exception ExcecaoDadoInvalido quando o  dadosSituacaoComponente é inválido.
     * @exception ExcecaoObjetoInexistente quando a SituacaoComponente ainda não existe
     */
    public void atualiza( DadosGerais dadosSituacaoComponente, boolean verificaVersao )
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
    {
	
	String loja = getLoja( dadosSituacaoComponente );
	
	if( ( dadosSituacaoComponente == null ) || ( !( dadosSituacaoComponente instanceof DadosSituacaoComponente ) ) )
		throw new ExcecaoDadoInvalido( "TG40", "SituacaoComponente", null );
	
	try
	{
		// The load, the change and the write all run inside a single transaction on the loja's
		// summary database, so the version check and the write are treated as one unit.
		concentrador.getCadastroBancoResumoPorLoja( loja ).beginTransaction( 7 ); 
		
		// altera does the load and the version check; any of its errors reach the handlers below
		// and the transaction is rolled back.
		SituacaoComponente situacaoComponente = ( SituacaoComponente ) altera( dadosSituacaoComponente, verificaVersao );
		
		concentrador.getCadastroSituacaoComponentePorLoja( loja ).atualiza( situacaoComponente );

		concentrador.getCadastroBancoResumoPorLoja( loja ).commitTransaction();
	}
	catch( ExcecaoErroCAD e )
	{
		// A failure during rollback is swallowed so that the original exception, not the rollback
		// error, is the one the caller sees.
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw e;
	}
	catch( ExcecaoDadoInvalido e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw e;
	}
	catch( ExcecaoObjetoInexistente e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw e;
	}
	catch ( ExcecaoCADFatal e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		// Transaction state errors and fatal store errors are all turned into ExcecaoErroCAD after
		// rollback, keeping the declared throws list short.
		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADTransacaoEmAndamento e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADOpcaoInvalida e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}
		


    }


    /**
     * Consulta uma SituacaoComponente.
     * Recebe um DadosSituacaoComponente com os dados para localizar a SituacaoComponente
     * Se houver falha na operação da manutenção da CAD, a execeção herdada de ExcecaoErroCAD 
     * correspondente ao erro será levantada
     * Se o parâmetro não for um objeto válido, uma ExcecaoDadoInvalido será levantada
     * 
     * @param dadosSituacaoComponente DadosSituacaoComponente com os dados para localizar a SituacaoComponente
     * @return boolean com o resultado da consulta (existe ou não)
     * @exception ExcecaoErroCAD quando a Manutenção da CADErro.
     * @exception ExcecaoDadoInvalido quando o  dadosSituacaoComponente é inválido
     */
    public boolean consulta( DadosGerais dadosSituacaoComponente )
    throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
	
	String loja = getLoja( dadosSituacaoComponente );
	
	if( ( dadosSituacaoComponente == null ) || ( !( dadosSituacaoComponente instanceof DadosSituacaoComponente ) ) )
		throw new ExcecaoDadoInvalido( "TG40", "SituacaoComponente", null );

	// The key is built before the transaction starts, so an invalid or incomplete key fails
	// without opening one.
	ChaveSituacaoComponente chave = ( ChaveSituacaoComponente ) getChave(dadosSituacaoComponente);

	try
	{
	    // The query is also run inside a transaction, but with a different code from the one used
	    // by writes; it still needs a commit or a rollback to close it.
	    concentrador.getCadastroBancoResumoPorLoja( loja ).beginTransaction( 6 );

	    boolean resultado = concentrador.getCadastroSituacaoComponentePorLoja( loja ).consulta( chave );

	    concentrador.getCadastroBancoResumoPorLoja( loja ).commitTransaction();

	    return resultado;
	}
	catch( ExcecaoErroCAD e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw e;
	}
	catch ( ExcecaoCADFatal e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADTransacaoEmAndamento e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADOpcaoInvalida e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}


    }

    /**
     * Exclui uma SituacaoComponente.
     * Recebe um DadosSituacaoComponente com os dados para localizar a SituacaoComponente
     * Se houver falha na operação da manutenção da CAD, a execeção herdada de ExcecaoErroCAD 
     * correspondente ao erro será levantada
     * Se o parâmetro não for um objeto válido, uma ExcecaoDadoInvalido será levantada
     * 
     * @param dadosSituacaoComponente DadosSituacaoComponente com os dados para localizar a SituacaoComponente
     * @exception ExcecaoIntegridadeReferencial quando a SituacaoComponente está associado com outros objetos.
     * @exception ExcecaoErroCAD quando a Manutenção da CADErro.
     * @exception ExcecaoObjetoInexistente quando a SituacaoComponente ainda não existe
     * @exception ExcecaoDadoInvalido quando o  dadosSituacaoComponente é inválido
     */
    public void exclui( DadosGerais dadosSituacaoComponente )
    throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
    {
	
	String loja = getLoja( dadosSituacaoComponente );
	
	if( ( dadosSituacaoComponente == null ) || ( !( dadosSituacaoComponente instanceof DadosSituacaoComponente ) ) )
		throw new ExcecaoDadoInvalido( "TG40", "SituacaoComponente", null );

	// The key is built before the transaction starts; a missing record is reported as
	// ExcecaoObjetoInexistente after the rollback.
	ChaveSituacaoComponente chave = ( ChaveSituacaoComponente ) getChave( dadosSituacaoComponente );

	try
	{
		concentrador.getCadastroBancoResumoPorLoja( loja ).beginTransaction( 7 );

		concentrador.getCadastroSituacaoComponentePorLoja( loja ).exclui( chave );

		concentrador.getCadastroBancoResumoPorLoja( loja ).commitTransaction();
	}
	catch( ExcecaoErroCAD e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw e;
	}
	catch( ExcecaoObjetoInexistente e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw e;
	}
	catch ( ExcecaoCADFatal e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADTransacaoEmAndamento e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
	    throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADOpcaoInvalida e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw new ExcecaoErroCAD( e );
	}
	

    }


    /**
     * Recebe um DadosSituacaoComponente não nulo.
     * Retorna a chave associada ao objeto recebido
     * 
     * @param dadosSituacaoComponente com os dados da SituacaoComponente
     * @return Chave correspondente ao dado de entrada
     * @exception ExcecaoDadoInvalido quando o  dadosSituacaoComponente for inválido
     */
    public Chave getChave( DadosGerais dadosSituacaoComponente )
    throws ExcecaoDadoInvalido
    {
    	System.out.println("getChave -> entrei");
	if( ( dadosSituacaoComponente == null ) || ( !( dadosSituacaoComponente instanceof DadosSituacaoComponente ) ) )
	{
    		System.out.println("getChave -> Vai levantar excecao");
		throw new ExcecaoDadoInvalido( "TG40", "SituacaoComponente", null );
	}
	
	System.out.println("getChave...");
	// These printouts call getValor on the key fields, so a null code, loja or date fails here
	// with a NullPointerException before the key is built.
	System.out.println("getChave -> ((DadosSituacaoComponente) dado).getCodigoComponente().getValor() -> " + ( ( DadosSituacaoComponente ) dadosSituacaoComponente ).getCodigoComponente().getValor() );
	System.out.println("getChave -> ((DadosSituacaoComponente) dado).getCodigoLoja().getValor() -> " + ( ( DadosSituacaoComponente ) dadosSituacaoComponente ).getCodigoLoja().getValor() );
	System.out.println("getChave -> ((DadosSituacaoComponente) dado).getData().getValor() -> " + ( ( DadosSituacaoComponente ) dadosSituacaoComponente ).getData().getValor() );
	
	// The key is made of component code, loja code and date, in that order; a record is identified
	// by all three together.
	ChaveSituacaoComponente chave = 
		new ChaveSituacaoComponente(
			 ( ( DadosSituacaoComponente ) dadosSituacaoComponente ).getCodigoComponente().getValor(),
			 ( ( DadosSituacaoComponente ) dadosSituacaoComponente ).getCodigoLoja().getValor(),
			 ( ( DadosSituacaoComponente ) dadosSituacaoComponente ).getData().getValor() );
	
	System.out.println("ChaveSituacaoComponente...");
	System.out.println("getChave -> chave.getCodigoComponente() -> " + chave.getCodigoComponente() );
	System.out.println("getChave -> chave.getCodigoLoja() -> " + chave.getCodigoLoja() );
	System.out.println("getChave -> chave.getData() -> " + chave.getData() );
	
	
	System.out.println("getChave -> saindo...");
	
	return chave;
    }


    /**
     * Inclui uma SituacaoComponte.
     * Recebe um DadosSituacaoComponte com os dados das situações das SituacaoComponentes
     * a serem incluídos.
     * Se houver falha na operação da manutenção da CAD, a execeção herdada de ExcecaoErroCAD 
     * correspondente ao erro será levantada.
     * Se um dos parâmetros não for um objeto válido, uma ExcecaoDadoInvalido será levantada.
     * 
     * @param dadosSituacaoComponente DadosSituacaoComponte com os dados das situações a serem incluídos
     * @exception ExcecaoErroCAD quando a Manutenção da CADErro.
     * @exception ExcecaoObjetoJaExistente quando a SituacaoComponte já existe
     * @exception ExcecaoDadoInvalido quando o dadosSituacaoComponte for inválido
     */
    public void inclui( DadosGerais dadosSituacaoComponente )
    throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
    {
	
	String loja = getLoja( dadosSituacaoComponente );
	
	if( ( dadosSituacaoComponente == null ) || ( !( dadosSituacaoComponente instanceof DadosSituacaoComponente ) ) )
		throw new ExcecaoDadoInvalido( "TG40", "SituacaoComponente", null );

	try
	{
		concentrador.getCadastroBancoResumoPorLoja( loja ).beginTransaction( 7 );

		// monta validates and builds the whole object inside the transaction, so a validation
		// error also causes a rollback.
		concentrador.getCadastroSituacaoComponentePorLoja( loja ).inclui( ( SituacaoComponente ) monta( dadosSituacaoComponente ) );

		concentrador.getCadastroBancoResumoPorLoja( loja ).commitTransaction();
	}
	catch( ExcecaoErroCAD e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
			
		}
		
		throw e;
	}
	catch( ExcecaoObjetoJaExistente e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
	
		}

		throw e;
	}
	catch ( ExcecaoCADFatal e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
	
		}

		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADTransacaoEmAndamento e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
			
		}
		catch( Exception oculta )
		{
	
		}

		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
	
		}

		throw new ExcecaoErroCAD( e );
	}
	catch ( ExcecaoCADOpcaoInvalida e )
	{
		try
		{
			concentrador.getCadastroBancoResumoPorLoja( loja ).rollbackTransaction();
		}
		catch( Exception oculta )
		{
	
		}

		throw new ExcecaoErroCAD( e );
	}



    }


    /**
     * Realiza a Montagem de uma SituacaoComponente a partir de um DadosSituacaoComponente.
     * Recebe um DadosSituacaoComponente com os dados da SituacaoComponente para efetuar 
     * a montagem dos dados do objeto
     * Retorna o objeto da CAD referente à entidade ou subclasse de entidade associada 
     * à este Objeto de Manutenção.
     * Se houver falha na operação da manutenção da CAD, a execeção herdada de ExcecaoErroCAD 
     * correspondente ao erro será levantada
     * Se o parâmetro não for um objeto válido, uma ExcecaoDadoInvalido será levantada
     * 
     * @param dadosSituacaoComponente DadosSituacaoComponente com os dados do objeto
     * @return ObjetoCadastro correspondente ao objeto montado
     * @exception ExcecaoErroCAD quando a Manutenção da CADErro.
     * @exception ExcecaoDadoInvalido quando o  dadosSituacaoComponente é inválido
     */
    public ObjetoCadastro monta( DadosGerais dadosSituacaoComponente )
    throws ExcecaoErroCAD, ExcecaoDadoInvalido
    {
	
	if( ( dadosSituacaoComponente == null ) || ( !( dadosSituacaoComponente instanceof DadosSituacaoComponente ) ) )
		throw new ExcecaoDadoInvalido( "TG40", "SituacaoComponente", null );
	
	DadosSituacaoComponente	d	= (DadosSituacaoComponente) dadosSituacaoComponente;
	SituacaoComponente situacao	= null;
	
	String	codigoComponente	= null;
	String	codigoLoja		= null;
	String	tipoComponente		= null; 
	Data	data			= null;
	Data	dataInicioValidade	= null;
	
	// The start date is checked first, so when several fields are missing the caller sees "SIT010"
	// before the other codes.
	if ( ( d.getDataInicioValidade() != null ) && d.getDataInicioValidade().getAltera() )
		dataInicioValidade = d.getDataInicioValidade().getValor();
	else
		throw new ExcecaoDadoInvalido( "SIT010", null, "Data de início de validade não informada." );
	
	
	if ( ( d.getCodigoComponente() != null) && d.getCodigoComponente().getAltera() )
		codigoComponente = d.getCodigoComponente().getValor();
	else
		throw new ExcecaoDadoInvalido( "SIT001" );

	if ( ( d.getCodigoLoja() != null) && d.getCodigoLoja().getAltera() )
		codigoLoja = d.getCodigoLoja().getValor();
	else
		throw new ExcecaoDadoInvalido( "SIT005" );

	if ( ( d.getTipoComponente() != null) && d.getTipoComponente().getAltera() )
		tipoComponente = d.getTipoComponente().getValor();
	else
		throw new ExcecaoDadoInvalido( "SIT004" );
	
	// The required fields are checked in this order: start date, component, loja, component type,
	// date; only the first missing one is reported.
	if ( ( d.getData() != null ) && d.getData().getAltera() )
		data = d.getData().getValor();
	else
		throw new ExcecaoDadoInvalido( "SIT002" );
	
	
	// início da montagem do objeto da cad
	try
	{
	    // The constructor may reject the component type, the date or a string; each of these is
	    // wrapped as ExcecaoDadoInvalido so the caller only deals with one error type.
	    situacao		= new SituacaoComponente( codigoComponente, codigoLoja, tipoComponente, data );
	}
	catch ( ExcecaoTipoComponenteInvalido e )
	{
		throw new ExcecaoDadoInvalido( e );
	}
	catch ( ExcecaoDataInvalida e )
	{
		throw new ExcecaoDadoInvalido( e );
	}
	catch ( ExcecaoStringInvalido e )
	{
		throw new ExcecaoDadoInvalido( e );
	}

	try
	{
	    // The start date is set after construction because the constructor does not take it.
	    situacao.setDataInicioValidade( dataInicioValidade );
	}
	catch ( ExcecaoDataInvalida e )
	{
	    throw new ExcecaoDadoInvalido( e );
	}



	// On inclusion the situation is required ("SIT003"), unlike in altera, where it may be left
	// out.
	if ( ( d.getSituacao() != null ) && d.getSituacao().getAltera() )
	{
	    try
	    {
		situacao.setSituacao( d.getSituacao().getValor() );
	    }
	    catch ( ExcecaoSituacaoInvalida e )
	    {
			throw new ExcecaoDadoInvalido( e );
	    }
	}
	else
	{
		throw new ExcecaoDadoInvalido( "SIT003" );
	}



	// The last change date stays optional on inclusion as well; when it is missing the object
	// keeps whatever the constructor gave it.
	if ( ( d.getDataUltimaAlteracao() != null ) && d.getDataUltimaAlteracao().getAltera() )
	   
	{
		try
		{
			situacao.setDataUltimaAlteracao( d.getDataUltimaAlteracao().getValor() );
		}
		catch ( ExcecaoDataInvalida e )
		{
			throw new ExcecaoDadoInvalido( e );
		}
	}
	
	//	Fim da montagem do objeto da cad

	
	return situacao;

    }



    /**
     * Obtém o código da loja
     * 
     * @param dadosSituacaoComponente a partir dos quais o código da loja será obtido
     * @return String com o código da loja ou null
     * @exception ExcecaoDadoInvalido quando o dadosSituacaoComponente for inváido
     */
    private String getLoja( DadosGerais dadosSituacaoComponente )
    throws ExcecaoDadoInvalido
    {
	if( ( dadosSituacaoComponente == null ) || ( !( dadosSituacaoComponente instanceof DadosSituacaoComponente ) ) )
		throw new ExcecaoDadoInvalido( "TG40", "SituacaoComponente", null );

	DadosSituacaoComponente dadosSituacao = ( DadosSituacaoComponente ) dadosSituacaoComponente;
	
	// When the data has no loja field, null is returned and passed as is to the concentrador
	// lookups.
	if( dadosSituacao.getCodigoLoja() != null )
		return ( ( DadosSituacaoComponente ) dadosSituacao ).getCodigoLoja().getValor();
	
	return null;

    }
    
    
    /**
     * Obtém a lista de bancos utilizados para executar uma operação.
     * Esta implementação devolve sempre uma lista vazia.
     *
     * @param operacao a operação desejada
     * @param dado os dados da operação
     * @return Lista de bancos (vazia)
     * @exception ExcecaoParametroInvalido Levantada caso um dos parâmetros seja inválido. 
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) 
    	throws ExcecaoParametroInvalido
    {
    	// A new empty array is returned on every call; the arguments are not checked, so the
    	// declared exception is never raised here.
    	return new TipoTransacaoBanco[0];
    }
    
}
