/*
 * Daily sales export for a store, plus thin pass-throughs to the radio-frequency and store-group
 * registers. geraVendasDiarias reads its switches and file naming from configuration, checks the
 * day-closing record, builds a per-store, per-day file name, and rebuilds that store's partial
 * sales rows in the database. It then reads the rows back and hands them to
 * exportaResumosVendasProdutos. That method writes the file through the SDI layout and counts its
 * lines against the rows. On any failure it deletes the file and the rows again, so a later run
 * can start over. The remaining methods log their arguments and delegate to FabricaDALEP registers
 * without changing them.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhePadrao;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaidaBitmap;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.DadosResumoVendasProduto;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FiltroArquivo;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

/**
 * Routines that generate daily sales files, export sales summaries, and update
 * audit, inventory, start-up control and store-group records.
 */
public class SpRotinasOperacionais
    extends SP
    {

	private CadastroResumo resumos;

	/**
	 * Generates the sales file for one store and occurrence (1, 2 or 3), each occurrence choosing
	 * its own configured base file name. Any other value is rejected, as is a disabled switch, a
	 * finished closing for occurrence 1, or a file already present with the same name.
	 */
	public void geraVendasDiarias( String loja, int ocorrencia )
			throws ExcecaoErroCAD, ExcecaoNaoLocal,
			ExcecaoComunicacaoComServidor, RemoteException
	{
		CSIDebug.println(
				"SpRotinasOperacionais :: geraVendasDiarias - INICIO" );
		ConstantesConfiguracao constConf = new ConstantesConfiguracao(
				"parametrosGerais" );
		String p_ParamCaminho = "";
		String p_ParamNomeArq = "";
		String p_ParamNomeLayout = "";
		boolean p_ParamGeraVendas = false;
		try
		{
			// Boolean.valueOf gives true only for "true" in any letter case. Any other text turns
			// the switch off and ends in the GERA_VENDAS_DIA_ERRO_PARAM error thrown in the final
			// else branch.
			p_ParamGeraVendas = Boolean.valueOf(
					constConf.getDescricao("IND_GERA_VENDAS_DIARIAS").trim() );
			constConf = new ConstantesConfiguracao(
					"parametrosVendasDiarias" );
			p_ParamCaminho = constConf.getDescricao( "CAMINHO_ARQUIVO" )
					.trim();
			if ( ocorrencia == 1 )
			{
				p_ParamNomeArq = constConf.getDescricao("NOME_ARQUIVO_LPARC")
						.trim();
			} else if ( ocorrencia == 2 )
			{
				p_ParamNomeArq = constConf.getDescricao("NOME_ARQUIVO_LDIF").trim();
			} else
					if ( ocorrencia == 3 )
					{
						p_ParamNomeArq = constConf
								.getDescricao(
										"NOME_ARQUIVO_LCOMP")
								.trim();
					} else
					{
						// Thrown inside the try, so the catch below rewraps it like any
						// configuration read failure, with the same GERA_VENDAS_DIA_ERRO_PARAM
						// key.
						throw new ExcecaoParametroInvalido(
								"GERA_VENDAS_DIA_ERRO_PARAM" );
					}
			p_ParamNomeLayout = constConf.getDescricao("NOME_LAYOUT_SDI")
					.trim();
		} catch ( Exception e )
		{
			throw new ExcecaoNaoLocal(
					new ExcecaoLocal(
							"GERA_VENDAS_DIA_ERRO_PARAM", e ),
					"GERA_VENDAS_DIA_ERRO_PARAM" );
		}
		if ( p_ParamGeraVendas )
		{
			try
			{
				TemplateConfSpServers tempConfSP = new TemplateConfSpServers();
				ConfSpServers confSPS = tempConfSP.readConfSpServers();
				Data dtMovimento = confSPS
						.getStatus()
						.getDataMovimento();
				Vector resumos = null;
				boolean podeGerar = false;
				try
				{
					TransFechamentoDia transFechamento = FabricaDALEP
							.getCadastroTransacoes()
							.buscaTransFechDia(
									loja, dtMovimento );
					// Occurrence 1 may run only while the closing status is not exactly "sucesso".
					// Occurrences 2 and 3 run whatever the status.
					if ( ( ( (ocorrencia == 1) && ( !transFechamento
							.getStatusExecucao()
							.equals("sucesso") ) ) || (ocorrencia != 1) ) )
					{
						podeGerar = true;
					}
				} catch ( ExcecaoObjetoInexistente e )
				{
					// When no closing record exists for the store and movement date, generation is
					// allowed for every occurrence.
					podeGerar = true;
				}
				if ( podeGerar )
				{
					CSIDebug.println(
							"SpRotinasOperacionais :: geraVendasDiarias - dtMovimento = "
									+ dtMovimento );
					String strMes = dtMovimento.getMes() + "";
                    strMes = StringUtil.completeStringZERO( strMes, 2 );
					String strDia = dtMovimento.getDia() + "";
                    strDia = StringUtil.completeStringZERO( strDia, 2 );
					// The store part of the name is always three characters: "12345" gives its
					// last three, "345", and a shorter code is passed through completeStringZERO
					// with width 3.
					String strLoja = ( ( loja.length() > 3 ) ? loja
							.substring( loja.length() - 3 )
							: StringUtil.completeStringZERO(loja, 3) );
					// Example: base name B, month 11, day 25 and store "345" give "B1125.345". The
					// pieces are joined with no separator and the store comes after the dot.
					p_ParamNomeArq = p_ParamNomeArq + strMes + strDia
							+ "." + strLoja;
					File diretorio = new File( p_ParamCaminho );
					// A freshly created directory skips the duplicate check, since it cannot hold
					// the file yet. mkdir's result is not checked.
					if ( ( diretorio != null )
							&& ( !diretorio.exists() ) )
					{
						diretorio.mkdir();
					}
					else
					{
						FiltroArquivo filtro = new FiltroArquivo(p_ParamNomeArq);
						File[] arquivos = diretorio.listFiles(filtro);
						if ( arquivos != null )
						{
							for ( int i = 0; i < arquivos.length; i++ )
							{
								String nome = arquivos[i].getName();

								// Only a regular file whose name matches ignoring case blocks
								// generation. A directory with that name is let through.
								if ( (arquivos[i].isDirectory() == false) && (nome.equalsIgnoreCase(p_ParamNomeArq)) )
								{
									throw new ExcecaoNaoLocal(
											new ExcecaoLocal( "GERA_VENDAS_DIA_ERRO_ARQ_GERADO" ), "GERA_VENDAS_DIA_ERRO_ARQ_GERADO" );
								}
							}
						}
					}
					LayoutSDI layoutLoja = buscaLayout( p_ParamNomeLayout );
					try
					{
						// The delete and insert share one transaction, so rerunning the same
						// store, date and occurrence replaces its earlier partial rows instead of
						// adding to them.
						FabricaDALEP.getBancoEP().beginTransaction( 7 );
						FabricaDALEP
								.getCadastroResumo()
								.excluiVendasParciais(
										loja, dtMovimento, ocorrencia );
						FabricaDALEP
								.getCadastroResumo()
								.incluiVendasParciais(
										loja, dtMovimento, ocorrencia );
						FabricaDALEP.getBancoEP().commitTransaction();
						// The read runs in its own transaction, opened only after the rebuild
						// above is committed.
						FabricaDALEP.getBancoEP().beginTransaction( 7 );
						resumos = ( (Vector) FabricaDALEP
								.getCadastroResumo()
								.buscaVendasParciais(
										loja, dtMovimento, ocorrencia ) );
						FabricaDALEP.getBancoEP().commitTransaction();
					} catch ( ExcecaoLocal ex )
					{
						try
						{
							// A failing rollback is ignored, so the rethrown error is always the
							// one from the data access itself.
							FabricaDALEP.getBancoEP().rollbackTransaction();
						} catch ( ExcecaoLocal ex1 )
						{

						}
						throw new ExcecaoNaoLocal( ex, "ERRO_GERACAO_ARQUIVO" );
					}
					// Receives the Vector read back above. The same path and name were already
					// checked, so the export writes a file that did not exist.
					exportaResumosVendasProdutos( resumos, layoutLoja,
							dtMovimento, loja, p_ParamCaminho,
							p_ParamNomeArq, ocorrencia );
				} else
				{
					throw new ExcecaoNaoLocal(
							new ExcecaoLocal(
									"GERA_VENDAS_DIA_ERRO_FECHADA"
									),
							"GERA_VENDAS_DIA_ERRO_FECHADA" );
				}
			} catch ( ExcecaoLocal e )
			{
				throw new ExcecaoNaoLocal(
						e, "ERRO_GERACAO_ARQUIVO" );
			}
			CSIDebug.println(
					"SpRotinasOperacionais :: geraVendasDiarias - FIM" );
		} else
		{
			throw new ExcecaoNaoLocal(
					new ExcecaoLocal( "GERA_VENDAS_DIA_ERRO_PARAM" ), "GERA_VENDAS_DIA_ERRO_PARAM" );
		}
	}

    /**
     * Writes one output line per summary using the layout, then checks the written line count. Any
     * failure after the records are prepared removes the file and the stored partial rows before
     * rethrowing.
     */
    public void exportaResumosVendasProdutos(
    	    List listaResumos,
        LayoutSDI layout,
		Data dtMovimento, String loja, String p_ParamCaminho,
		String p_ParamNomeArq, int ocorrencia )
        throws ExcecaoNaoLocal
        {
        CSIDebug.println( "SpRotinasOperacionais :: exportaResumos - INICIO" );
        // Callers must pass a Vector; any other List implementation fails this cast with a
        // ClassCastException.
        Vector resumos = (Vector) listaResumos;
        GeracaoPortaSaidaBitmap geraSaida = null;
        MapeadorDadosSaida map = null;
        AcessoCadastroSP acessoDados = null;
        DadosResumoVendasProduto[] arrayDados = null;
        FileReader fr = null;
        BufferedReader reader = null;
        File arq = null;
        try
        {
            // The output generator needs the mapper, the data access object and a default detail
            // definer, all built before any record is handled.
            map = new MapeadorDadosSaida( getConcentradorCadastros() );
            acessoDados = new AcessoCadastroSP();
            geraSaida = new GeracaoPortaSaidaBitmap( map, acessoDados, new DefinidoraDetalhePadrao() );
            // The returned processor is not kept, but an ExcecaoLocal raised here still aborts the
            // export before a file is written.
            layout.getAtributos().getProcessador( 2 );
        } catch ( ExcecaoLocal ex )
        {
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "ERRO_GERACAO_ARQUIVO", ex ), "ERRO_GERACAO_ARQUIVO" );
        }
        CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - quantidade de resumos = " + resumos.size() );
        // An empty result stops here, with GERA_VENDAS_DIA_SEM_VENDAS, before a file is opened or
        // a row is touched.
        if ( resumos.size() == 0 )
        {
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "GERA_VENDAS_DIA_SEM_VENDAS" ), "GERA_VENDAS_DIA_SEM_VENDAS" );
        }
        // Same three-character store code as in the file name. It is written into each record's
        // store field so every line carries the file's suffix.
        String strLoja = ( ( loja.length() > 3 ) ? loja.substring( loja.length() - 3 ) : StringUtil.completeStringZERO( loja, 3 ) );
        arrayDados = new DadosResumoVendasProduto[resumos.size()];
        for ( int i = 0; i < resumos.size(); i++ )
        {
            ResumoVendasProduto res = (ResumoVendasProduto) resumos.elementAt( i );
            DadosResumoVendasProduto dados = (DadosResumoVendasProduto) res.getDados();
            dados.getLoja().setValor( strLoja );
            arrayDados[i] = dados;
        }
        try
        {
            // With a null layout nothing is written or checked, and the method returns normally.
            if ( layout != null )
            {
                AtributosArquivo atribLayout = new AtributosArquivo();
                atribLayout.setCaminho( p_ParamCaminho );
                atribLayout.setFileName( p_ParamNomeArq );
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - vai gerar saida" );
                // The int array holds one zero per record.
                geraSaida.geraPortaSaida( layout, atribLayout, arrayDados, new int[resumos.size()] );
                fr = new FileReader( p_ParamCaminho + File.separator + p_ParamNomeArq );
                reader = new BufferedReader( fr );
                String linha = reader.readLine();
                int qtdeLinhas = 0;
                while ( linha != null )
                {
                    linha = reader.readLine();
                    qtdeLinhas++;
                }
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - qtdeLinhas = " + qtdeLinhas );
                // Each summary must produce exactly one line, so any header, trailer or lost
                // record makes the counts differ.
                if ( qtdeLinhas != resumos.size() )
                {
                    // Caught by the catch (Exception) just below, so a count mismatch also deletes
                    // the file and clears the partial rows.
                    throw new ExcecaoNaoLocal( new ExcecaoLocal( "ERRO_GERACAO_ARQUIVO" ), "ERRO_GERACAO_ARQUIVO" );
                }
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - gerou saida Ok" );
            }
        } catch ( Exception e )
        {
            e.printStackTrace();
            try
            {
                // The readers are closed before the delete, so the file is no longer held open
                // when removed.
                if ( fr != null )
                {
                    fr.close();
                }
                if (reader != null)
                {
                    reader.close();
                }
            } catch ( Exception exc )
            {

            }
            // The file is removed because geraVendasDiarias refuses to run when a file with this
            // name exists; leaving it would block every retry.
            arq = new File( p_ParamCaminho + File.separator + p_ParamNomeArq );
            if ( ( arq != null ) && ( arq.exists() ) )
            {
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - arquivo existe, vai deletar" );
                arq.delete();
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - deletou arquivo" );
            }
            else
            {
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - arquivo n\u00e3o existe" );
            }
            try
            {
                // The partial rows for this store, date and occurrence are cleared so a failed
                // export leaves no rows behind. A failure here is rolled back and swallowed, and
                // the original error is still the one rethrown.
                FabricaDALEP.getBancoEP().beginTransaction( 7 );
                FabricaDALEP.getCadastroResumo().excluiVendasParciais( loja, dtMovimento, ocorrencia );
                FabricaDALEP.getBancoEP().commitTransaction();
                CSIDebug.println( "SpRotinasOperacionais :: geraVendasDiarias - limpou tabela" );
            }
            catch (ExcecaoLocal ex){
                try {
                    FabricaDALEP.getBancoEP().rollbackTransaction();
                }
                catch (ExcecaoLocal ex1){
                }
            }
            throw new ExcecaoNaoLocal(new ExcecaoLocal("ERRO_GERACAO_ARQUIVO", e), "ERRO_GERACAO_ARQUIVO");
        }
        finally {
            // Runs on every path, including after the catch block already closed them; errors from
            // closing are ignored.
            try {
                if (fr != null) {
                    fr.close();
                }
                if (reader != null) {
                    reader.close();
                }
            }
            catch (Exception e) {

            }
        }
    }

	/**
	 * Logs every argument, then passes all eight unchanged to the radio-frequency register's
	 * alterarAuditoria. No argument is checked here, so nulls reach the register as given.
	 */
	public void alterarControleAuditoria( String pCdTipoAuditoria,
			Data pDtGeracaoTarefas, String pStatusAuditoria,
			Data pDtHrStatusInventario, String pBloqueioTerminaisRF,
			String pStatusLogAuditoria, Data pDtUltAtualLogAuditoria,
			String pUltNsuLogAuditoria ) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{

		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pCdTipoAuditoria= "
						+ pCdTipoAuditoria );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pDtGeracaoTarefas= "
						+ pDtGeracaoTarefas );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pStatusAuditoria= "
						+ pStatusAuditoria );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pDtHrStatusInventario= "
						+ pDtHrStatusInventario );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pBloqueioTerminaisRF= "
						+ pBloqueioTerminaisRF );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pStatusLogAuditoria= "
						+ pStatusLogAuditoria );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pDtUltAtualLogAuditoria= "
						+ pDtUltAtualLogAuditoria );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleAuditoria->pUltNsuLogAuditoria= "
						+ pUltNsuLogAuditoria );
		FabricaDALEP.getCadastroRadioFrequencia()
				.alterarAuditoria(
						pCdTipoAuditoria, pDtGeracaoTarefas,
						pStatusAuditoria, pDtHrStatusInventario,
						pBloqueioTerminaisRF, pStatusLogAuditoria,
						pDtUltAtualLogAuditoria, pUltNsuLogAuditoria );
	}

	/**
	 * Logs each start-up control value and forwards all seven in the same order to alterarInicio,
	 * with no validation.
	 */
	public void alterarControleInicio( String pNumDiasAntGeracao,
			Data pDataUltGeracaoProg, String pNumDiasExecucaoProg,
			String pNumDiasExecucaoDlog, Data pDataUltAtualizProg,
			String pStatusAtualizDlog, Data pDataUltAtualizDlog )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{

		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pNumDiasAntGeracao   = "
						+ pNumDiasAntGeracao );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pDataUltGeracaoProg  = "
						+ pDataUltGeracaoProg );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pNumDiasExecucaoProg = "
						+ pNumDiasExecucaoProg );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pNumDiasExecucaoDlog = "
						+ pNumDiasExecucaoDlog );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pDataUltAtualizProg  = "
						+ pDataUltAtualizProg );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pStatusAtualizDlog   = "
						+ pStatusAtualizDlog );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInicio->pDataUltAtualizDlog  = "
						+ pDataUltAtualizDlog );
		FabricaDALEP.getCadastroRadioFrequencia().alterarInicio(
				pNumDiasAntGeracao, pDataUltGeracaoProg,
				pNumDiasExecucaoProg, pNumDiasExecucaoDlog,
				pDataUltAtualizProg, pStatusAtualizDlog,
				pDataUltAtualizDlog );
	}

	/**
	 * Logs the nine inventory control values and hands them unchanged to alterarInventario.
	 * Exceptions from the register propagate to the caller.
	 */
	public void alterarControleInventario( String pCodigoTipoInvent,
			Data pDataInventario, Data pDataGeracaoTarefas,
			String pStatusInventario, Data pDataHoraStatusInvent,
			String pBloqueioTerminaisRF, String pTipoControleInvent,
			String pTipoInventario, String pLocalLivre )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{

		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pCodigoTipoInvent= "
						+ pCodigoTipoInvent );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pDataInventario= "
						+ pDataInventario );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pDataGeracaoTarefas= "
						+ pDataGeracaoTarefas );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pStatusInventario= "
						+ pStatusInventario );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pDataHoraStatusInvent= "
						+ pDataHoraStatusInvent );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pBloqueioTerminaisRF= "
						+ pBloqueioTerminaisRF );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pTipoControleInvent= "
						+ pTipoControleInvent );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pTipoInventario= "
						+ pTipoInventario );
		CSIDebug
				.println( "SpRotinasOperacionais :: alterarControleInventario->pLocalLivre= "
						+ pLocalLivre );
		FabricaDALEP.getCadastroRadioFrequencia()
				.alterarInventario(
						pCodigoTipoInvent, pDataInventario,
						pDataGeracaoTarefas, pStatusInventario,
						pDataHoraStatusInvent, pBloqueioTerminaisRF,
						pTipoControleInvent, pTipoInventario, pLocalLivre );
	}

	/**
	 * Logs the group codes and returns the store-group register's result as received, without
	 * filtering or copying.
	 */
	public ResultQueryLight buscarLojasGrupo( String pCodigosGrupo )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug
				.println( "SpRotinasOperacionais :: buscarLojasGrupo->pCodigosGrupo= "
						+ pCodigosGrupo );
		ResultQueryLight resultado = FabricaDALEP.getCadastroGrupoLojas()
				.buscarLojasGrupo( pCodigosGrupo );
		return resultado;
	}

	/**
	 * Deletes a store group through the store-group register. A null code is refused with
	 * ExcecaoErroCAD before the register is called; an empty string is not refused.
	 */
	public void excluirGrupoLojas( String pCodigoGrupo )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		if ( ( pCodigoGrupo != null ) )
		{
			FabricaDALEP.getCadastroGrupoLojas().excluirGrupo(
					pCodigoGrupo );
		} else
		{
			throw new ExcecaoErroCAD(
					new ExcecaoLocal(
							"Null value for any parameter of method public int alteraStatusParaZerado()" ) );
		}
	}

	/**
	 * Removes a group's store relationships through excluirRelacionamento. It applies the same
	 * null check as excluirGrupoLojas and raises the same ExcecaoErroCAD on a null code.
	 */
	public void excluirRelacionamentoGrupoLojas( String pCodigoGrupo )
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{

		if ( ( pCodigoGrupo != null ) )
		{

			FabricaDALEP.getCadastroGrupoLojas().excluirRelacionamento(
					pCodigoGrupo );
		} else
		{
			throw new ExcecaoErroCAD(
					new ExcecaoLocal(
							"Null value for any parameter of method public int alteraStatusParaZerado()" ) );
		}
	}

}
