/*
 * Serves key-based lookups for product relationships, multiple EAN codes, receipt events and
 * component configuration. Most methods hand the key straight to a DAL registry from FabricaDALEP,
 * or to a singleton lookup helper held in a field, and let its checked exceptions pass through
 * unchanged. The two identifier methods instead wrap a registry call in a database transaction:
 * they commit on success and roll back on failure. Any failure other than ExcecaoErroCAD is
 * converted into ExcecaoErroCAD, so callers only handle that one error type.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeEmbalagem;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeQtdProduto;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.layoutsImpressao.BuscadorDadosLayout;
import com.fensaro.info.mercadologicos.BuscadorDadosMerdacologico;
import com.fensaro.info.mercadologicos.BuscadorDadosNivelMercadologico;
import com.fensaro.info.moeda.BuscadorDadosMoeda;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.BuscadorDadosConfComponente;
import com.fensaro.info.parametrizacoes.BuscadorDadosGrupoComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.planosPagamentos.BuscadorDadosPlanosPagemento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.produtos.BuscadorDadosProduto;
import com.fensaro.info.produtos.BuscadorDadosTipoProduto;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tributos.BuscadorDadosCategoriaFiscal;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.info.tributos.BuscadorDadosLocalFiscal;
import com.fensaro.info.tributos.BuscadorDadosNaturezaOperacao;
import com.fensaro.info.tributos.BuscadorDadosPercentualImposto;
import com.fensaro.info.usuarios.BuscadorDadosPerfilUsuario;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.util.List;

public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave {
    /**
     * 
     * Busca os dados de um determinado relacionamento entre produto e referência/espécie.
     * O relacionamento deve estar cadastrado, caso contrário será lançada uma
     * ExcecaoObjetoInexistente.
     *
     * @param chave _ CodGeral produto, int ref
     * @return DadosRelProdutoReferencia
     * @throws ExcecaoObjetoInexistente - Caso o relacionamento não estiver cadastrado.
     * @throws ExcecaoErroCAD - Caso ocorra algum problema num acesso ao banco de dados.
     * 
     */
	public DadosRelProdutoReferencia buscaDadosRelProdRef( ChaveRelProd chave ) throws ExcecaoObjetoInexistente,
	                                                                                   ExcecaoErroCAD {
	    // getDados() returns an untyped payload, so this cast throws ClassCastException if the
	    // registry ever holds a different data type for the key.
	    return ( DadosRelProdutoReferencia ) FabricaDALEP.getCadastroRelProdutoReferencia().busca( chave ).getDados();
	}

	/**
	 * Returns the registry's raw List as is; the registry does the filtering by product and store,
	 * and the element type is not declared here.
	 */
	public List buscaListaCodEAN( CodGeral codProd, String loja ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	    return FabricaDALEP.getCadastroMultiploEANPorLoja().buscaPorProdutoLoja( codProd, loja );
	}
	

	/**
	 * Unlike buscaDadosRelProdRef, this returns the registry entity itself rather than unwrapping
	 * its data.
	 */
	public MultiploEANPorLoja buscaMultEAN( Chave chave ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
	    return FabricaDALEP.getCadastroMultiploEANPorLoja().busca( chave );
	}
	
	/**
	 * Each helper field is filled once per instance, at construction, from its class's
	 * getMyInstance().
	 */
	private BuscadorDadosMoeda buscMoeda = BuscadorDadosMoeda.getMyInstance();
	private BuscadorDadosNaturezaOperacao buscNatOperacao = BuscadorDadosNaturezaOperacao.getMyInstance();
	private BuscadorDadosOpcaoMenu buscOpcaoMenu = BuscadorDadosOpcaoMenu.getMyInstance();
	private BuscadorDadosPerfilUsuario buscPerfil = BuscadorDadosPerfilUsuario.getMyInstance();
	private BuscadorDadosUsuario buscUsuario = BuscadorDadosUsuario.getMyInstance();
	private BuscadorDadosLocalFiscal buscLocFisc = BuscadorDadosLocalFiscal.getMyInstance();
	private BuscadorDadosPlanosPagemento buscPlanPag = BuscadorDadosPlanosPagemento.getMyInstance();
	private BuscadorDadosCategoriaFiscal buscCatFiscal = BuscadorDadosCategoriaFiscal.getMyInstance();
	private BuscadorDadosFiguraFiscal buscFigFiscal = BuscadorDadosFiguraFiscal.getMyInstance();
	private BuscadorDadosPercentualImposto buscPercImposto = BuscadorDadosPercentualImposto.getMyInstance();
	private BuscadorDadosMerdacologico buscfMerc = BuscadorDadosMerdacologico.getMyInstance();
	private BuscadorDadosFormaRecebimento buscfReceb = BuscadorDadosFormaRecebimento.getMyInstance();
	private BuscadorDadosTipoProduto buscTpProd = BuscadorDadosTipoProduto.getMyInstance();
	/**
	 * Helper behind buscaConfComponentePorIP and, through it, buscaDadosConfComponentePorIP.
	 */
	private BuscadorDadosConfComponente buscConfComp = BuscadorDadosConfComponente.getMyInstance();
	private BuscadorDadosGrupoComponente buscGrupoComp = BuscadorDadosGrupoComponente.getMyInstance();
	private BuscadorDadosNivelMercadologico buscNivelMerc = BuscadorDadosNivelMercadologico.getMyInstance();
	private BuscadorDadosLayout buscLayout = BuscadorDadosLayout.getMyInstance();
	private BuscadorDadosUnidadeQtdProduto buscQtdProduto = BuscadorDadosUnidadeQtdProduto.getMyInstance();
	private BuscadorDadosUnidadeEmbalagem buscUnidade = BuscadorDadosUnidadeEmbalagem.getMyInstance();
	private BuscadorDadosProduto buscDadosProd = BuscadorDadosProduto.getMyInstance();
	
	public EventoRecebimentoExtensivel buscaEventoRecebimento(ChaveInteira chaveEventoRec, SessaoComponente sessao, Periodo validade) throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		// The validity period and a fixed true flag are passed with the key; the registry decides
		// how they narrow the search.
		return FabricaDALEP.getCadastroEventoRecebimento().busca( chaveEventoRec, validade, true );
	}
	
	/**Este mÉtodo serve para gerar identificadores de eventos de Recebimento.
	 */
	public String getIdentificadorEventoRecebimento() throws ExcecaoErroCAD {
		String idfEvRec = "";
		// Set only after beginTransaction succeeds and cleared only after commit, so the catch
		// blocks roll back exactly when a transaction is open. A commit that throws still leaves
		// this true, so that case also rolls back.
		boolean emTr = false;
		IntBancoEP bancoEp = null;
		try {
			// Kept in a local so the catch blocks can roll back through it.
			bancoEp = FabricaDALEP.getBancoEP();
			FabricaDALEP.getBancoEP().beginTransaction( 7 );
			emTr = true;
			// Concatenating with "" turns the registry's identifier into text, for example 42
			// becomes "42".
			idfEvRec = FabricaDALEP.getCadastroEventoRecebimento().getIdentificador()+"";
			FabricaDALEP.getBancoEP().commitTransaction();
			emTr = false;
			return idfEvRec;
		} catch ( ExcecaoErroCAD e ) {
			if (emTr)
				bancoEp.rollbackTransaction();
			// Already the declared type, so it is rethrown unwrapped, keeping its original message
			// and stack.
			throw e;
		} catch ( ExcecaoLocal e ) {
			if (emTr)
				bancoEp.rollbackTransaction();
			throw new ExcecaoErroCAD( e );
		} catch ( Throwable e ) {
			if (emTr)
				bancoEp.rollbackTransaction();
			// Any other failure, including runtime errors, is wrapped twice with an empty message,
			// so only ExcecaoErroCAD leaves the method.
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}
	}
    
    public DadosConfComponente buscaDadosConfComponentePorIP(String ip, SessaoComponente sessao)
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

    	// Debug output at level 3, with the requested IP appended.
    	CSIDebug.println("SpBuscaDadosPorChave:buscaDadosConfComponentePorIP() -> Vou buscar os dados. = "+ip, 3);
    	// Delegates to buscaConfComponentePorIP and unwraps its data. Its not-found, database and
    	// authorization exceptions reach the caller unchanged.
    	DadosConfComponente dadosConf = (DadosConfComponente) buscaConfComponentePorIP(ip, sessao).getDados();
    	CSIDebug.println("SpBuscaDadosPorChave:buscaDadosConfComponentePorIP() -> Busquei os dados.", 3);
        return dadosConf;
    }
    
    public ConfComponente buscaConfComponentePorIP(String ip, SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        // The helper receives the session as well as the IP.
        return buscConfComp.buscaConfComponentePorIP(ip, sessao);
    }
    
	public int getQtdEventosComAmbiguidadeCodigoManual( ChaveInteira chave, SessaoComponente sessao ) throws ExcecaoErroCAD{
		// Only the key goes to the registry; the count it returns is passed back unchanged.
		return FabricaDALEP.getCadastroEventoRecebimento().getQtdEventosComAmbiguidadeCodigoManual( chave );
	}
	
	// Obtém o próximo código de evento de recebimento da sequence, dentro de uma transação.
	public int getIdEventoRecebimento() throws ExcecaoErroCAD {
		int cod_evento = 0;
		IntBancoEP bancoEP = null;
		try {
			bancoEP = FabricaDALEP.getBancoEP();
			// The transaction is opened, committed and rolled back through the same bancoEP
			// reference.
			bancoEP.beginTransaction( 7 );
			// The next sequence value is read inside the transaction and committed before it is
			// returned, so a failed commit does not return a code.
			cod_evento = FabricaDALEP.getCadastroEventoRecebimento().getCodEventoSequence();
			bancoEP.commitTransaction();
			return cod_evento;
		} catch ( ExcecaoErroCAD e ) {
			// Same error mapping as getIdentificadorEventoRecebimento, but the rollback here is
			// unconditional: there is no flag tracking whether the transaction began.
			bancoEP.rollbackTransaction();
			throw e;
		} catch ( ExcecaoLocal e ) {
			bancoEP.rollbackTransaction();
			throw new ExcecaoErroCAD( e );
		} catch ( Throwable e ) {
			bancoEP.rollbackTransaction();
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}
	}
}
