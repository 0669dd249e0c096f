/*
 * Looks up the complementary warranties and financial products stored for the product in the
 * current CMOS transaction, and filters them by type codes read from the general parameters. Every
 * lookup method follows the same steps: return null at once when the order action is "L", open a
 * transaction on the warranty database, query a catalog, commit, and on any exception log it and
 * try a rollback. The item-based portable-insurance search also resolves value ranges. It fetches
 * the group-range rows for the warranty's group at the transaction date, finds the range whose
 * bounds contain the item value, then confirms that the group/range pair exists. The only shared
 * state is the lazily created singleton.
 */
package com.fensaro.util.analisadores.produtosFinanceiros;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroFaixaProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AnalisadorProdutoFinanceiro{

	/**
	 * Holds the single instance that the first getInstancia call creates; every later call returns
	 * it.
	 */
	private static AnalisadorProdutoFinanceiro instancia = null;
	
	public final int MAX_INDICE_OFERTA = 3;

	public static AnalisadorProdutoFinanceiro getInstancia(){
		if (instancia == null){
			instancia = new AnalisadorProdutoFinanceiro();
		}
		return instancia;
	}
	
	/**
	 * Returns the group-range rows for codigoGrupo at the transaction's date, or null if any step
	 * throws. The collection the catalog returns must be an ArrayList, because the cast on return
	 * happens outside the try block.
	 */
	public ArrayList buscaGrupoFaixaProdutoFinanceiro(Componente componente,GerenciadorCMOS cmos, Long codigoGrupo){
		Collection resposta = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try{			
			cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
			CadastroValorVigenciaGrupoFaixa cadGarCompl = componente.getConcentradorCadastros().getCadastroValorVigenciaGrupoFaixa();

			Data data = cmos.getChaveTransacao().getData();
			// The query runs between begin and commit so the read happens inside one transaction
			// on the warranty database; every database read in this class uses the same
			// begin/commit/rollback pattern.
			cadBanGarantiaComplementar.beginTransaction(6);

			resposta = cadGarCompl.buscaPorGrupoData(codigoGrupo, data);
			cadBanGarantiaComplementar.commitTransaction();
			
		}
		catch(Exception e){
			CSIDebug.println("AnalisadorSeguroPortateis:: Excecao:: buscaGrupoFaixaProdutoFinanceiro ::" + e);
			// cadBanGarantiaComplementar is still null if the failure happened while fetching the
			// catalog; the inner catch swallows whatever the rollback attempt throws in that case.
			try{cadBanGarantiaComplementar.rollbackTransaction();}
			catch(Exception ex){
			}
		}
		return (ArrayList) resposta;
	}
	
	/**
	 * Finds the first registered range whose code belongs to the given group rows and whose
	 * inclusive bounds contain valorProduto. For example, with range code 7 in the group and
	 * bounds 100 to 500, a value of 250 or exactly 500 returns range 7, while 501 matches nothing
	 * and null is returned.
	 */
	public FaixaValorProdutoFinanceiro buscaFaixaProdutoFinanceiro(Componente componente,CSIBigDecimal valorProduto,ArrayList colecaoGrupoFaixa){
		Iterator iterator;
		
		ValorVigenciaGrupoFaixa valorVigenciaGrupoFaixa = null;
		
		ArrayList colecaoFaixaGrupo = new ArrayList();
		// A null group list returns null before any database access; an empty list gives an empty
		// code set, so no range can match and the method returns null.
		if (colecaoGrupoFaixa == null) return null;
		iterator = colecaoGrupoFaixa.iterator();
		while (iterator.hasNext()){
			valorVigenciaGrupoFaixa = (ValorVigenciaGrupoFaixa) iterator.next();
			colecaoFaixaGrupo.add(valorVigenciaGrupoFaixa.getCodigoFaixa());
		}
		
		Collection coll = null;
		FaixaValorProdutoFinanceiro faixaValor = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try{
			cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
			CadastroFaixaProdutoFinanceiro cadGarCompl = componente.getConcentradorCadastros().getCadastroFaixaProdutoFinanceiro();

			cadBanGarantiaComplementar.beginTransaction(6);

			coll = cadGarCompl.busca();
			if (coll != null){
				for (iterator = coll.iterator();iterator.hasNext();){
					faixaValor = (FaixaValorProdutoFinanceiro) iterator.next();
					// The range code is turned into a Long through a string because
					// ArrayList.contains compares with equals, and the codes collected above must
					// match as Long values.
					if (colecaoFaixaGrupo.contains(Long.valueOf(faixaValor.getCodigo() + ""))){
						if (valorProduto.greaterOrEquals(faixaValor.getValorInicial()) && valorProduto.lesserOrEquals(faixaValor.getValorFinal())){
							// Commits before the early return so a match never leaves the
							// transaction open.
							cadBanGarantiaComplementar.commitTransaction();
							return faixaValor;
						}
					}
				}
				faixaValor = null;
			}
			cadBanGarantiaComplementar.commitTransaction();
			return null;
		}
		catch(Exception e){
			CSIDebug.println("AnalisadorSeguroPortateis:: Excecao:: buscaFaixaProdutoFinanceiro ::" + e);
			try{cadBanGarantiaComplementar.rollbackTransaction();}
			catch(Exception ex){
			}
		}
		return faixaValor;
	}
	/**
	 * Lists the portable-insurance warranties that can be offered for one registered item. It
	 * queries the warranties for the item's product code, then removes in place every entry that
	 * is not extensible, whose type is not listed in CODIGOS_SEGURO_PORTATEIS, or for which no
	 * value range and group-range pair can be found for the item value.
	 */
	public Vector buscarSeguroPortateis(Componente componente,ItemRegistrado item) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		// An "L" order action returns null rather than an empty Vector, so callers must handle
		// null.
		if (cmos.getAcaoPedido() != null &&
			cmos.getAcaoPedido().equals("L")){
			return null;
		}
		
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try{
			cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros().getCadastroGarantiaComplementar();

			Data data = cmos.getChaveTransacao().getData();
			cadBanGarantiaComplementar.beginTransaction(6);

			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(item.getItem().getProduto().getCodigo(), data);
			cadBanGarantiaComplementar.commitTransaction();
		}
		catch(Exception e){
			CSIDebug.println("MicExibeTelaItensVendidos:: Excecao:: buscarSeguroPortateis ::" + e);
			try{cadBanGarantiaComplementar.rollbackTransaction();}
			catch(Exception ex){
			}
		}
		
		GarantiaComplementar garantia = null;
		String constantesSeguroPortateis = 
			ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		// The parameter is a comma-separated list that split does not trim, so a type only matches
		// when its getTipoGarantia string equals one entry exactly.
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		int i = 0;
		// The index advances only when an entry is kept. A removal shifts the next entry down into
		// position i, so i stays put. If the query failed, the vector is null, the loop is skipped
		// and null is returned.
		while (vetorGarantiaComplementar != null && i < vetorGarantiaComplementar.size()){
			garantia = (GarantiaComplementar) vetorGarantiaComplementar.get(i);
			if (garantia instanceof GarantiaComplementarExtensivel &&
				colecaoSeguroPortateis.contains(((GarantiaComplementarExtensivel)garantia).getTipoGarantia())){
				
				GarantiaComplementarExtensivel garantiaComplementarExtensivel = (GarantiaComplementarExtensivel) garantia;
				
				FaixaValorProdutoFinanceiro faixa = null;
				ValorVigenciaGrupoFaixa grupoFaixa = null;

				// The range lookup uses the practised price, reduced by a positive discount only
				// when the warranty uses discounts. For example, a price of 1000 with a discount
				// of 100 is looked up as 900, and a null or zero discount leaves it at 1000.
				CSIBigDecimal valorProduto = item.getItem().getPrecoPraticado();
				if ( ((GarantiaComplementarExtensivel) garantia).isUtilizaDesconto() && 
						item.getItem().getDesconto() != null &&
						item.getItem().getDesconto().greater(CSIBigDecimal.getZero()))
				{
					valorProduto = valorProduto.subtract(item.getItem().getDesconto());
				}
				
				CSIDebug.println("TelaItensVendidos:: ValorProduto " + valorProduto);
				CSIDebug.println("TelaItensVendidos:: CodigoGrupo " + garantiaComplementarExtensivel.getCodigoGrupo());
				
				try{
					// A failure to convert the group code, or any failure in the lookups below,
					// reaches the catch block, which drops this warranty instead of aborting the
					// whole list.
					Long codigoGrupo = new Long(garantiaComplementarExtensivel.getCodigoGrupo());
					ArrayList listGrupoFaixa = AnalisadorProdutoFinanceiro.getInstancia().buscaGrupoFaixaProdutoFinanceiro(componente,cmos,codigoGrupo);
					CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Grupo Faixa " + listGrupoFaixa);
					faixa = AnalisadorProdutoFinanceiro.getInstancia().buscaFaixaProdutoFinanceiro(componente,valorProduto,listGrupoFaixa);
					CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Faixa " + faixa);
					if (faixa != null) {
						// listGrupoFaixa cannot be null here, because a non-null range implies the
						// group list was non-null.
						grupoFaixa = AnalisadorProdutoFinanceiro.getInstancia().getGrupoFaixa(codigoGrupo,new Long(faixa.getCodigo()),listGrupoFaixa);
					}

					// A warranty survives only when both the range and the matching group-range
					// row exist.
					if (faixa == null || grupoFaixa == null){
						CSIDebug.println("TelaItensVendidos:: Faixa ou GrupoFaixa == null Faixa: " + faixa + " GrupoFaixa" + grupoFaixa);
						CSIDebug.println("TelaItensVendidos:: continue");
						vetorGarantiaComplementar.remove(i);
						continue;
					}

					i++;
				}
				catch(Exception e){
					CSIDebug.println("TelaItensVendidos:: Erro na busca de Faixa e Grupo Faixa");
					CSIDebug.println("TelaItensVendidos:: erro Exception" + e);
					vetorGarantiaComplementar.remove(i);
					continue;
				}

			}
			else{
				vetorGarantiaComplementar.remove(i);
				continue;
			}
		}
		
		return vetorGarantiaComplementar;
	}

	/**
	 * Lists the portable-insurance warranties for the product held in the CMOS, queried by its
	 * NSCU code and the transaction date. It keeps only extensible warranties whose type appears
	 * in CODIGOS_SEGURO_PORTATEIS and does no range check.
	 */
	public Vector buscarSeguroPortateis(Componente componente) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		if (cmos.getAcaoPedido() != null &&
			cmos.getAcaoPedido().equals("L")){
			return null;
		}
		
		Produto produto = cmos.getProduto();
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try{
			cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros().getCadastroGarantiaComplementar();

			CSIDebug.println("AnalisadorSeguroPortateis :: buscarSeguroPortateis :: ChaveString: " + produto.getChaveString());
			
			Data data = cmos.getChaveTransacao().getData();
			cadBanGarantiaComplementar.beginTransaction(6);

			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(produto.getNscu().getCodigo(), data);
			cadBanGarantiaComplementar.commitTransaction();
		}
		catch(Exception e){
			CSIDebug.println("AnalisadorSeguroPortateis :: Excecao :: buscarSeguroPortateis ::" + e);
			try{cadBanGarantiaComplementar.rollbackTransaction();}
			catch(Exception ex){
			}
		}
		
		GarantiaComplementar garantia = null;
		
		String constantesSeguroPortateis = 
			ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		int i = 0;
		// Kept entries advance i; removed ones leave i in place because the next entry shifts into
		// that slot.
		for(;vetorGarantiaComplementar != null && i < vetorGarantiaComplementar.size();){
			try{
				garantia = (GarantiaComplementar) vetorGarantiaComplementar.get(i);
				// This check only feeds the debug log; the filtering decision comes next.
				if (garantia instanceof GarantiaComplementarExtensivel){
					CSIDebug.println("AnalisadorSeguroPortateis :: isUtilizaDesconto ::" +
							((GarantiaComplementarExtensivel)garantia).isUtilizaDesconto());
				}
				if (garantia instanceof GarantiaComplementarExtensivel &&
					colecaoSeguroPortateis.contains(((GarantiaComplementarExtensivel)garantia).getTipoGarantia())){
					i++;
					continue;
				}
				else{
					vetorGarantiaComplementar.remove(i);
					continue;
				}
			}
			catch(Exception e){
				// Any failure while filtering discards the whole result and returns an empty
				// Vector rather than a partial list.
				CSIDebug.println("AnalisadorSeguroPortateis :: Excecao :: buscarSeguroPortateis :: ESTRUTURA DESATUALIZADA");
				return new Vector();
			}
		}
		
		return vetorGarantiaComplementar;
	}

	
	/**
	 * Keeps the warranties that belong to none of the five special categories, which is the
	 * opposite of the portable-insurance filter. An extensible warranty is removed when its type
	 * appears in any of the five parameter lists. Non-extensible warranties are always kept.
	 */
	public Vector buscarGarantiaComplementar(Componente componente) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		if (cmos.getAcaoPedido() != null &&
			cmos.getAcaoPedido().equals("L")){
			return null;
		}
		
		Produto produto = cmos.getProduto();
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try{
			cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros().getCadastroGarantiaComplementar();
			
			CSIDebug.println("AnalisadorSeguroPortateis :: buscarSeguroPortateis :: ChaveString: " + produto.getChaveString());
			
			Data data = cmos.getChaveTransacao().getData();
			cadBanGarantiaComplementar.beginTransaction(6);
			
			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(produto.getNscu().getCodigo(), data);
			cadBanGarantiaComplementar.commitTransaction();
		}
		catch(Exception e){
			CSIDebug.println("AnalisadorSeguroPortateis :: Excecao :: buscarSeguroPortateis ::" + e);
			try{cadBanGarantiaComplementar.rollbackTransaction();}
			catch(Exception ex){
			}
		}
		
		GarantiaComplementar garantia = null;
		
		// Each parameter is a comma-separated list of type codes, split without trimming, so
		// matches must be exact.
		String constantesAssistencia = 	ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
		
		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
		
		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
		
		String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
		List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));
		
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		
		int i = 0;
		// Removing an entry leaves i unchanged so the shifted next entry is examined; only kept
		// entries advance i.
		while (vetorGarantiaComplementar != null && i < vetorGarantiaComplementar.size()){
			try{
				garantia = (GarantiaComplementar) vetorGarantiaComplementar.get(i);
				if (garantia instanceof GarantiaComplementarExtensivel){
					CSIDebug.println("AnalisadorSeguroPortateis :: isUtilizaDesconto ::" +
							((GarantiaComplementarExtensivel)garantia).isUtilizaDesconto());
				}
				if (garantia instanceof GarantiaComplementarExtensivel &&
					(colecaoAssistencia.contains(((GarantiaComplementarExtensivel)garantia).getTipoGarantia()) || 
					 colecaoInstalaBem.contains(((GarantiaComplementarExtensivel)garantia).getTipoGarantia()) || 
					 colecaoCasaMobiliada.contains(((GarantiaComplementarExtensivel)garantia).getTipoGarantia()) || 
					 colecaoProtecaoMais.contains(((GarantiaComplementarExtensivel)garantia).getTipoGarantia()) ||
					 colecaoSeguroPortateis.contains(((GarantiaComplementarExtensivel)garantia).getTipoGarantia())) 
					 ){
					vetorGarantiaComplementar.remove(i);
					continue;
				}
				else{
					i++;
				}
			}
			catch(Exception e){
				CSIDebug.println("AnalisadorSeguroPortateis :: Excecao :: buscarSeguroPortateis :: ESTRUTURA DESATUALIZADA");
				// A failure while filtering returns an empty Vector, discarding any entries
				// already checked.
				return new Vector();
			}
		}
		
		return vetorGarantiaComplementar;
	}

	/**
	 * Returns every warranty the query finds for the CMOS product, with no type filtering; the
	 * result is null on an "L" action or a failed query.
	 */
	public Vector buscaPfins(Componente componente) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		if (cmos.getAcaoPedido() != null &&
			cmos.getAcaoPedido().equals("L")){
			return null;
		}
		
		Produto produto = cmos.getProduto();
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try{
			cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros().getCadastroGarantiaComplementar();
			
			CSIDebug.println("AnalisadorSeguroPortateis :: buscarSeguroPortateis :: ChaveString: " + produto.getChaveString());
			
			Data data = cmos.getChaveTransacao().getData();
			cadBanGarantiaComplementar.beginTransaction(6);
			
			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(produto.getNscu().getCodigo(), data);
			cadBanGarantiaComplementar.commitTransaction();
		}
		catch(Exception e){
			CSIDebug.println("AnalisadorSeguroPortateis :: Excecao :: buscarSeguroPortateis ::" + e);
			try{cadBanGarantiaComplementar.rollbackTransaction();}
			catch(Exception ex){
			}
		}
		return vetorGarantiaComplementar;
	}	

	/**
	 * Runs the same query as buscaPfins and returns the entries sorted by ascending offer index in
	 * a new Vector. Every entry must be a GarantiaComplementarExtensivel, because the comparator
	 * casts to that type and a ClassCastException from the sort is not caught here.
	 */
	public Vector buscaPfinsOrdenados(Componente componente) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		if (cmos.getAcaoPedido() != null &&
			cmos.getAcaoPedido().equals("L")){
			return null;
		}
		
		Produto produto = cmos.getProduto();
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try{
			cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros().getCadastroGarantiaComplementar();
			
			CSIDebug.println("AnalisadorSeguroPortateis :: buscarSeguroPortateis :: ChaveString: " + produto.getChaveString());
			
			Data data = cmos.getChaveTransacao().getData();
			cadBanGarantiaComplementar.beginTransaction(6);
			
			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(produto.getNscu().getCodigo(), data);
			cadBanGarantiaComplementar.commitTransaction();
		}
		catch(Exception e){
			CSIDebug.println("AnalisadorSeguroPortateis :: Excecao :: buscarSeguroPortateis ::" + e);
			try{cadBanGarantiaComplementar.rollbackTransaction();}
			catch(Exception ex){
			}
		}
		if(vetorGarantiaComplementar != null && !vetorGarantiaComplementar.isEmpty()){
			Enumeration enumeracao = vetorGarantiaComplementar.elements();
			Object[] itensArray = Procedimentos.toArray(enumeracao, vetorGarantiaComplementar.size());
			// Arrays.sort on objects is stable, so warranties with equal offer indexes keep the
			// order the query returned them in.
			Arrays.sort(itensArray, new Comparador());
			
			List listaOrdenada = Arrays.asList(itensArray);
			vetorGarantiaComplementar = new Vector(listaOrdenada);
		}
		return vetorGarantiaComplementar;
	}	
	
	/**
	 * Orders extensible warranties by getIndiceOferta, lowest first.
	 */
	class Comparador implements Comparator {
		
		public int compare(Object evento1, Object evento2) {
			
			// The indexes are compared explicitly instead of subtracted, because subtracting two
			// longs and narrowing the result to int could overflow and flip the sign.
			long v1 = ((GarantiaComplementarExtensivel)evento1).getIndiceOferta();
			long v2 = ((GarantiaComplementarExtensivel)evento2).getIndiceOferta();
			
			if (v1 < v2)
				return -1;
			else if (v1 == v2)
				return 0;
			else
				return 1;
			
		}
		
		public boolean equals(GarantiaComplementarExtensivel evento2) {
			return super.equals(evento2);
		}
	}


	
	
	/**
	 * Scans the group-range rows linearly and returns the first one whose group and range codes
	 * both equal the given Long values, or null if none does. The list must not be null, because
	 * it is iterated without a check.
	 */
	public ValorVigenciaGrupoFaixa getGrupoFaixa(
			Long codigoGrupo, 
			Long codigoFaixa,
			ArrayList colecaoGrupoFaixa){

		ValorVigenciaGrupoFaixa retorno = null; 
		Iterator iterator;
		
		iterator = colecaoGrupoFaixa.iterator();
		while (iterator.hasNext()){
			retorno = (ValorVigenciaGrupoFaixa) iterator.next();
			// equals only matches when the stored codes are Long values equal to the arguments; a
			// code of another numeric type would never match.
			if ( retorno.getCodigoGrupo().equals(codigoGrupo) && 
				 retorno.getCodigoFaixa().equals(codigoFaixa)){
				return retorno;
			}
		}
		
		return null;
	}
}
