/*
 * Resolves numeric register codes to the maintenance objects ("montas") that serve them, and maps
 * register codes or physical database file names to database numbers. getMonta keeps a
 * per-instance cache, so most codes return the same object on every later call; codes built
 * through getMyInstance also share that instance with other callers. getBanco(int) relies on
 * IntConstantesLote and turns its -1 into an exception, while getBanco(String) reads a static,
 * case-insensitive name table and returns -1 itself. Only the two-argument getIntBanco resolves
 * database handles; the listing methods return empty arrays and getIntCadastro always throws.
 */
package com.fensaro.services.manutencaoDados.p2k;

import com.fensaro.info.agrupamentoProdutos.ManutencaoDadosRelProdutoAgrupamento;
import com.fensaro.info.campanhas.ManutencaoDadosCampanha;
import com.fensaro.info.constantesBD.ManutencaoDadosUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ManutencaoDadosUnidadeQtdProduto;
import com.fensaro.info.consultas.ManutencaoDadosPlanejamentoVendas;
import com.fensaro.info.estruturaEmpresa.ManutencaoDadosLojaEP;
import com.fensaro.info.fornecedores.ManutencaoDadosRelProdutoFornecedor;
import com.fensaro.info.informacoesCredito.MontaHistoricoCheques;
import com.fensaro.info.informacoesCredito.MontaRestricoesCheques;
import com.fensaro.info.layoutsImpressao.ManutencaoDadosLayouts;
import com.fensaro.info.mercadologicos.ManutencaoDadosMercadologico;
import com.fensaro.info.mercadologicos.ManutencaoDadosNivelMercadologico;
import com.fensaro.info.moeda.ManutencaoDadosMoeda;
import com.fensaro.info.montadoras.ManutencaoDadosMontadoras;
import com.fensaro.info.multiploEANPorLoja.ManutencaoDadosMultiploEANPorLoja;
import com.fensaro.info.opcoesMenu.ManutencaoDadosOpcoesMenu;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrizacoes.ManutencaoDadosConfComponente;
import com.fensaro.info.parametrizacoes.ManutencaoDadosGrupoComponente;
import com.fensaro.info.planosPagamentos.ManutencaoDadosEventosRecebimento;
import com.fensaro.info.planosPagamentos.ManutencaoDadosPlanosPagamentos;
import com.fensaro.info.produtos.BuscadorDadosProduto;
import com.fensaro.info.produtos.ManutencaoDadosTipoProduto;
import com.fensaro.info.produtosEP.ManutencaoDadosProduto;
import com.fensaro.info.produtosEP.MontaProdutoEP;
import com.fensaro.info.produtosEP.MontaProdutoSerialNumberEP;
import com.fensaro.info.produtosEP.MontaRelProdutoCompostoEP;
import com.fensaro.info.recebimentos.ManutencaoDadosRecebimentos;
import com.fensaro.info.telaspdv.MontaTelaPDV;
import com.fensaro.info.referenciasProduto.ManutencaoDadosRelProdutoReferencia;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.IntParametroBancoDados;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tributos.ManutencaoDadosCategoriaFiscal;
import com.fensaro.info.tributos.ManutencaoDadosFiguraFiscal;
import com.fensaro.info.tributos.ManutencaoDadosLocalFiscal;
import com.fensaro.info.tributos.ManutencaoDadosNaturezaOperacao;
import com.fensaro.info.tributos.ManutencaoDadosPercentualImpostoComCodigo;
import com.fensaro.info.usuarios.ManutencaoDadosPerfilUsuario;
import com.fensaro.info.usuarios.ManutencaoDadosUsuario;
import com.fensaro.services.dal.confComponente.ConcentradorCadastrosConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.informacoesCredito.ConcentradorCadastrosInformacoesCredito;
import com.fensaro.services.dal.operacoes.ConcentradorCadastrosOperacoes;
import com.fensaro.services.dal.produtoSerialNumber.ConcentradorCadastrosProdutoSerialNumber;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.dal.tipos.IntCadastroBackup;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.manutencaoDados.IntInstanciadorMontas;
import com.fensaro.services.manutencaoDados.MapaParametroBanco;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;

import java.util.Hashtable;

public class InstanciadorMontasP2k implements IntInstanciadorMontas
{
	private MontaProdutoEP montaProdEP;

	/**
	 * Cache keyed by String.valueOf of the code, e.g. 25 -> "25", holding the object getMonta
	 * built for it; code 148 is never stored here.
	 */
	private Hashtable hashMontas=new Hashtable();

	// upper-cased physical database file name -> database number
	private static final Hashtable relBancoNomeArqFisico = new Hashtable();
	static{
		// Names are upper-cased both here and in getBanco(String), so "ProdutosBd", "produtosbd"
		// and "PRODUTOSBD" all find 100.
		relBancoNomeArqFisico.put("administradorasBd".toUpperCase(),new Integer(110));
		relBancoNomeArqFisico.put("clientesBd".toUpperCase(),new Integer(109));
		relBancoNomeArqFisico.put("confComponenteBd".toUpperCase(),new Integer(101));
		relBancoNomeArqFisico.put("estoqueBd".toUpperCase(),new Integer(113));
		relBancoNomeArqFisico.put("infcredBd".toUpperCase(),new Integer(102));
		relBancoNomeArqFisico.put("layoutSDIBd".toUpperCase(),new Integer(111));
		relBancoNomeArqFisico.put("lojasBd".toUpperCase(),new Integer(106));
		relBancoNomeArqFisico.put("numeracaoLoteBd".toUpperCase(),new Integer(115));
		relBancoNomeArqFisico.put("operacoesBd".toUpperCase(),new Integer(107));
		relBancoNomeArqFisico.put("pedidosBd".toUpperCase(),new Integer(114));
		relBancoNomeArqFisico.put("produtosBd".toUpperCase(),new Integer(100));
		relBancoNomeArqFisico.put("produtosSerialNumberBd".toUpperCase(),new Integer(116));
		relBancoNomeArqFisico.put("relprodutosBd".toUpperCase(),new Integer(117));
		relBancoNomeArqFisico.put("resumoBd".toUpperCase(),new Integer(105));
		relBancoNomeArqFisico.put("transacoesBd".toUpperCase(),new Integer(103));
		relBancoNomeArqFisico.put("eventosBd".toUpperCase(),new Integer(119));
		relBancoNomeArqFisico.put("campanhasBd".toUpperCase(),new Integer(118));
		relBancoNomeArqFisico.put("promocoesBd".toUpperCase(),new Integer(120));
	}

	/**
	 * The -1 that IntConstantesLote gives for an unknown code becomes ExcecaoCadastroInvalido, so
	 * this form never returns -1, unlike getBanco(String).
	 */
	public int getBanco(int cadastro)
		throws ExcecaoCadastroInvalido{

		int retorno=IntConstantesLote.getBanco(cadastro);

		if(retorno==-1){
			throw new ExcecaoCadastroInvalido();
		}

		return retorno;

	}

	/**
	 * Returns the cached object for the code if there is one, otherwise creates it and caches it.
	 * An unknown code throws ExcecaoCadastroInvalido and caches nothing. The parametroBanco
	 * argument is used only by 148, whose monta takes the serial numbers' base of the entry's store.
	 */
	public IntManutencaoDados getMonta(int cadastro,MapaParametroBanco parametroBanco)
		throws ExcecaoCadastroInvalido,ExcecaoCADFatal,ExcecaoErroCAD{

		IntManutencaoDados retorno;
		String cadastroS;
		// True but for the per-store monta of 148, so every other resolved object is cached.
		boolean carrega=true;

		cadastroS=String.valueOf(cadastro);

		// A cache hit returns the stored object even when parametroBanco differs from the first
		// call; this is harmless because only 148 reads the parameter and 148 is never cached.
		if(hashMontas.containsKey(cadastroS)){
			retorno=(IntManutencaoDados)hashMontas.get(cadastroS);
		}else{

			// Cases calling getMyInstance reuse a shared instance; the others build a new object
			// once per instanciator, and the cache then keeps it.
			switch(cadastro){
			case 5:
				retorno=new ManutencaoDadosUsuario();
				break;
			case 6:
				retorno=new ManutencaoDadosPerfilUsuario();
				break;
			case 7:
				retorno=new ManutencaoDadosMercadologico();
				break;
			case 8:
				retorno=new ManutencaoDadosNivelMercadologico();
				break;
			case 9:
				retorno=ManutencaoDadosProduto.getMyInstance();
				break;
			case 10:
				retorno=new ManutencaoDadosTipoProduto();
				break;
			case 12:
				retorno=new ManutencaoDadosCategoriaFiscal();
				break;
			case 13:
				retorno=new ManutencaoDadosPlanosPagamentos();
				break;
			case 16:
				retorno=new MontaHistoricoCheques(ConcentradorCadastrosInformacoesCredito.getCadastroHistoricosCliente());
				break;
			case 18:
				retorno=new ManutencaoDadosRecebimentos();
				break;
			case 20:
				retorno=new MontaRestricoesCheques(ConcentradorCadastrosInformacoesCredito.getCadastroRestricoesCheque(),
					ConcentradorCadastrosOperacoes.getCadastroEventos());
				break;
			case 19:
				retorno=ManutencaoDadosLayouts.getMyInstance();
				break;
			case 21:
				retorno=new ManutencaoDadosMoeda();
				break;
			case 22:
				retorno=new ManutencaoDadosUnidadeQtdProduto();
				break;
			case 23:
				retorno=new ManutencaoDadosUnidadeEmbalagem();
				break;
			case 25:
				// the screens are kept in the object base; their components and groups are read
				// from the relational register, where the component pages write them (as the
				// screens' searches by component and group read them)
				retorno=new MontaTelaPDV(ConcentradorCadastrosConfComponente.getCadastroTelas(),
					new CadastroConfComponentes(null) {
						public ConfComponente busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
							return FabricaDALGeral.getCadastroConfComponente().busca(chave);
						}
					},
					new CadastroGrupoComponentes(null) {
						public GrupoComponente busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
							return FabricaDALGeral.getCadastroGrupoComponente().busca(chave);
						}
					});
				break;
			case 32:
				retorno=ManutencaoDadosMontadoras.getMyInstance();
				break;

			case 33:
				retorno=new ManutencaoDadosGrupoComponente();
				break;

			case 34:
				retorno=new ManutencaoDadosConfComponente();
				break;

			case 35:
				retorno=new ManutencaoDadosPercentualImpostoComCodigo();
				break;

			case 39:
				retorno=new ManutencaoDadosNaturezaOperacao();
				break;

			case 40:
				retorno=new ManutencaoDadosLocalFiscal();
				break;

			case 41:
				retorno=new ManutencaoDadosFiguraFiscal();
				break;

			case 53:
				retorno=ManutencaoDadosLojaEP.getMyInstance();
				break;

			case 54:
				retorno=new ManutencaoDadosOpcoesMenu();
				break;

			case 64:
				retorno=new ManutencaoDadosPlanejamentoVendas();
				break;

			case 148:
				// With a null map the monta gets a null register. Otherwise the map's entry for
				// database 116 must be a ParametroBancoDadosPorLoja, or the cast throws
				// ClassCastException.
				retorno=new MontaProdutoSerialNumberEP(parametroBanco==null ? null
					: ConcentradorCadastrosProdutoSerialNumber.getCadastroProdutoSerialNumberPorLoja(
						((ParametroBancoDadosPorLoja)parametroBanco.getParametroBanco(116)).getLoja()),
					BuscadorDadosProduto.getMyInstance());
				// Skipping the cache keeps each call tied to its own store: a call for store A and
				// then one for store B each get their store's serial-number register, instead of B
				// receiving A's.
				carrega=false;
				break;

			case 149:
				retorno=MontaRelProdutoCompostoEP.getMyInstance();
				break;

			case 150:
				retorno=new ManutencaoDadosCampanha();
				break;

			case 151:
				retorno=ManutencaoDadosRelProdutoFornecedor.getMyInstance();
				break;

			case 152:
				retorno=ManutencaoDadosRelProdutoReferencia.getMyInstance();
				break;

			case 153:
				retorno=ManutencaoDadosRelProdutoAgrupamento.getMyInstance();
				break;

			case 154:
				retorno=ManutencaoDadosMultiploEANPorLoja.getMyInstance();
				break;

			case 155:
				retorno=ManutencaoDadosEventosRecebimento.getMyInstance();
				break;

			default:
				throw new ExcecaoCadastroInvalido();
			}

		}

		// On a cache hit this puts the same object back under the same key, which leaves the table
		// unchanged.
		if(carrega){
			hashMontas.put(cadastroS,retorno);
		}

		return retorno;
	}

	/**
	 * An unknown name gives -1 instead of an exception. A null name throws NullPointerException
	 * from toUpperCase.
	 */
	public int getBanco(String nomeArquivoBanco)
	{
		Integer numBanco = (Integer)relBancoNomeArqFisico.get( nomeArquivoBanco.toUpperCase() );
		
		if( numBanco == null )
		{
			return -1;
		}

		return numBanco.intValue();
	}

	/**
	 * Enumerates no databases, even though the two-argument getIntBanco resolves four of them.
	 */
	public IntBanco[] getIntBancos() throws ExcecaoCADFatal {
		return new IntBanco[0];
	}

	/**
	 * Returns null for every code and never throws; handles are resolved only by the two-argument
	 * form.
	 */
	public IntBanco getIntBanco(int banco) throws ExcecaoCADFatal, ExcecaoBancoInvalido {
		return null;
	}

	/**
	 * The serial numbers' base (116) of the store the parameter names, the credit information's
	 * (102) and the operations' (107) bases of the cheque lists, the component configuration's
	 * base (101) of the PDV screens; like the single-argument form, null for every other database.
	 */
	public IntBanco getIntBanco(int banco, IntParametroBancoDados intParamBancoDados) throws ExcecaoCADFatal,
			ExcecaoBancoInvalido {
		// Database 116 resolves only when the parameter is per store. A null parameter or any
		// other parameter type falls through to the final null, because 116 matches none of the
		// later checks.
		if (banco == 116 && intParamBancoDados instanceof ParametroBancoDadosPorLoja)
			return ConcentradorCadastrosProdutoSerialNumber.getCadastroBancoProdutoSerialNumberPorLoja(
				((ParametroBancoDadosPorLoja)intParamBancoDados).getLoja());
		// Databases 102, 107 and 101 ignore the parameter, so each returns the same concentrator
		// base whatever store is passed.
		if (banco == 102)
			return ConcentradorCadastrosInformacoesCredito.getCadastroBancoInformacoesCredito();
		if (banco == 107)
			return ConcentradorCadastrosOperacoes.getCadastroBancoOperacoes();
		if (banco == 101)
			return ConcentradorCadastrosConfComponente.getCadastroBancoConfComponente();
		return null;
	}

	/**
	 * Always empty, matching getIntCadastro, which accepts no code.
	 */
	public IntCadastroBackup[] getIntCadastros() throws ExcecaoCADFatal {
		return new IntCadastroBackup[0];
	}

	/**
	 * Like getIntCadastros, this instanciator hands out no records: every code is invalid here.
	 */
	public IntCadastroBackup getIntCadastro(int cadastro, MapaParametroBanco parametroBanco)
		throws ExcecaoCadastroInvalido, ExcecaoCADFatal {
		throw new ExcecaoCadastroInvalido();
	}
}
