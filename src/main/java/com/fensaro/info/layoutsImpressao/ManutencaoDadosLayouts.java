package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.layoutsImpressao.IntRepositorioLayout;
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
 * Classe usada para as operacoes de manutencao BASICAS do cadastro de layouts.<BR>
 * 
 * Ela herda da classe ManutencaoDadosGerais.<BR>
 *
 * Suas funcoes recebem, todas, argumentos do tipo {@link DadosGerais}, que devem ser {@link DadosLayout}.<BR>
 */

public class ManutencaoDadosLayouts extends ManutencaoDadosGerais
{
	/**
	 * Nao implementada: retorna sempre null.<BR>
	 * @param dado Dados do layout.
     * @param checaVersao Representa se ira ser realizado o controle de concorrencia.
	 */

	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
	   return null;
	}

	/**
	 * Atualiza os dados do cadastro a partir dos dados recebidos.<BR>
	 * Se checaVersao for verdadeiro e a versao enviada nos dados nao corresponder a do registro,
	 * a atualizacao NAO ocorre e uma ExcecaoDadoInvalido (com ExcecaoVersaoIncorreta) eh enviada.<BR>
	 * O numero de versao do objeto eh incrementado (+1) antes de ser gravado.<BR>
	 *
	 * @param dado dados no formato do cadastro
	 * @param checaVersao Representa se ira ser realizado o controle de concorrencia.
	 */

	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		 if ( dado == null || !(dado instanceof DadosLayout))
			throw new ExcecaoDadoInvalido("TG40","DadosLayout", null);   /* dados errados ou REFERENCIA nula */

		 // The cast cannot fail here because the type was checked just above.
		 DadosLayout dados = (DadosLayout)dado;
		 Chave chave= getChave(dados);

		 /* passo 0: verificar o controle de concorrencia */
	 	 try
         {
            // The version is checked against the stored record before the object is built, so a
            // stale copy is rejected without touching the repository; with checaVersao false any
            // version is written over.
            if(checaVersao && (!repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave)))
               throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
         }
         catch(ExcecaoCADFatal e)
         {
            // Fatal repository errors during the version check reach the caller as ExcecaoErroCAD,
            // the type this method declares.
            throw new ExcecaoErroCAD(e);
         }

		 /* passo 1 - MONTAR o OO */
		 Layout objeto = montador.montaFormaLayouts (dados);
		 // The new version is the one carried by the data plus one, e.g. data at version 3 is
		 // stored as version 4; a later update must then send 4 to pass the check.
		 objeto.setNumeroVersao(objeto.getNumeroVersao()+1); // Eh o ATUALIZA, já atualizando o NUMERO DE VERSAO.

		 /* passo 2 - manda os dados para o repositorio */
		try
		{
			repositorio.atualiza (objeto);
		}
		catch (ExcecaoErroCAD e)
		{
			// A referential integrity failure from the repository is turned into invalid data
			// carrying the original code, so callers see it as a data error; any other CAD error
			// is rethrown unchanged.
			if(e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial )
				throw new ExcecaoDadoInvalido((e.getExcecaoOriginal()).getCodigo());
			else
				throw e;
		}
	}



     /**
	 * Esta funcao verifica se um OO (Layout) de dado codigo existe.<BR>
     * @param dado DadosLayout com o codigo (que sera usado como criterio de busca)
	 */

	public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		Chave chave;

		/* passo 1 - montar a chave do cadastro */
		if (dado == null || !(dado instanceof DadosLayout))
			throw new ExcecaoDadoInvalido("TG40", "DadosLayout", null);  /* dados errados ou REFERENCIA nula */

		// consulta only reports existence; it does not load the layout.
		chave = getChave(dado);

		 /* passo 2 - mandar os dados ao repositorio */
		return repositorio.consulta(chave);
	}




	/**
	 * Esta funcao executa a exclusao de um layout do cadastro.
	 * @param dado DadosLayout com o codigo do layout a excluir
	 */

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Chave chave;

		/* passo 1 - montar a chave do cadastro */
		if (dado == null || !(dado instanceof DadosLayout))
			throw new ExcecaoDadoInvalido("TG40", "DadosLayout", null);  /* dados errados ou REFERENCIA nula */
		chave = getChave(dado);

		 /* passo 2 - mandar os dados ao repositorio */
		repositorio.exclui(chave);
	}




    /**
	 * func que "monta" a Chave deste cadastro a partir dos dados em FORMA de dados (DadosGerais). <BR>
	 *
	 * A chave eh uma {@link ChaveString} com o codigo do layout.
     *
	 * @param dado dados na forma do cadastro
	 */

	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
	{
		Chave chave;

		// Any failure while building the key, such as a wrong type or a null code, is reported as
		// ExcecaoDadoInvalido, so this method throws nothing else.
		try {
			DadosLayout dados = (DadosLayout)dado;
			chave = new ChaveString(dados.getCodigo().getValor());
		}
		catch (Exception e)
		{   	/* lança qualquer excecao como sendo EXCECAO MANIPULANDO DADOS DO CADASTRO */
	 			throw new ExcecaoDadoInvalido("",new ExcecaoLocal("",e));
		}
		return chave;
	}



    /**
	 * Esta funcao executa a inclusao de um layout no cadastro.<BR>
	 * Os dados sao convertidos de DadosGerais para a forma {@link ObjetoCadastro}
	 * pelo montador e o OO eh mandado ao repositorio.<BR>
	 *
	 * @param dado dados no formato do cadastro
	 */

	public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
	   /* passo 1 - parse de DadosGerais para OO (monta por inteiro o OO).
	     Passamos para o montador apenas os DADOS, nao a chave */
	     if ( dado == null || !(dado instanceof DadosLayout))
	         throw new ExcecaoDadoInvalido("TG40","DadosLayout", null);  /* dados errados ou REFERENCIA nula */

		DadosLayout dados = (DadosLayout)dado;
		Layout objeto = montador.montaFormaLayouts (dados);

		 /* passo 2 - mandar o OO para o repositorio */
		try
        {
        	repositorio.inclui (objeto);
        }
 		catch (ExcecaoErroCAD e)
 		{
 			// Same translation as in atualiza: referential integrity problems become invalid data,
 			// other CAD errors pass through.
 			if(e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial )
 				throw new ExcecaoDadoInvalido((e.getExcecaoOriginal()).getCodigo());
 			else
 				throw e;
 		}
    }



    /**
     * Monta o OO (Layout) a partir dos dados recebidos, sem acessar o repositorio.<BR>
     *
     * @param dado dados no formato DadosGerais (devem ser DadosLayout).
     */

    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD
    {
		DadosLayout dados;
        Layout objeto = null;

        /* passo 1 - verifica o tipo dos dados recebidos */
        if (dado == null || !(dado instanceof DadosLayout))
        	throw new ExcecaoDadoInvalido("TG40", "DadosLayout", null);  /* dados errados ou REFERENCIA nula */

		dados = (DadosLayout)dado;
        // Only builds the object; nothing is written to the repository.
        objeto = montador.montaFormaLayouts(dados);

        /* retorna o objeto */
        return objeto;
    }


    /**
     * metodo de teste da ManutencaoDadosLayouts */

    public static void main (String args[]) throws Exception
	{
    	ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
		CadastroLayout cadOO = concP2k.getCadastroLayout();
		CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
		System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");
		// The first transaction only covers the read of layout "001"; it is committed before the
		// insert starts.
		concP2k.getCadastroBancoProdutos().beginTransaction(6);

		Layout exOO = cadOO.busca(new ChaveString("001"));
		System.out.println("Busquei do OO: "+ exOO.getCodigo());
		concP2k.getCadastroBancoProdutos().commitTransaction();

		try
		{
			FabricaDALGeral.getBancoProdutos().beginTransaction(7);
			ManutencaoDadosLayouts manLog = new  ManutencaoDadosLayouts();
			DadosGerais dados = exOO.getDados();
			// This inserts data read from an existing layout, so it is expected to fail with an
			// object already existing error unless that record was removed; the catch below then
			// rolls back.
			manLog.inclui(dados);

			FabricaDALGeral.getBancoProdutos().commitTransaction();
		}catch (Exception ex)
		{
			ex.printStackTrace();
			// Rollback runs for any exception, including ones thrown before inclui was reached.
			FabricaDALGeral.getBancoProdutos().rollbackTransaction();
		}

		CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
		System.out.println("TERMINEI");
	}

	/*
	 * construtor
	 */
	private ManutencaoDadosLayouts () throws ExcecaoCADFatal
	{
        try
            {
                // The repository is taken once when the instance is built and reused by every
                // operation after that.
                repositorio = FabricaDALGeral.getCadastroLayout();
            }
		catch (Exception e)
		{
			// Any failure to get the repository is wrapped as ExcecaoCADFatal, which getMyInstance
			// passes to its caller.
			throw new ExcecaoCADFatal(e);
		}
	}

    /*
     * "montador" que sabe montar os OO que representam o cadastro de layouts.
     */
    private MontadorValidadorLayouts montador = MontadorValidadorLayouts.getMyInstance();

    private IntRepositorioLayout repositorio;

    /* instancia unica desta classe */
    private static ManutencaoDadosLayouts myInstance;
    /**
     * Lazy single instance with no synchronization, so two threads calling this at the same moment
     * may each build one.
     */
    public static ManutencaoDadosLayouts getMyInstance() throws ExcecaoCADFatal
    {
      if (myInstance == null)
         myInstance = new ManutencaoDadosLayouts();
      return myInstance;
    }
}
