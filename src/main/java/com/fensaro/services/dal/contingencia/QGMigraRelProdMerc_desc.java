/*
 * Copies product and mercadologico descriptions into the relational resumo registry, one page per
 * loop. main picks the mode from the first argument, P or M, ignoring case. Each loop begins a
 * read transaction on the product bank, fetches a page, begins an update transaction on the EP
 * bank, writes each item's key and full description, then commits the EP bank before the product
 * bank. The loop has no exit test; a fetch that throws ExcecaoObjetoInexistente marks the end of
 * data, while any other exception stops the run, and both cases roll back both banks and exit with
 * status 1.
 */
package com.fensaro.services.dal.contingencia;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.constantes.IntConstantesBanco;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Programa que migra os relacionamentos de produtos e mercadologicos com descrição para o relacional
 */
public class QGMigraRelProdMerc_desc{

	/**
	 * Shared by both modes and created when the class loads.
	 */
	private static ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();

	/**
	 * Parâmetros esperados pelo programa:
	 *  - P: Para migração de produtos x desc
	 *  - M: Para atualização de Mercadologico x desc
	 * @param args
	 */
	public static void main(String[] args){

		//Valida os parâmetros de entrada
		if (args.length == 0 || (args.length == 1 && !(args[0].equalsIgnoreCase("P") || args[0].equalsIgnoreCase("M")))) {
			// Usage is printed for no arguments or a single unknown one; with two or more
			// arguments the first is not checked, so {"X", "Y"} does nothing.
			System.out.println("--> PARAMETRO INVALIDO, ESCOLHA OS PARAMETROS: P ou M");
			System.out.println("--> ONDE: P - Migracao de produtos X desc");
			System.out.println("-->       M - Migracao de Mercadologico X desc");
		} else {
			if (args[0].equalsIgnoreCase("P")) {
				povoaRelProdDesc();				
			} else if (args[0].equalsIgnoreCase("M")) {
				povoaRelMercDesc();
			}
		}
		// The exit status is 1 in every path.
		System.exit(1);
	}

	/**
	 * Atualiza o relacionamento de Mercadologico x descrições no relacional
	 */
	private static void povoaRelMercDesc() {

		// Page size 400 with a 1-based start position that advances by qtd: 1, 401, 801.
		int qtd = 400;
		int inicio = 1;
		int qtdMigrados = 0;

		try{
			while (true) {
				concP2k.getCadastroBancoProdutos().beginTransaction(IntConstantesBanco.TRANS_LEITURA);

				System.out.println("QGMigraRelProdMercDesc::povoaRelMercDesc()::buscaPorDescricao(\"\","+qtd+","+inicio+")");
				// An empty description filter is passed with the page size and start position.
				Collection colMercadologicos = concP2k.getCadastroMercadologico().buscaPorDescricaoCompacta("", qtd, inicio, new ParametrosInternacionalizacao());
				System.out.println("QGMigraRelProdMercDesc::povoaRelMercDesc()::colMercadologicos.size(): "+colMercadologicos.size());
				Iterator itMercs = colMercadologicos.iterator();
				FabricaDALEP.getBancoEP().beginTransaction(IntConstantesBanco.TRANS_ATUALIZACAO);

				while(itMercs.hasNext()) {
					Mercadologico merc = (Mercadologico)itMercs.next();

					System.out.println("QGMigraRelProdMercDesc::povoaRelMercDesc()::atualizaRelacionamentoProdDesc(" + merc.getChaveString() + "," + merc.getDescricaoCompleta() + ")");
					FabricaDALEP.getCadastroResumo().atualizaRelacionamentoMercDesc(merc.getChaveString(), merc.getDescricaoCompleta());
					qtdMigrados++;
				}
				// The EP writes are committed before the product read transaction closes.
				FabricaDALEP.getBancoEP().commitTransaction();
				concP2k.getCadastroBancoProdutos().commitTransaction();

				System.out.println("--> qtdMigrados: "+qtdMigrados);
				inicio += qtd;
			}//fim-while
		} catch(ExcecaoObjetoInexistente inexistente) {
			try {
				concP2k.getCadastroBancoProdutos().rollbackTransaction();
				FabricaDALEP.getBancoEP().rollbackTransaction();				
			} catch (Exception e) {				
			}			
			System.out.println("ATUALIZACAO DE RELACIONAMENTO DE MERCADOLOGICO COM DESCRICAO FINALIZADA COM SUCESSO, qtdMigrados: "+qtdMigrados);
			System.exit(1);
		} catch(Exception e) {
			try {
				concP2k.getCadastroBancoProdutos().rollbackTransaction();
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1) {
				//nao trata
			}
			System.exit(1);
		}
	}

	/**
	 * Atualiza o relacionamento de produtos x descrições no relacional
	 */
	private static void povoaRelProdDesc(){
		// Page size 200, but inicio is a page counter that goes up by one per loop, unlike the
		// mercadologico mode.
		int qtd = 200;
		int inicio = 1;
		int qtdMigrados = 0;

		try{
			while (true) {
				concP2k.getCadastroBancoProdutos().beginTransaction(IntConstantesBanco.TRANS_LEITURA);

				CSIDebug.println("QGMigraRelProdMercDesc::povoaRelProdDesc()::buscaPorDescricao(\"\","+qtd+","+inicio+")");
				EstruturaPagina estPag = concP2k.getCadastroProduto().buscaPaginada(1, qtd, inicio, 3);
				// Only the second page of the returned structure is used, and each element is cast
				// to ProdutoEP.
				Collection colProdutos = estPag.getPagina(EstruturaPagina.SEGUNDA_PAGINA);

				CSIDebug.println("QGMigraRelProdMercDesc::povoaRelProdDesc()::colProdutos.size(): "+colProdutos.size());
				Iterator itProds = colProdutos.iterator();
				FabricaDALEP.getBancoEP().beginTransaction(IntConstantesBanco.TRANS_ATUALIZACAO);
				while(itProds.hasNext()) {
					ProdutoEP prod = (ProdutoEP)itProds.next();

					CSIDebug.println("QGMigraRelProdMercDesc::povoaRelProdDesc()::atualizaRelacionamentoProdDesc(" + prod.getCodigo() + "," + prod.getDescricaoCompleta() + ")");
					FabricaDALEP.getCadastroResumo().atualizaRelacionamentoProdDesc(prod.getCodigo(), prod.getDescricaoCompleta());
					qtdMigrados++;
				}
				FabricaDALEP.getBancoEP().commitTransaction();
				concP2k.getCadastroBancoProdutos().commitTransaction();

				System.out.println("--> qtdMigrados: "+qtdMigrados);
				inicio++;
			}//fim-while
		} catch(ExcecaoObjetoInexistente inexistente) {
			try{
				concP2k.getCadastroBancoProdutos().rollbackTransaction();
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e) {
				//nao trata
			}
			System.out.println("ATUALIZACAO DE RELACIONAMENTO DE PRODUTO COM DESCRICAO FINALIZADA COM SUCESSO, qtdMigrados: "+qtdMigrados);
			System.exit(1);
		} catch(Exception e) {
			try{
				concP2k.getCadastroBancoProdutos().rollbackTransaction();
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1) {
				//nao trata
			}
			System.exit(1);
		}
	}
}
