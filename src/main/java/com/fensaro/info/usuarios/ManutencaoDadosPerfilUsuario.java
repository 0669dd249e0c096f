/*
 * Validates DadosFuncoes input and turns it into inserts, updates, lookups and deletes of job
 * function profiles, using a repository taken from FabricaDALGeral at construction. Each operation
 * builds a ChaveString key from the function code. inclui and atualiza build a Funcao through
 * MontadorValidadorPerfilUsuario and pass the user, module, session key and machine name to the
 * repository; they then store the menu accesses through the option-menu registry.
 * Referential-integrity failures reported by the repository are rethrown as ExcecaoDadoInvalido
 * carrying their code, and altera and monta return null.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioPerfilUsuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

/**
 * Classe de Manutencao para Perfil de Usuario (Funcao).
 */

public class ManutencaoDadosPerfilUsuario extends ManutencaoDadosGerais
{
    /**
     * Shared validator instance, obtained once per maintenance object.
     */
    private MontadorValidadorPerfilUsuario montador = MontadorValidadorPerfilUsuario.getMyInstance();
    /**
     * Set by the constructor, which wraps any failure in ExcecaoCADFatal.
     */
    private IntRepositorioPerfilUsuario repositorio;

    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
        throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        return (null);
    }

    //--------------------------------------------------
    // atualiza - faz um update em um objeto Perfil de Usuario
    // D = DADOS DO OBJETO
    //--------------------------------------------------
    public void atualiza(DadosGerais dado, boolean checaEstaCorrente)
        throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        // A null argument, or one that is not a DadosFuncoes, is refused with message code TG40
        // before any repository access.
        if (dado == null || !(dado instanceof DadosFuncoes))
        {
            throw new ExcecaoDadoInvalido( "TG40" , "DadosPerfilUsuario", null);
        }
    
        DadosFuncoes dados = (DadosFuncoes) dado;
        Chave chave = getChave(dados);
    
        try
        {
            // With checking on, the update is refused when the repository call returns false for
            // the given version number and key; a fatal repository error becomes ExcecaoErroCAD.
            if (checaEstaCorrente && !repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave))
            {
                throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
            }
        }
        catch (ExcecaoCADFatal e)
        {
            throw new ExcecaoErroCAD( e);
        }
	
		String chaveIdSessao = null;
		String nomeMaquina = null;
		
		// Session key and machine name are optional: a missing wrapper or a null value leaves them
		// null for the repository call.
		if(dados.getChaveIdSessao() != null && dados.getChaveIdSessao().getValor() != null)
			chaveIdSessao = (dados.getChaveIdSessao()).getValor();
		
		if(dados.getNomeMaquina() != null && dados.getNomeMaquina().getValor() != null)
		nomeMaquina = (dados.getNomeMaquina()).getValor();

		// montador builds the Funcao from the data; its version is then incremented locally, so
		// version 4 in the data is written as 5.
		Funcao objeto = (Funcao) montador.montaPerfilUsuario(dados);
       	
		//incrementa o numero da versao do objeto
	    objeto.setNumeroVersao(objeto.getNumeroVersao() + 1);
        
        try
        {
        	// getUsuarioCadastro and getModuloSistema are dereferenced without checks, so both
        	// must be present in the data.
        	repositorio.atualiza(objeto,dados.getUsuarioCadastro().getValor(), dados.getModuloSistema().getValor(),
						   		chaveIdSessao, nomeMaquina);
        }
        catch (ExcecaoErroCAD e)
        {
            // Only an ExcecaoIntegridadeReferencial cause is converted, keeping its code; any
            // other ExcecaoErroCAD propagates unchanged.
            if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial )
	        {
        		throw new ExcecaoDadoInvalido( ((ExcecaoIntegridadeReferencial)e.getExcecaoOriginal()).getCodigo() );
	        }
            else
            {
	            throw e;
	        }
	    }

		// Menu accesses are written only after the repository update succeeds, since an exception
		// above skips this call.
		atualizaOpcoesMenu(objeto, dados, chaveIdSessao, nomeMaquina);
	 
    }


    //--------------------------------------------------
    // consulta que funciona so passando a chave
    //--------------------------------------------------
    public boolean consulta(DadosGerais dados) throws ExcecaoDadoInvalido, ExcecaoErroCAD
    {
        // Existence check by key only; the other fields of the data are ignored.
        if (dados != null && dados instanceof DadosFuncoes)
        {
            Chave chave = getChave(dados);
            return repositorio.consulta(chave);
        }
        else
        {
            throw new ExcecaoDadoInvalido( "TG40" , "DadosFuncoes", null);
        }
    }


    //--------------------------------------------------
    // exclui - exclui uma Funcao atraves de sua chave
    //--------------------------------------------------
    public void exclui(DadosGerais dados) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        if (dados != null && dados instanceof DadosFuncoes)
        {
            // Codes "1" (IntConstantesUsuario.VENDEDOR) and "2" (ADMINISTRADOR) are never deleted
            // from the repository; they raise ExcecaoIntegridadeReferencial with a message key
            // instead.
            Chave chave = getChave(dados);
            if (chave != null)
            {
            	//exclui tambem as acessibilidades da funcao
            	FabricaDALGeral.getCadastroOpcaoMenu().excluiAcessosFuncao(chave.toString());            	
            	//se a funcao for Vendedor/ADM, emitir uma mensagem
                if (chave.toString().equals(IntConstantesUsuario.VENDEDOR))
				  throw new ExcecaoIntegridadeReferencial( "ERRO_EXCLUSAO_FUNCAO_VENDEDOR" );
				else if (chave.toString().equals(IntConstantesUsuario.ADMINISTRADOR))
				{
	                throw new ExcecaoIntegridadeReferencial( "ERRO_EXCLUSAO_FUNCAO_ADM" );
				} 				  
				else
					repositorio.exclui(chave);
            }
        }
        else
        {
            throw new ExcecaoDadoInvalido( "TG40" , "DadosFuncoes", null);
        }
    }


    //--------------------------------------------------
    // getChave - monta a chave a partir do codigo da funcao
    //--------------------------------------------------
    public Chave getChave(DadosGerais dados) throws ExcecaoDadoInvalido
    {
        try
        {
            // A wrong data type or a missing code wrapper fails inside the try and is rethrown as
            // ExcecaoDadoInvalido with an empty message; code "12", for example, yields
            // ChaveString("12").
            DadosFuncoes dado = (DadosFuncoes) dados;
            return new ChaveString(dado.getCodigo().getValor());
        }
        catch (Exception e)
        {
            throw new ExcecaoDadoInvalido( "", new ExcecaoLocal( "", e));
        }
    }

    //--------------------------------------------------
    // inclui - inclui uma Funcao a partir de seus DADOS
    //--------------------------------------------------
    public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
    {
        if (dado != null && dado instanceof DadosFuncoes)
        {
            DadosFuncoes dados = (DadosFuncoes) dado;
    	    // The Funcao is built before the try, so exceptions from montador do not pass through
    	    // the integrity-code conversion below.
    	    Funcao objeto = (Funcao) montador.montaPerfilUsuario(dados);
	            
            try
            {
                String chaveIdSessao = null;
				String nomeMaquina = null;
				
				if(dados.getChaveIdSessao() != null && dados.getChaveIdSessao().getValor() != null)
					chaveIdSessao = (dados.getChaveIdSessao()).getValor();
				
				if(dados.getNomeMaquina() != null && dados.getNomeMaquina().getValor() != null)
				nomeMaquina = (dados.getNomeMaquina()).getValor();

				repositorio.inclui(objeto, dado.getUsuarioCadastro().getValor(), dado.getModuloSistema().getValor(),
								       chaveIdSessao, nomeMaquina);
	    	
                // Menu accesses are stored only after the insert; an ExcecaoErroCAD from this call
                // goes through the same conversion as the insert.
                atualizaOpcoesMenu(objeto, dados, chaveIdSessao, nomeMaquina);
            }
	    	catch (ExcecaoErroCAD e)
	    	{
	    		if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial )
	    		{
		    		throw new ExcecaoDadoInvalido( ((ExcecaoIntegridadeReferencial)e.getExcecaoOriginal()).getCodigo() );
	    		}
	    		else
	    		{
		    		throw e;
	    		}
	    	}
        }
        else
        {
            throw new ExcecaoDadoInvalido( "TG40" , "Dadosfuncoes", null);
        }
    }


    //--------------------------------------------------
    // monta - nao utilizado, retorna null
    //--------------------------------------------------
    public ObjetoCadastro monta(DadosGerais dados) throws ExcecaoDadoInvalido, ExcecaoErroCAD
    {
        return (null);
    }
	
	
	/**
	* Persiste as acessibilidades de menu da funcao, passando a chave da funcao e o vetor de acesso.
	* @param dados DadosFuncoes - Funcao cujas acessibilidades serao persistidas
	*/
	private void atualizaOpcoesMenu(Funcao objeto, DadosFuncoes dados, String chaveIdSessao, String nomeMaquina) throws ExcecaoErroCAD
	{
		//recuperando a chave funcao
		String chaveFuncao = (dados.getCodigo()).getValor();
		//recuperando o vetor de acessibilidades
		DadoVetor vetor = dados.getAcesso();
        String usuarioCadastro = dados.getUsuarioCadastro().getValor();
        // Unlike inclui and atualiza, which use the module from the data, this call passes a fixed
        // module string; nothing is written when the access vector or the function code is null.
        String moduloSistema = "SPMn1.6.2";
		//chamando o metodo q desempenha a persistencia
        if(vetor != null && chaveFuncao != null)
			FabricaDALGeral.getCadastroOpcaoMenu().atualizaAcessosFuncao(objeto, chaveFuncao, vetor.getValor(),
			usuarioCadastro, moduloSistema, chaveIdSessao, nomeMaquina);
	}
	
	
    /**
     * Manual test harness: it reads function "11" in one transaction, then deletes it through this
     * class in a second transaction, rolling back on any exception.
     */
    public static void main(String args[]) throws Exception
    {
		ConcentradorCadastrosP2K concentradorP2K = new ConcentradorCadastrosP2K();
		CadastroFuncoes cadOO = concentradorP2K.getCadastroFuncoes();
		
		CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
		System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");
		
		concentradorP2K.getCadastroBancoProdutos().beginTransaction(6);
		Funcao exOO = (Funcao)cadOO.busca(new ChaveString("11"));
		System.out.println("Busquei do OO: " + exOO.getCodigo());
		concentradorP2K.getCadastroBancoProdutos().commitTransaction();
		
		try
		{
			FabricaDALGeral.getBancoProdutos().beginTransaction(7);
			ManutencaoDadosPerfilUsuario manutencaoPerfilUsuario = new ManutencaoDadosPerfilUsuario();
			// exclui receives the data exported by the stored Funcao, so that function's code
			// becomes the deletion key.
			manutencaoPerfilUsuario.exclui(exOO.getDados());		
			FabricaDALGeral.getBancoProdutos().commitTransaction();
		}
		catch (Exception e)
		{
			FabricaDALGeral.getBancoProdutos().rollbackTransaction();
		}
		CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
        System.out.println("TERMINEI");
    }


	//--------------------------------------------------
	// Construtores
    //--------------------------------------------------
	public ManutencaoDadosPerfilUsuario() throws ExcecaoCADFatal
	{
		try
		{
		// Any exception from the factory, checked or not, is wrapped in ExcecaoCADFatal.
		repositorio = FabricaDALGeral.getCadastroPerfilUsuario(); 
		}
		catch (Exception e)
		{
			throw new ExcecaoCADFatal(e);
		}	
	}
}
