/*
 * Exercises the store of discounts by product/merchandise through the concentrator's registry.
 * main runs inclusion, search, update, search and deletion, then two validity-search scenarios,
 * all against one shared transaction handle. Every scenario builds its records from one template
 * method, which also stores the key fields (store, codes, type, flags) that later searches and
 * deletions reuse to rebuild keys. Each step prints progress lines, and an "ok" line only when its
 * checks pass, so results are read from the console rather than asserted.
 */
package com.fensaro.services.dal.produtos.descontoProdutoMercadologico;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.desconto.ChaveTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

// testa o banco OO dos tipos de desconto por produto/mercadologico

public class TesteBancoOOTipoDescontoProdutoMercadologico
{
	/**
	 * Shared source of both the transaction handle and the registry whose inclui, busca, atualiza
	 * and exclui calls are under test.
	 */
	private ConcentradorCadastrosComponente concentrador =
		new ConcentradorCadastrosComponente();
	/**
	 * Obtained once in the constructor and stays null if that lookup throws. In that case each
	 * test fails inside its own try block and only prints the stack trace.
	 */
	private CADBancoTipoDescontoProdutoMercadologico banco;

	/**
	 * These key fields hold no value until constroiTipoDescontoProdutoMercadologico runs.
	 * testeBusca and testeExclusao read them, so they depend on that method having been called
	 * first, as testeInclusao does at the start of main.
	 */
	private String codigoLoja;
	private String codigoMercadologico;
	private String codigoMercadologicoSuperior;
	private boolean flagAutomatico;
	private boolean flagFuncionario;
	private String tipoDesconto;

	public TesteBancoOOTipoDescontoProdutoMercadologico()
	{
		try
		{
			banco = concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();
		}
		catch (Exception excecao)
		{
			excecao.printStackTrace();
		}
	}

	/**
	 * Builds the fixed template record and, as a side effect, rewrites the shared key fields so
	 * that keys built later match the record. If the Data constructor throws, data stays null: the
	 * validity and last-change dates are skipped and the start and end dates are set to null,
	 * while the other fields are still filled.
	 */
	private TipoDescontoProdutoMercadologico constroiTipoDescontoProdutoMercadologico()
	{
		TipoDescontoProdutoMercadologico obj =
			new TipoDescontoProdutoMercadologico();

		Data data = null;

		try
		{
			data = new Data(6, 6, 2005);

			obj.setDataInicioValidade(data);
			obj.setDataUltimaAlteracao(data);

		}
		catch(Exception excecao)
		{
			excecao.printStackTrace();
		} 

		codigoMercadologico = "ab.cd.efg";
		codigoMercadologicoSuperior = "ab.cd";
		codigoLoja = "0001";
		tipoDesconto = "xyz";
		flagAutomatico = true;
		flagFuncionario = true;

		obj.setCodigoLoja(codigoLoja);
		obj.setCodigoProdutoMercadologico(codigoMercadologico);
		obj.setDataFim(data);
		obj.setDataInicio(data);
		obj.setDescontoPercentual(new CSIBigDecimal("50"));
		obj.setDescontoValor(new CSIBigDecimal("400"));
		obj.setFlagAutomatico(flagAutomatico);
		obj.setFlagAutorizacao(false);
		obj.setFlagFuncionario(flagFuncionario);
		obj.setFlagPrecoFinal(1);
		obj.setFlagProdutoMercadologico(2);
		obj.setNumeroVersao(1);
		obj.setPerfilAutorizacao("00001");
		obj.setTipoDesconto(tipoDesconto);

		return obj;
	} // constroiTipoDescontoProdutoMercadologico

	/**
	 * The order matters. The first busca finds the included record with value 400, the second
	 * shows 401 after atualiza, and exclusão removes the record before the validity scenarios
	 * include their own records under the same store and code.
	 */
	public static void main(String argumentos[])
	{
		TesteBancoOOTipoDescontoProdutoMercadologico teste;
		teste = new TesteBancoOOTipoDescontoProdutoMercadologico();

		teste.testeInclusao();
		teste.testeBusca();
		teste.testeAtualizacao();
		teste.testeBusca();
		teste.testeExclusao();
		teste.testeBuscaVigentesPorProdutoMercadologico();
		teste.testeBuscaVigentesPorLoja();

		System.exit(1);
	} // main

	/**
	 * Rebuilds the same template, so its key matches the record included earlier, and changes only
	 * the value from 400 to 401 before calling atualiza.
	 */
	private void testeAtualizacao()
	{

		try
		{
			System.out.println(">>>> início atualização");

			banco.beginTransaction(7);

			TipoDescontoProdutoMercadologico tipoDescontoProdutoMercadologico =
				constroiTipoDescontoProdutoMercadologico();

			tipoDescontoProdutoMercadologico.setDescontoValor(
				new CSIBigDecimal("401"));

			concentrador.getCadastroTipoDescontoProdutoMercadologico().atualiza(
				tipoDescontoProdutoMercadologico);

			banco.commitTransaction();

			System.out.println(">>>> atualização ok");
		}
		catch (Exception excecao)
		{
			excecao.printStackTrace();
			// A failure rolls back the open transaction; an error from the rollback itself is
			// swallowed.
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception excecao2)
			{}
		}
	} // testeAtualizacao

	/**
	 * Rebuilds the key from the shared fields. The trailing false is passed the same way in every
	 * key built in this file.
	 */
	private void testeBusca()
	{
		try
		{
			System.out.println(">>>> início busca");

			banco.beginTransaction(6);

			ChaveTipoDescontoProdutoMercadologico chave =
				new ChaveTipoDescontoProdutoMercadologico(codigoMercadologico,
				codigoLoja,
				tipoDesconto, flagAutomatico, flagFuncionario, false);

			TipoDescontoProdutoMercadologico tipoDescontoProdutoMercadologico =
			concentrador.getCadastroTipoDescontoProdutoMercadologico().busca(chave);

			banco.commitTransaction();

			System.out.println(">>>> busca ok");

			// Printing the value lets the run show 400 after inclusion and 401 after the update.
			System.out.println("valor desconto: \""
				+ tipoDescontoProdutoMercadologico.getDescontoValor()
				+ "\"");
		}
		catch (Exception excecao)
		{
			excecao.printStackTrace();
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception excecao2)
			{}
		}
	} // testeBusca

	private void testeExclusao()
	{
		try
		{
			System.out.println(">>>> início exclusão");

			banco.beginTransaction(7);

			ChaveTipoDescontoProdutoMercadologico chave =
				new ChaveTipoDescontoProdutoMercadologico(codigoMercadologico,
				codigoLoja,
				tipoDesconto, flagAutomatico, flagFuncionario, false);

			concentrador.getCadastroTipoDescontoProdutoMercadologico().exclui(chave);

			banco.commitTransaction();

			System.out.println(">>>> exclusao ok");
		}
		catch (Exception excecao)
		{
			excecao.printStackTrace();
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception excecao2)
			{}
		}
	} // testeExclusao

	/**
	 * Looks the transaction handle up again into a local variable that shadows the field. The
	 * catch block is outside that scope, so its rollback goes through the field.
	 */
	private void testeInclusao()
	{
		try
		{
			System.out.println(">>>> início inclusão ");

			CADBancoTipoDescontoProdutoMercadologico banco = 
				concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();

			banco.beginTransaction(7);

			TipoDescontoProdutoMercadologico tipoDescontoProdutoMercadologico =
				constroiTipoDescontoProdutoMercadologico();

			concentrador.getCadastroTipoDescontoProdutoMercadologico().inclui(
				tipoDescontoProdutoMercadologico);

			banco.commitTransaction();

			System.out.println(">>>> inclusão ok");
		}
		catch (Exception excecao)
		{
			excecao.printStackTrace();
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception excecao2)
			{}
		}
	} // testeInclusao

	/**
	 * Includes three records for the same code and store that differ in type, in validity range
	 * and, for the third, in flagFuncionario. It then searches at chosen movement days and checks
	 * which types come back.
	 */
	private void testeBuscaVigentesPorProdutoMercadologico()
	{
		System.out.println(">>>> busca vigentes por produto/mercadológico");
		try
		{
			banco.beginTransaction(7);

			TipoDescontoProdutoMercadologico desconto1;

			desconto1 = this.constroiTipoDescontoProdutoMercadologico();

			// D-01 runs from day 1 to day 20 of the month, D-02 and D-03 from day 10 to day 30.
			// The search days below are picked against these ranges.
			desconto1.setDataInicio(new Data(1,7,2005));
			desconto1.setDataFim   (new Data(20,7,2005));

			String tipoDesconto1 = "D-01";

			desconto1.setTipoDesconto(tipoDesconto1);

			concentrador.getCadastroTipoDescontoProdutoMercadologico().inclui(desconto1 );

			TipoDescontoProdutoMercadologico desconto2;

			desconto2 = this.constroiTipoDescontoProdutoMercadologico();

			desconto2.setDataInicio(new Data(10,7,2005));
			desconto2.setDataFim   (new Data(30,7,2005));

			String tipoDesconto2 = "D-02";

			desconto2.setTipoDesconto(tipoDesconto2);

			concentrador.getCadastroTipoDescontoProdutoMercadologico().inclui( desconto2 );

			TipoDescontoProdutoMercadologico desconto3;

			desconto3 = this.constroiTipoDescontoProdutoMercadologico();

			desconto3.setDataInicio(new Data(10,7,2005));
			desconto3.setDataFim   (new Data(30,7,2005));

			String tipoDesconto3 = "D-03";

			desconto3.setTipoDesconto(tipoDesconto3);
			// Inverting flagFuncionario keeps D-03 out of the searches that pass the original
			// flag, and makes it the only match when the flag is inverted.
			desconto3.setFlagFuncionario(!flagFuncionario);

			concentrador.getCadastroTipoDescontoProdutoMercadologico().inclui( desconto3 );

			banco.commitTransaction();

			Vector vector = null;
			Data dataMovimento = null;

			banco.beginTransaction(6);
			// Day 7 lies only inside D-01's range, and D-03 carries the other flag, so exactly one
			// result, of type D-01, is expected.
			dataMovimento = new Data(7,7,2005);
			vector = concentrador.getCadastroTipoDescontoProdutoMercadologico().buscaVigentesPorProdutoMercadologico(
				codigoMercadologico,
				2, // mercadologico
				codigoLoja,
				dataMovimento,
				flagAutomatico,
				flagFuncionario);
			banco.commitTransaction();

			if ( vector.size() == 1 )
			{
				desconto1 = (TipoDescontoProdutoMercadologico) vector.get(0);

				if ( desconto1.getTipoDesconto().equals(tipoDesconto1))
				{
					System.out.println("  busca 1 ok");
				} 
			} 

			banco.beginTransaction(6);
			// Day 17 lies inside both D-01 and D-02. The check reads index 0 as D-01 and index 1
			// as D-02, so it also expects that order.
			dataMovimento = new Data(17,7,2005);
			vector = concentrador.getCadastroTipoDescontoProdutoMercadologico().buscaVigentesPorProdutoMercadologico(
				codigoMercadologico,
				2, // mercadologico
				codigoLoja,
				dataMovimento,
				flagAutomatico,
				flagFuncionario);
			banco.commitTransaction();

			if ( vector.size() == 2 )
			{
				desconto1 = (TipoDescontoProdutoMercadologico) vector.get(0);
				desconto2 = (TipoDescontoProdutoMercadologico) vector.get(1);

				boolean ok;

				ok = 	desconto1.getTipoDesconto().equals(tipoDesconto1) &&
					desconto2.getTipoDesconto().equals(tipoDesconto2);

				if ( ok )
				{
					System.out.println("  busca 2 ok");
				}
			}

			banco.beginTransaction(6);
			
			// Reuses the day-17 date from the previous search but passes the inverted flag, so
			// only D-03 should match.
			vector = concentrador.getCadastroTipoDescontoProdutoMercadologico().buscaVigentesPorProdutoMercadologico(
				codigoMercadologico,
				2, // mercadologico
				codigoLoja,
				dataMovimento,
				flagAutomatico,
				!flagFuncionario);
				
			banco.commitTransaction();

			if ( vector.size() == 1 )
			{
				desconto1 = (TipoDescontoProdutoMercadologico) vector.get(0);

				if ( desconto1.getTipoDesconto().equals(tipoDesconto3))
				{
					System.out.println("  busca 3 ok");
				} // if
			} // if

			// inclui um desconto para um mercadologico superior ao mercadologico
			// testado nas buscas acima
			
			banco.beginTransaction(7);

			// Adds a D-01 record under the superior code with the same range. The next search
			// still names the lower code, and the check expects a single D-01 result carrying the
			// superior code, which exercises the lookup across superior codes.
			desconto1 = this.constroiTipoDescontoProdutoMercadologico();

			desconto1.setDataInicio(new Data(1,7,2005));
			desconto1.setDataFim   (new Data(20,7,2005));

			desconto1.setTipoDesconto(tipoDesconto1);
			desconto1.setCodigoProdutoMercadologico(codigoMercadologicoSuperior);
			
			concentrador.getCadastroTipoDescontoProdutoMercadologico().inclui(desconto1);

			banco.commitTransaction();

			banco.beginTransaction(6);

			dataMovimento = new Data(7,7,2005);
			vector = concentrador.getCadastroTipoDescontoProdutoMercadologico().buscaVigentesPorProdutoMercadologico(
				codigoMercadologico,
				2, // mercadologico
				codigoLoja,
				dataMovimento,
				flagAutomatico,
				flagFuncionario);
			banco.commitTransaction();

			if ( vector.size() == 1 )
			{
				desconto1 = (TipoDescontoProdutoMercadologico) vector.get(0);
				
				System.out.println("tipo " + desconto1.getTipoDesconto());
				System.out.println("cod " + desconto1.getCodigoProdutoMercadologico());

				boolean ok;

				ok = 	desconto1.getTipoDesconto().equals(tipoDesconto1) &&
					desconto1.getCodigoProdutoMercadologico().equals(codigoMercadologicoSuperior);

				if ( ok )
				{
					System.out.println("  busca 4 ok");
					
					CSIBigDecimal valor = desconto1.getDescontoValor();
					System.out.println("    desconto valor: " + valor);
					
					Data dataInicio = desconto1.getDataInicio();
					System.out.println("    data inicio: " + dataInicio);
					
				} 
			}

			// deleta descontos incluidos
			
			banco.beginTransaction(7);

			ChaveTipoDescontoProdutoMercadologico chave;
			
			// Each key must repeat the exact code, store, type and flags used at inclusion: the
			// third key uses the inverted flag and the fourth uses the superior code.
			chave =  new ChaveTipoDescontoProdutoMercadologico(codigoMercadologico,
				codigoLoja,
				tipoDesconto1, flagAutomatico, flagFuncionario, false);
				
			concentrador.getCadastroTipoDescontoProdutoMercadologico().exclui(chave);

			chave =  new ChaveTipoDescontoProdutoMercadologico(codigoMercadologico,
				codigoLoja,
				tipoDesconto2, flagAutomatico, flagFuncionario, false);
				
			concentrador.getCadastroTipoDescontoProdutoMercadologico().exclui(chave);

			chave =  new ChaveTipoDescontoProdutoMercadologico(codigoMercadologico,
				codigoLoja,
				tipoDesconto3, flagAutomatico, !flagFuncionario, false);
				
			concentrador.getCadastroTipoDescontoProdutoMercadologico().exclui(chave);
			
			chave =  new ChaveTipoDescontoProdutoMercadologico(codigoMercadologicoSuperior,
				codigoLoja,
				tipoDesconto1, flagAutomatico, flagFuncionario, false);
				
			concentrador.getCadastroTipoDescontoProdutoMercadologico().exclui(chave);
			
			banco.commitTransaction();
		}
		catch (Exception excecao)
		{
			// A failure anywhere skips the remaining steps, including the deletions, and only
			// prints the trace.
			excecao.printStackTrace();
		} 
	} // testeBuscaVigentesPorProdutoMercadologico


	/**
	 * Includes D-01 at the test store and D-02 at store 0002, then searches the test store on day
	 * 7. Only D-01 should come back, since D-02 belongs to another store and also starts on day
	 * 10.
	 */
	private void testeBuscaVigentesPorLoja()
	{
		System.out.println(">>>> busca vigentes por loja");
		try
		{
			banco.beginTransaction(7);

			TipoDescontoProdutoMercadologico desconto1;

			desconto1 = this.constroiTipoDescontoProdutoMercadologico();

			desconto1.setDataInicio(new Data(1,7,2005));
			desconto1.setDataFim   (new Data(20,7,2005));

			String tipoDesconto1 = "D-01";

			desconto1.setTipoDesconto(tipoDesconto1);

			concentrador.getCadastroTipoDescontoProdutoMercadologico().inclui(desconto1 );

			TipoDescontoProdutoMercadologico desconto2;

			desconto2 = this.constroiTipoDescontoProdutoMercadologico();

			desconto2.setDataInicio(new Data(10,7,2005));
			desconto2.setDataFim   (new Data(30,7,2005));

			String tipoDesconto2 = "D-02";

			desconto2.setTipoDesconto(tipoDesconto2);
			
			String codigoLoja2 = "0002";
			
			desconto2.setCodigoLoja(codigoLoja2);

			concentrador.getCadastroTipoDescontoProdutoMercadologico().inclui( desconto2 );

			banco.commitTransaction();

			Vector vector = null;
			Data dataMovimento = null;

			banco.beginTransaction(6);
			dataMovimento = new Data(7,7,2005);
			vector = concentrador.getCadastroTipoDescontoProdutoMercadologico().buscaVigentesPorLoja(
				codigoLoja,
				dataMovimento,
				flagAutomatico,
				flagFuncionario);
			banco.commitTransaction();

			if ( vector.size() == 1 )
			{
				desconto1 = (TipoDescontoProdutoMercadologico) vector.get(0);

				if ( desconto1.getTipoDesconto().equals(tipoDesconto1))
				{
					System.out.println("  busca 1 ok");

					CSIBigDecimal valor = desconto1.getDescontoValor();
					System.out.println("    desconto valor: " + valor);

					Data dataInicio = desconto1.getDataInicio();
					System.out.println("    data inicio: " + dataInicio);
				} // if
			} // if

			ChaveTipoDescontoProdutoMercadologico chave;

			// exclui os 2 descontos incluidos
			
			banco.beginTransaction(7);

			chave = new ChaveTipoDescontoProdutoMercadologico(codigoMercadologico,
				codigoLoja,
				tipoDesconto1, flagAutomatico, flagFuncionario, false);
				
			concentrador.getCadastroTipoDescontoProdutoMercadologico().exclui(chave);

			// The second key must use codigoLoja2, the store that D-02 was included under.
			chave = new ChaveTipoDescontoProdutoMercadologico(codigoMercadologico,
				codigoLoja2,
				tipoDesconto2, flagAutomatico, flagFuncionario, false);
				
			concentrador.getCadastroTipoDescontoProdutoMercadologico().exclui(chave);

			banco.commitTransaction();
		}
		catch (Exception excecao)
		{
			excecao.printStackTrace();
		} 
	} // testeBuscaVigentesPorLoja
} // TesteBancoOOTipoDescontoProdutoMercadologico
