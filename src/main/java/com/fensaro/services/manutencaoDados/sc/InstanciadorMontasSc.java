/*
 * Resolves numeric cadastro and banco codes to data-access objects and to "monta" objects, on top
 * of InstanciadorMontasGeral. A fixed set of codes is answered here through the
 * ConcentradorCadastrosComponente. Bank 115 and monta 34 also draw on the
 * ConcentradorCadastrosNumeracaoLote. Every other code is handed to the superclass. getMonta
 * builds a monta from several cadastros fetched through the concentradores and keeps it in the
 * 200-slot montas array indexed by cadastro code, so a later call with the same code returns that
 * same instance. getIntBancos and getIntCadastros return the superclass list followed by the
 * component-specific entries. Both concentradores are set only by the constructor and are
 * dereferenced on every lookup.
 */
package com.fensaro.services.manutencaoDados.sc;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.agrupamentoProdutos.MontaRelProdutoAgrupamento;
import com.fensaro.info.campanhas.MontaCampanha;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.fornecedores.MontaRelProdutoFornecedor;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.multiploEANPorLoja.MontaMultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.MontaConfComponenteSC;
import com.fensaro.info.planosPagamentos.MontaEventosRecebimento;
import com.fensaro.info.planosPagamentos.MontaPlanoPagamentoComponente;
import com.fensaro.info.produtos.MontaProduto;
import com.fensaro.info.produtos.MontaProdutoSerialNumber;
import com.fensaro.info.produtos.desconto.MontaProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.MontaTipoDesconto;
import com.fensaro.info.produtos.desconto.MontaTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.garantiaComplementar.MontaGarantiaComplementar;
import com.fensaro.info.produtos.vigenciaPreco.MontaVigenciaPreco;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.promocoes.MontaPromocaoFornecedor;
import com.fensaro.info.promocoes.MontaRelPromocaoFornecedorProduto;
import com.fensaro.info.referenciasProduto.MontaRelProdutoReferencia;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.IntParametroBancoDados;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.dal.tipos.IntCadastroBackup;
import com.fensaro.services.manutencaoDados.IntInstanciadorMontas;
import com.fensaro.services.manutencaoDados.MapaParametroBanco;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.services.manutencaoDados.geral.InstanciadorMontasGeral;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 
 * Classe responsável por instanciar as montas. 
 * O instanciador instancia as montas caso estejam nulas e retorna sempre o objeto instanciado.
 */
public class InstanciadorMontasSc extends InstanciadorMontasGeral implements IntInstanciadorMontas {
	
	/**
	 * Source of the lote-numbering bank (code 115) and of the numbering cadastro passed to the
	 * monta built for cadastro 34; it is set once in the constructor.
	 */
	private ConcentradorCadastrosNumeracaoLote concentradorNumeracaoLote;
	
	/**
	 * Array de monta usado para diminuir o custo de acesso ao Construtor das Montas.
	 * Quando uma monta é requerida, seja através do método IntInstanciadorMontas.getMonta(cadastro) ou outros, 
	 * A instancia resultante poderá ser colocada nesse Array para evitar Construtores desnecessários.
	 */
	protected IntManutencaoDados[] montas = new IntManutencaoDados[200];
	
	/**
	 * This is the same object handed to the superclass constructor, kept here so the
	 * component-specific getters below can be called; every listed case in the switches goes
	 * through it.
	 */
	private ConcentradorCadastrosComponente concentrador;
	
	/**
	 * Dado um código de cadastro, retorna o código do banco de dados correspondente com o mesmo.
	 * exceções a esse comportamento devem ser programadas através da implementação de novas versões 
	 * para essa função.
	 * 
	 * @see IntConstantesLote
	 * 
	 * @param cadastro Código do cadastro para o qual se deve retornar o banco de dados.
	 * @return Código do banco de dados correspondente com o cadastro fornecido.
	 * @throws ExcecaoCadastroInvalido Caso não tenha um banco de dados correspondente no 
	 * IntConstantesLote 
	 */
	public int getBanco(int cadastro) throws ExcecaoCadastroInvalido {
		// IntConstantesLote.getBanco signals a cadastro with no bank by returning -1; that value
		// is turned into ExcecaoCadastroInvalido, so callers never receive -1 as a bank code.
		int banco = IntConstantesLote.getBanco(cadastro);
		if(banco == -1)
			throw new ExcecaoCadastroInvalido();
			
		return banco;
	}
	
	/**
	 * @see com.fensaro.services.manutencaoDados.IntInstanciadorMontas#getIntBancos()
	 */
	public IntBanco[] getIntBancos() throws ExcecaoCADFatal {
		// Ten component banks are added on top of the generic ones; each getter runs on every
		// call, so an ExcecaoCADFatal raised by any of them leaves the method before the result is
		// built.
		IntBanco[] bancosEspecificos = {
				concentrador.getCadastroBancoRelacionamentosProduto(),
				concentrador.getCadastroBancoProdutoSerialNumber(),
				concentrador.getCadastroBancoCampanha(),
				concentrador.getCadastroBancoEventosRecebimento(),
				concentrador.getCadastroBancoPromocoes(),
				concentrador.getCadastroBancoGarantiaComplementar(),
				concentrador.getCadastroBancoVigenciaPreco(),
				concentrador.getCadastroBancoTipoDesconto(),
				concentrador.getCadastroBancoTipoDescontoProdutoMercadologico(),
				concentrador.getCadastroBancoProdutoSemDesconto()
		};
		
		// Generic banks come first and the component banks follow, so callers iterating the result
		// visit the superclass banks first; addAll does no deduplication, so a bank present on
		// both sides appears twice.
		List listBancosGenericos = Arrays.asList(super.getIntBancos());
		List listBancosComponente = Arrays.asList(bancosEspecificos);
		
		// The list is presized to the sum of both lengths so it never grows; for example, 5
		// generic banks plus these 10 give a capacity of 15.
		List listBancos = new ArrayList(listBancosGenericos.size() + listBancosComponente.size());
		listBancos.addAll(listBancosGenericos);
		listBancos.addAll(listBancosComponente);
		
		IntBanco[] retorno = new IntBanco[listBancos.size()];
		// Because retorno already has exactly listBancos.size() slots, toArray fills and returns
		// that same array; the cast is needed because the lists are raw types.
		retorno = (IntBanco[])listBancos.toArray(retorno);
		return retorno;
	}
	
	/**
	 * @see com.fensaro.services.manutencaoDados.IntInstanciadorMontas#getIntCadastros()
	 */
	public IntCadastroBackup[] getIntCadastros() throws ExcecaoCADFatal {
		// Sixteen component cadastros; the product cadastro comes through getCadastroProduto and
		// is cast to IntCadastroBackup, since that method is typed as IntCadastroProdutoP2K.
		IntCadastroBackup[] cadastros = {
				(IntCadastroBackup) getCadastroProduto(), 
				concentrador.getCadastroPlanoPagamento(), 
				concentrador.getCadastroRelProdutoFornecedor(),
				concentrador.getCadastroRelProdutoReferencia(),
				concentrador.getCadastroMultiploEANPorLoja(),
				concentrador.getCadastroRelProdutoAgrupamento(),
				concentrador.getCadastroCampanha(),
				concentrador.getCadastroEventosRecebimento(),
				concentrador.getCadastroPromocoes(),
				concentrador.getCadastroRelPromocaoProduto(),
				concentrador.getCadastroGarantiaComplementar(),
				concentrador.getCadastroVigenciaPreco(),
				concentrador.getCadastroTipoDesconto(),
				concentrador.getCadastroTipoDescontoProdutoMercadologico(),
				concentrador.getCadastroProdutoSemDesconto(),
				concentrador.getCadastroItemKitNCM()
		};
		// Same merge as in getIntBancos: superclass cadastros first, then these sixteen in
		// declaration order, with no duplicates removed.
		List listArrayGeral = Arrays.asList(super.getIntCadastros());
		List listArrayP2k = Arrays.asList(cadastros);
		List listFinal = new ArrayList(listArrayGeral.size() + listArrayP2k.size());
		listFinal.addAll(listArrayGeral);
		listFinal.addAll(listArrayP2k);
		IntCadastroBackup[] retorno = new IntCadastroBackup[listFinal.size()];
		retorno = (IntCadastroBackup[])listFinal.toArray(retorno);
		return retorno;
	}
	
	/**
	 * @see com.fensaro.services.manutencaoDados.IntInstanciadorMontas#getCadastroProduto()
	 */
	public IntCadastroProdutoP2K getCadastroProduto() throws ExcecaoCADFatal {
		// Hands back the concentrador's product cadastro directly; getIntCadastros, getIntCadastro
		// code 9 and the monta for code 9 read the same getter.
		return concentrador.getCadastroProduto();
	}
	
	/**
	 * Cria um Novo Objeto InstanciadorMontasSc
	 */
	public InstanciadorMontasSc(ConcentradorCadastrosComponente concentradorComponente, ConcentradorCadastrosNumeracaoLote concentradorNumeracaoLote) {
		// The superclass is built with the same concentrador object that this class keeps in its
		// own field.
		super(concentradorComponente);
		this.concentrador = concentradorComponente;
		// This one is not passed to the superclass; only this class reads it, for bank 115 and
		// monta 34.
		this.concentradorNumeracaoLote = concentradorNumeracaoLote;
	}
	
	/**
	 * <B>DESCRICAO</B><BR>
	 * 
	 * Retorna um objeto IntBanco que permite consultas ao 
	 * banco de dados correspondente ao código fornecido.<BR><BR>
	 *
     * @throws ExcecaoCADFatal Problema com o CAD impede o processo de continuar.
     * @throws ExcecaoBancoInvalido caso tente acessar um banco inválido.
     */
	public IntBanco getIntBanco(int banco, IntParametroBancoDados parametroBanco) throws ExcecaoCADFatal, ExcecaoBancoInvalido {
      IntBanco retorno;
      // Codes 100 and 115 to 126 are resolved here: 115 comes from the lote-numbering
      // concentrador, the rest from the component concentrador. For example, banco 122 yields the
      // VigenciaPreco bank.
      switch(banco) {
      case 100 :
          retorno = concentrador.getCadastroBancoProdutos();
          break;
      case 115 :
          retorno = concentradorNumeracaoLote.getCadastroBancoNumeracaoLote();
          break;
      case 116:
          retorno = concentrador.getCadastroBancoProdutoSerialNumber();
          break;
      case 117:
    	  retorno = concentrador.getCadastroBancoRelacionamentosProduto();
          break;
      case 118:
    	  retorno = concentrador.getCadastroBancoCampanha();
          break;
      case 119:
    	  retorno = concentrador.getCadastroBancoEventosRecebimento();
          break;
      case 120:
    	  retorno = concentrador.getCadastroBancoPromocoes();
          break;
      case 121:
    	  retorno = concentrador.getCadastroBancoGarantiaComplementar();
          break;
      case 122:
    	  retorno = concentrador.getCadastroBancoVigenciaPreco();
          break;
      case 123:
    	  retorno = concentrador.getCadastroBancoTipoDesconto();
          break;
      case 124:
    	  retorno = concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();
          break;
      case 125:
    	  retorno = concentrador.getCadastroBancoProdutoSemDesconto();
          break;
      case 126:
    	  retorno = concentrador.getCadastroBancoItemKitNCM();
          break;
      default :
          // Any other code, such as 101, is left to the superclass lookup, which takes only the
          // code.
          retorno = super.getIntBanco(banco);
      }
      return retorno;
	}
	
	/**
	 * <B>DESCRICAO</B><BR>
	 * 
	 * Retorna um objeto IntCadastro que permite consultas e inserções no cadastro
	 * correspondente ao código passado como parâmetro, caso ele exista e seja acessível 
	 * através do CAD.<BR><BR>
	 *
	 * @see IntConstantesLote
	 * 
	 * @param cadastro Código do cadastro que se deseja utilizar.
	 * @throws ExcecaoCADFatal Problema com o CAD impede o processo de continuar.
	 * @throws ExcecaoCadastroInvalido caso tente acessar um cadastro inválido.
	 */
	public IntCadastroBackup getIntCadastro(int cadastro, MapaParametroBanco parametroBanco) throws ExcecaoCadastroInvalido, ExcecaoCADFatal {
		// Logs the requested code through CSIDebug before resolving it.
		CSIDebug.println("InstanciadorMontasSc::getIntCadastro("+cadastro+")", 2);
      IntCadastroBackup retorno;
      // Codes 9, 13 and 148 to 163 map to component cadastros; for example, 159 returns the
      // VigenciaPreco cadastro. These match the getMonta codes except 163, which has no case in
      // getMonta and so goes to the superclass there.
      switch(cadastro) {
      case 9:
          retorno = concentrador.getCadastroProduto();
          break;
      case 13:
    	  retorno = concentrador.getCadastroPlanoPagamento();
          break;
      case 148:
      	  retorno = concentrador.getCadastroProdutoSerialNumber();
    	  break;
      case 150:
    	  retorno = concentrador.getCadastroCampanha();
    	  break;
      case 151:
    	  retorno = concentrador.getCadastroRelProdutoFornecedor();
    	  break;
      case 152:
    	  retorno = concentrador.getCadastroRelProdutoReferencia();
    	  break;
      case 153:
    	  retorno = concentrador.getCadastroRelProdutoAgrupamento();
    	  break;
      case 154:
    	  retorno = concentrador.getCadastroMultiploEANPorLoja();
    	  break;
      case 155:
    	  retorno = concentrador.getCadastroEventosRecebimento();
    	  break;
      case 156:
    	  retorno = concentrador.getCadastroPromocoes();
    	  break;
      case 157:
    	  retorno = concentrador.getCadastroRelPromocaoProduto();
    	  break;
      case 158:
    	  retorno = concentrador.getCadastroGarantiaComplementar();
    	  break;
      case 159:
    	  retorno = concentrador.getCadastroVigenciaPreco();
    	  break;
      case 160:
    	  retorno = concentrador.getCadastroTipoDesconto();
    	  break;
      case 161:
    	  retorno = concentrador.getCadastroTipoDescontoProdutoMercadologico();
    	  break;
      case 162:
    	  retorno = concentrador.getCadastroProdutoSemDesconto();
    	  break;
      case 163:
    	  retorno = concentrador.getCadastroItemKitNCM();
    	  break;
      default :
          // Unlisted codes, such as 34, are left to the superclass lookup.
          retorno = super.getIntCadastro(cadastro); 	
      }
      return retorno;
	}
	
	/**
	 * Retorna a monta correspondente ao código de cadastro fornecido,
	 * reaproveitando a instância guardada em montas quando houver.
	 */
	public IntManutencaoDados getMonta(int cadastro, MapaParametroBanco parametroBanco) throws ExcecaoCadastroInvalido, ExcecaoCADFatal {
		  // Logs the requested code before the cache check.
		  CSIDebug.println("InstanciadorMontasSc::getMonta("+cadastro+")", 2);
		  IntManutencaoDados resultado;
		  // carrega marks whether the result is stored in montas; it stays true on a cache hit,
		  // which simply writes the same reference back.
		  boolean carrega = true;
	      // In the cache check, the length test keeps codes of 200 or more from indexing the
	      // array, so such codes always go through the switch. For example, code 9 returns, after
	      // its first call, the MontaProduto built then.
	      if(cadastro < montas.length && montas[cadastro] != null)
	          resultado = montas[cadastro];
	      else {
	          // Each listed case builds its monta from cadastros fetched through the
	          // concentradores, and the result is cached under the code. All listed codes are
	          // below 200, so the store at the end stays inside the array.
	          switch (cadastro) {
		        case 9:
		            // The product monta receives the product cadastro plus thirteen related
		            // cadastros, among them the relation cadastros that codes 151 to 154 also use.
		            resultado = new MontaProduto(
		            		concentrador.getCadastroProduto(),
		            		concentrador.getCadastroTipoProduto(),
		            		concentrador.getCadastroItemGrupo(),
		            		concentrador.getCadastroCategoriasFiscais(),
		            		concentrador.getCadastroMercadologico(),
		            		concentrador.getCadastroPlanoPagamento(),
		            		concentrador.getCadastroConstanteBDUnidadeEmbalagem(),
		            		concentrador.getCadastroConstanteBDUnidadeQuantidadeProduto(),
		            		concentrador.getCadastroNivelMercadologico(),
		            		concentrador.getCadastroMontadoras(),
		            		concentrador.getCadastroRelProdutoAgrupamento(),
		            		concentrador.getCadastroRelProdutoFornecedor(),
		            		concentrador.getCadastroRelProdutoReferencia(),
		            		concentrador.getCadastroMultiploEANPorLoja());
		            break;
		        case 13:
		            // The payment-plan monta receives the plan cadastro plus eight related
		            // cadastros, in the constructor's order.
		            resultado = new MontaPlanoPagamentoComponente(concentrador.getCadastroPlanoPagamento(),
		                    						concentrador.getCadastroFormasRecebimento(),
					                                concentrador.getCadastroLayout(),
					                                concentrador.getCadastroMercadologico(),
					                                concentrador.getCadastroProduto(),
					                                concentrador.getCadastroFuncoes(),
					                                concentrador.getCadastroUsuarios(),
					                                concentrador.getCadastroEventos(),
		                                            concentrador.getCadastroLoja());
		            break;
		        case 34:
		        	
		        	// Code 34 has no case in this class's getIntCadastro; its four cadastros are
		        	// fetched into locals and combined with the lote-numbering cadastro from the
		        	// second concentrador.
		        	CadastroLoja cadastroLoja = concentrador.getCadastroLoja();
		        	CadastroConfComponentes cadastroComponentes = concentrador.getCadastroComponentes();
		        	CadastroMoedas cadastroMoeda = concentrador.getCadastroMoeda();
		        	CadastroGrupoComponentes cadastroGrupoComponentes = concentrador.getCadastroGrupoComponentes();
		        	
		        	resultado = new MontaConfComponenteSC(cadastroLoja, cadastroComponentes, cadastroMoeda, cadastroGrupoComponentes, concentradorNumeracaoLote.getCadastroNumeracaoLote());
		            break;			
		        case 148:
		        	// Codes 148 and 151 to 154 each pair their own cadastro with the product
		        	// cadastro.
		        	resultado = new MontaProdutoSerialNumber(concentrador.getCadastroProdutoSerialNumber(), concentrador.getCadastroProduto());
		        	break;
		        case 150:
		        	resultado = new MontaCampanha(concentrador.getCadastroCampanha());
		        	break;
		        case 151:
		        	resultado = new MontaRelProdutoFornecedor(concentrador.getCadastroRelProdutoFornecedor(), concentrador.getCadastroProduto());
		        	break;
		        case 152:
		        	resultado = new MontaRelProdutoReferencia(concentrador.getCadastroRelProdutoReferencia(), concentrador.getCadastroProduto());
		        	break;
		        case 153:
		        	resultado = new MontaRelProdutoAgrupamento(concentrador.getCadastroRelProdutoAgrupamento(), concentrador.getCadastroProduto());
		        	break;
		        case 154:
		        	resultado = new MontaMultiploEANPorLoja(concentrador.getCadastroMultiploEANPorLoja(), concentrador.getCadastroProduto());
		        	break;
		        case 155:
		        	// Codes 155 to 162 get their monta from each class's static getMyInstance
		        	// factory rather than a constructor; whatever the factory returns is cached in
		        	// montas like the others.
		        	resultado = MontaEventosRecebimento.getMyInstance(concentrador.getCadastroEventosRecebimento());
		        	break;
		        case 156:
		        	resultado = MontaPromocaoFornecedor.getMyInstance(concentrador.getCadastroPromocoes());
		        	break;
		        case 157:
		        	resultado = MontaRelPromocaoFornecedorProduto.getMyInstance(concentrador.getCadastroRelPromocaoProduto());
		        	break;
		        case 158:
		        	resultado = MontaGarantiaComplementar.getMyInstance(concentrador.getCadastroGarantiaComplementar());
		        	break;
		        case 159:
		        	resultado = MontaVigenciaPreco.getMyInstance(concentrador.getCadastroVigenciaPreco());
		        	break;
		        case 160:
		        	resultado = MontaTipoDesconto.getMyInstance(concentrador.getCadastroTipoDesconto());
		        	break;
		        case 161:
		        	resultado = MontaTipoDescontoProdutoMercadologico.getMyInstance(concentrador.getCadastroTipoDescontoProdutoMercadologico());
		        	break;
		        case 162:
		        	resultado = MontaProdutoSemDesconto.getMyInstance(concentrador.getCadastroProdutoSemDesconto());
		        	break;
		        default:
		            // Unlisted codes come from the superclass getMonta and are not stored here,
		            // because carrega is cleared; for them this class caches nothing, and each
		            // call reaches the superclass again.
		            resultado = super.getMonta(cadastro);
		            carrega = false;
	          }
	      }
	      // Stores the result under its code; carrega is true only for the listed codes, all below
	      // 200, or for a cache hit.
	      if(carrega)
	       montas[cadastro] = resultado;
	      return resultado;
	}

	
}
