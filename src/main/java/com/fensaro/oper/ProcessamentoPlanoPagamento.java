package com.fensaro.oper;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * This class processes a cash (a vista) plan of payment.
 */
public class ProcessamentoPlanoPagamento
{

	/* Cadastro de bancos de produtos que sera usado para obter as moedas */
	private CADBancoProdutos cad;

	/* Cadastro de moeda */
	private CadastroMoedas cadMoeda;

	/**
	 * Constructor do processador do plano de pagamento
	 *
	 * @param concCad
	 *            Estrutura do concentrador de cadastro
	 * @exception ExcecaoDadoInvalido
	 *                excecao se o concentrador de cadastro for nulo
	 */
	public ProcessamentoPlanoPagamento(ConcentradorCadastrosComponente concCad)
		throws ExcecaoDadoInvalido, ExcecaoCADFatal
	{
		// A null concentrator is rejected up front, so both registries are set before any method
		// runs.
		if(concCad == null)
			throw new ExcecaoDadoInvalido("PPAVISTA001");
		cad = concCad.getCadastroBancoProdutos();
		cadMoeda = concCad.getCadastroMoeda();
	}


	/**
	 * Teste do processamento do plano a vista
	 **/
	public static void main(String args[])
	{
		// Manual test driver: it loads registries, fetches plan 1, function "001" and form "001",
		// then processes 200,00 (20000 at scale 2) and prints the receipt fields.
		ConcentradorCadastrosComponente concCad = new ConcentradorCadastrosComponente();
		ProcessamentoPlanoPagamento ppp = null;

		//Cria o processador de plano de pagamento
		try
		{
			// If construction fails, ppp stays null and the later processing call fails with a
			// null reference, which is caught and ends the program.
			ppp = new ProcessamentoPlanoPagamento(concCad);
		}catch(Exception e)
		 {
			System.out.println("ProcessamentoPlanoPagamento : main() : " +
							   "ERRO NA CRIACAO DO PROCESSADOR DE PLANOS: " + e);
			e.printStackTrace();
		 }

		//Inicializando os cadastros
		try
		{
			concCad.getCadastroBancoProdutos();
			concCad.getCadastroPlanoPagamento();
			concCad.getCadastroFuncoes();
		}catch(Exception e)
		 {
			System.out.println("ProcessamentoPlanoPagamento : main() : " +
							   "ERRO NA INICIALIZACAO DOS CADASTROS: " + e);
			e.printStackTrace();
			System.exit(0);
		 }

		//Pegando a referencia ao objeto que contem o plano Avista
		PlanoAVista pAvista = null;
		try
		{
			// Each registry lookup runs inside its own products-bank transaction and is rolled
			// back on failure.
			concCad.getCadastroBancoProdutos().beginTransaction(6);
			pAvista = (PlanoAVista)concCad.getCadastroPlanoPagamento()
										  .busca(new ChaveInteira(1));
			concCad.getCadastroBancoProdutos().commitTransaction();
		}catch(Exception e)
		 {
			System.out.println("ProcessamentoPlanoPagamento : main() : " +
							   "ERRO NO ACESSO AO CADASTRO DE PLANOS DE PAGAMENTO: " + e);
			e.printStackTrace();
			try
			{
				concCad.getCadastroBancoProdutos().rollbackTransaction();
			}catch(Exception eAux){}
			System.exit(0);
		 }

		//Criando um parametrizador de internacionalizacao
		ParametrosInternacionalizacao pi = new ParametrosInternacionalizacao();

		//Obtendo uma funcao de usuario para usar como funcao do Recebimento
		Funcao func = null;
		try
		{
			concCad.getCadastroBancoProdutos().beginTransaction(6);
			func = concCad.getCadastroFuncoes().busca(new ChaveString("001"));
			concCad.getCadastroBancoProdutos().commitTransaction();
		}catch(Exception e)
		 {
			System.out.println("ProcessamentoPlanoPagamento : main() : " +
							   "ERRO NO ACESSO AO CADASTRO DE FUNCOES: " + e);
			e.printStackTrace();
			try
			{
				concCad.getCadastroBancoProdutos().rollbackTransaction();
			}catch(Exception eAux){}
			System.exit(0);
		 }

		//Obtendo uma data do sistema para usar como data de movimento
		Data dataMov = new Data();

		//Obtendo uma forma de recebimento
		FormasRecebimento forma = null;
		try
		{
			forma = pAvista.getFormaRecebimento().busca(new ChaveString("001"));
		}catch(Exception e)
		 {
			System.out.println("ProcessamentoPlanoPagamento : main() : " +
							   "ERRO NA RECUPERACAO DA FORMA ASSOCIADA: " + e);
			e.printStackTrace();
			System.exit(0);
		 }

		//Com os dados validados, vamos processar o plano a Vista
		Recebimento rec = null;
		try
		{
			// valor and valorMoedaPadrao are equal, so the conversion check in processaPlanoAVista
			// decides whether the standard amount is recomputed.
			rec = ppp.processaPlanoAVista(pi,pAvista,new ChaveString("001"),new CSIBigDecimal(20000L,2),
										  new CSIBigDecimal(20000L,2),forma,dataMov,func);
		}catch(Exception e)
		 {
			System.out.println("ProcessamentoPlanoPagamento : main() : " +
							   "ERRO NO PROCESSAMENTO DO PLANO: " + e);
			e.printStackTrace();
			System.exit(0);
		 }

		//Testando a consistencia do recebimento obtido
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "codigo rec                     : "+rec.getChaveString());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "desconto                       : "+rec.getDesconto().doubleValue());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "encargo                        : "+rec.getEncargo().doubleValue());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "moeda utilizada                : "+rec.getMoedaUtilizada().getChaveString());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "chave da forma utilizada       : "+rec.getFormaRecebimentoAssociada());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "codigo inteiro plano utilizado : "+rec.getPlanoUtilizado());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "valor bruto moeda utilizada    : "+rec.getValorBrutoMoedaUtilizada().doubleValue());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "status                         : "+rec.getStatus());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "tipo forma                     : "+rec.getTipoForma());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "valor bruto                    : "+rec.getValorBruto().doubleValue());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "valor compra                   : "+rec.getValorCompra());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "valor liquido                  : "+rec.getValorLiquido());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "valor recebimento              : "+rec.getValorRecebimento());
		System.out.println("ProcessamentoPlanoPagamento : main() : "+
						   "valor total encargo            : "+rec.getValorTotalEncargo());
	}


	/**
	 * Metodo que processa um plano de pagamento a vista,com os dados requisitado
	 * @param inter ParametrosInternacionalizacao
	 * @param pAVista PlanoAVista
	 * @param chaveMoeda ChaveString
	 * @param valor CSIBigDecimal
	 * @param valorMoedaPadrao CSIBigDecimal
	 * @param forma FormasRecebimento
	 * @param dataMovimento Data
	 * @param funcaoUsuario Funcao
	 * @exception ExcecaoProcessamentoPlano se os dados inseridos forem invalidos ou se houver erro no processamento
	 * @return Recebimento o recebimento obtido com o processamento do plano
	 */
	public Recebimento processaPlanoAVista(
		ParametrosInternacionalizacao inter, PlanoAVista pAVista,
		ChaveString chaveMoeda, CSIBigDecimal valor, CSIBigDecimal valorMoedaPadrao, FormasRecebimento forma,
		Data dataMovimento, Funcao funcaoUsuario)
		throws ExcecaoProcessamentoPlano
	{
		try
		{
			Moeda moeda = null;
			cad.beginTransaction(6);
			// The currency is read inside a transaction that is committed right away; only the
			// later failures that follow a lookup roll back.
			moeda = (Moeda) cadMoeda.busca(chaveMoeda);
			cad.commitTransaction();
			// The standard-currency debt converted into the chosen currency, rounded. If the typed
			// value differs from it, the standard amount is derived back from the typed value, so
			// a partial payment is not treated as the full debt.
			CSIBigDecimal totalDividaMoedaUtilizada =
				inter.arredonda(
					moeda.converte(
						valorMoedaPadrao));
			if (valor.equals(totalDividaMoedaUtilizada) == false)
			{
				valorMoedaPadrao = moeda.converteParaPadrao(valor);
			}
			// The cast assumes the cash plan always returns a RecebimentoAVista.
			RecebimentoAVista rec =
				(RecebimentoAVista) pAVista.processaPlano(
					valorMoedaPadrao,
					valor,
					moeda,
					forma,
					dataMovimento,
					funcaoUsuario,
					inter);
			/* Testando a consistencia dos dados obtidos */
			if (rec.getValorBruto().lesser(rec.getDesconto()))
			{
				throw new ExcecaoProcessamentoPlano(
					"PPAVISTA002");
			}
			return rec;
		} catch (ExcecaoObjetoInexistente eOI)
		{
			rollbackBancoProdutos();
			throw new ExcecaoProcessamentoPlano(
				"PPAVISTA003",
				eOI);
		} catch (ExcecaoDadosRecebimentoInvalido erc)
		{
			// No rollback is done here, unlike the other failures.
			throw new ExcecaoProcessamentoPlano(
				"PPAVISTA004",
				erc);
		} catch (ExcecaoLocal eL)
		{
			rollbackBancoProdutos();
			throw new ExcecaoProcessamentoPlano(
				"PPAVISTA005",
				eL);
		} catch (ExcecaoErroCAD erroCad)
		{
			rollbackBancoProdutos();
			throw new ExcecaoProcessamentoPlano(
				"PPAVISTA005",
				erroCad);
		}
	}
	/**
	 * Rollback errors are swallowed so that the original failure is the one reported.
	 */
	private void rollbackBancoProdutos()
	{
		try
		{
			cad.rollbackTransaction();
		} catch (Exception e)
		{
		}
	}
}
