/*
 * Extends the general instancer InstanciadorMontasGeral with component-specific records and banks
 * fetched from a ConcentradorCadastrosComponente. For each code it knows, it picks the matching
 * concentrador getter, and for any other code it falls back to the superclass. getIntBancos and
 * getIntCadastros append the component objects after the superclass arrays. getMonta keeps the
 * IntManutencaoDados objects it builds in the montas array, indexed by record code, so later calls
 * for the same code return the stored object. Objects that come from the superclass fallback are
 * not stored there.
 */
package com.fensaro.services.manutencaoDados.componentes;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.agrupamentoProdutos.MontaRelProdutoAgrupamento;
import com.fensaro.info.campanhas.MontaCampanha;
import com.fensaro.info.fornecedores.MontaRelProdutoFornecedor;
import com.fensaro.info.multiploEANPorLoja.MontaMultiploEANPorLoja;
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
 * Classe Instanciadora de montas DAL.
 */
public class InstanciadorMontasComponente extends InstanciadorMontasGeral implements IntInstanciadorMontas
{
	/**
	 * Cache slots indexed directly by record code; every code that getMonta builds itself (9, 13,
	 * 148 and 150 to 162) is below 200, so its slot always exists.
	 */
	protected IntManutencaoDados montas[] = new IntManutencaoDados[200];
	
	/**
	 * Same object handed to the superclass constructor; this class keeps its own reference to
	 * reach the component-specific getters.
	 */
	private ConcentradorCadastrosComponente concentrador;
	
	public InstanciadorMontasComponente(ConcentradorCadastrosComponente concentradorComponente)
	{
		super(concentradorComponente);
		concentrador = concentradorComponente;
	}
	
	/**
	 * IntConstantesLote.getBanco returns -1 for a record code with no bank, and that case is
	 * turned into ExcecaoCadastroInvalido instead of being passed on as a bank code.
	 */
	public int getBanco(int cadastro) throws ExcecaoCadastroInvalido
	{
		int banco = IntConstantesLote.getBanco(cadastro);
		if ( banco == -1 )
			throw new ExcecaoCadastroInvalido();
		return banco;
		
	}
	
	public IntBanco[] getIntBancos() throws ExcecaoCADFatal
	{
		// Ten component banks in a fixed order; they come after the superclass banks in the
		// returned array.
		IntBanco[] bancosEspecificos =
			{
				concentrador.getCadastroBancoRelacionamentosProduto(),
				concentrador.getCadastroBancoProdutoSerialNumber(),
				concentrador.getCadastroBancoCampanha(),
				concentrador.getCadastroBancoEventosRecebimento(),
				concentrador.getCadastroBancoPromocoes(),
				concentrador.getCadastroBancoGarantiaComplementar(),
				concentrador.getCadastroBancoVigenciaPreco(),
				concentrador.getCadastroBancoTipoDesconto(),
				concentrador.getCadastroBancoTipoDescontoProdutoMercadologico(),
				concentrador.getCadastroBancoProdutoSemDesconto() };
		
		// The superclass array is wrapped first so that its banks keep the lower positions; the
		// ArrayList is sized up front to hold both lists.
		List listBancosGenericos = Arrays.asList(super.getIntBancos());
		List listBancosComponente = Arrays.asList(bancosEspecificos);
		
		ArrayList listBancos =
			new ArrayList(listBancosGenericos.size() + listBancosComponente.size());
		
		listBancos.addAll(listBancosGenericos);
		listBancos.addAll(listBancosComponente);
		
		IntBanco[] retorno = new IntBanco[listBancos.size()];
		// Because the array passed in already has the list's size, toArray fills it and returns
		// it. The cast is needed since the list is raw.
		retorno = (IntBanco[]) listBancos.toArray(retorno);
		
		return retorno;
	}
	
	/**
	 * Fifteen component records, appended after the superclass records in the same way as
	 * getIntBancos.
	 */
	public IntCadastroBackup[] getIntCadastros() throws ExcecaoCADFatal
	{
		IntCadastroBackup[] cadastros =
			{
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
				concentrador.getCadastroProdutoSemDesconto() };
		
		List listArrayGeral = Arrays.asList(super.getIntCadastros());
		List listArrayP2k = Arrays.asList(cadastros);
		
		ArrayList listFinal = new ArrayList(listArrayGeral.size() + listArrayP2k.size());
		
		listFinal.addAll(listArrayGeral);
		listFinal.addAll(listArrayP2k);
		
		IntCadastroBackup[] retorno = new IntCadastroBackup[listFinal.size()];
		
		retorno = (IntCadastroBackup[]) listFinal.toArray(retorno);
		
		return retorno;
	}
	
	public IntCadastroProdutoP2K getCadastroProduto() throws ExcecaoCADFatal
	{
		return concentrador.getCadastroProduto();
	}
	
	/**
	 * Bank codes 116 to 126 map to concentrador getters; for example, 120 gives
	 * getCadastroBancoPromocoes. Any other code goes to the superclass single-argument
	 * getIntBanco.
	 */
	public IntBanco getIntBanco(int banco, IntParametroBancoDados parametroBanco)
		throws ExcecaoCADFatal, ExcecaoBancoInvalido
	{
		IntBanco retorno;
		switch (banco)
		{
		
			case 116 :
				retorno = concentrador.getCadastroBancoProdutoSerialNumber();
				break;
			
			case 117 :
				retorno = concentrador.getCadastroBancoRelacionamentosProduto();
				break;
			
			case 118 :
				retorno = concentrador.getCadastroBancoCampanha();
				break;
			
			case 119 :
				retorno = concentrador.getCadastroBancoEventosRecebimento();
				break;
			
			case 120 :
				retorno = concentrador.getCadastroBancoPromocoes();
				break;
			
			case 121 :
				retorno = concentrador.getCadastroBancoGarantiaComplementar();
				break;
			case 122 :
				retorno = concentrador.getCadastroBancoVigenciaPreco();
				break;
				
			case 123 :
				retorno = concentrador.getCadastroBancoTipoDesconto();
				break;
				
			case 124 :
				retorno = concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();
				break;
				
			case 125 :
				retorno = concentrador.getCadastroBancoProdutoSemDesconto();
				break;
				
			case 126 :
				retorno = concentrador.getCadastroBancoItemKitNCM();
				break;
			
			default :
				retorno = super.getIntBanco(banco);
				break;
		}
		
		return retorno;
	}
	
	/**
	 * Record codes 9, 13, 148 and 150 to 162 map to concentrador records; for example, 157 gives
	 * getCadastroRelPromocaoProduto. Any other code, 149 included, goes to the superclass
	 * getIntCadastro.
	 */
	public IntCadastroBackup getIntCadastro(int cadastro, MapaParametroBanco parametroBanco)
		throws ExcecaoCadastroInvalido, ExcecaoCADFatal
	{
		
		CSIDebug.println("InstanciadorMontasComponente::getIntCadastro(" + cadastro + ")", 2);
		
		IntCadastroBackup retorno;
		switch (cadastro)
		{
			case 13 :
				retorno = concentrador.getCadastroPlanoPagamento();
				break;
			
			case 9 :
				retorno = concentrador.getCadastroProduto();
				break;
			
			case 148 :
				retorno = concentrador.getCadastroProdutoSerialNumber();
				break;
			
			case 150 :
				retorno = concentrador.getCadastroCampanha();
				break;
			
			case 151 :
				retorno = concentrador.getCadastroRelProdutoFornecedor();
				break;
			
			case 152 :
				retorno = concentrador.getCadastroRelProdutoReferencia();
				break;
			
			case 153 :
				retorno = concentrador.getCadastroRelProdutoAgrupamento();
				break;
			
			case 154 :
				retorno = concentrador.getCadastroMultiploEANPorLoja();
				break;
			
			case 155 :
				retorno = concentrador.getCadastroEventosRecebimento();
				break;
			
			case 156 :
				retorno = concentrador.getCadastroPromocoes();
				break;
			
			case 157 :
				retorno = concentrador.getCadastroRelPromocaoProduto();
				break;
				
			case 158 :
				retorno = concentrador.getCadastroGarantiaComplementar();
				break;
			
			case 159 :
				retorno = concentrador.getCadastroVigenciaPreco();
				break;
				
			case 160 :
				retorno = concentrador.getCadastroTipoDesconto();
				break;
				
			case 161 :
				retorno = concentrador.getCadastroTipoDescontoProdutoMercadologico();
				break;
				
			case 162 :
				retorno = concentrador.getCadastroProdutoSemDesconto();
				break;
				
			default :
				retorno = super.getIntCadastro(cadastro);
				break;
		}
		
		return retorno;
	}
	
	public IntManutencaoDados getMonta(int cadastro, MapaParametroBanco mapaParametro)
		throws ExcecaoCadastroInvalido, ExcecaoCADFatal
	{
		
		CSIDebug.println("InstanciadorMontasComponente::getMonta(" + cadastro + ")", 2);
		
		IntManutencaoDados resultado;
		
		// Stays true only for objects built or found by this class; the superclass branch clears
		// it, so those objects never enter montas.
		boolean carrega = true;
		
		// reutiliza a monta ja criada para o cadastro, se houver
		if ( cadastro >= 0 && cadastro < montas.length && montas[cadastro] != null )
		{
			// A cached object is returned as is, and carrega stays true, so the later write only
			// puts the same object back into the slot it came from. The range check before this
			// read keeps codes below 0 or at 200 and above from indexing past the array.
			resultado = montas[cadastro];
		}
		else
		{
			// Reached for a code outside the cache range or with an empty slot. Each case below
			// gathers, from the concentrador, the records its Monta needs.
			switch (cadastro)
			{
                case 148 :
                    resultado = new MontaProdutoSerialNumber(concentrador.getCadastroProdutoSerialNumber(), concentrador.getCadastroProduto());
                    break;
                case 13 :
                    resultado =
                        new MontaPlanoPagamentoComponente(
                            concentrador.getCadastroPlanoPagamento(),
                            concentrador.getCadastroFormasRecebimento(),
                            concentrador.getCadastroLayout(),
                            concentrador.getCadastroMercadologico(),
                            concentrador.getCadastroProduto(),
                            concentrador.getCadastroFuncoes(),
                            concentrador.getCadastroUsuarios(),
                            concentrador.getCadastroEventos(),
                            concentrador.getCadastroLoja());
                    break;
                
                case 9 :
                    // The product Monta receives fourteen records, including the relation records
                    // that codes 151 to 154 also use.
                    resultado =
                        new MontaProduto(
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
                case 150 :
                    resultado = new MontaCampanha(concentrador.getCadastroCampanha());
                    break;
                    
                case 151 :
                    resultado =
                        new MontaRelProdutoFornecedor(
                            concentrador.getCadastroRelProdutoFornecedor(),
                            concentrador.getCadastroProduto());
                    break;
                                
                case 152 :
                    resultado =
                        new MontaRelProdutoReferencia(
                            concentrador.getCadastroRelProdutoReferencia(),
                            concentrador.getCadastroProduto());
                    break;
                    
                case 153 :
                    resultado =
                        new MontaRelProdutoAgrupamento(
                            concentrador.getCadastroRelProdutoAgrupamento(),
                            concentrador.getCadastroProduto());
                    break;
                
                case 154 :
                    resultado =
                        new MontaMultiploEANPorLoja(
                            concentrador.getCadastroMultiploEANPorLoja(),
                            concentrador.getCadastroProduto());
                    break;
                
				// Codes 155 to 162 obtain their object through each Monta class's static
				// getMyInstance rather than a constructor; the result is cached in montas like the
				// others.
				case 155 :
					resultado =
					MontaEventosRecebimento.getMyInstance(concentrador.getCadastroEventosRecebimento());
					break;
					
				case 156 :
					resultado =
					MontaPromocaoFornecedor.getMyInstance(concentrador.getCadastroPromocoes());
					break;
					
				case 157 :
					resultado =
					MontaRelPromocaoFornecedorProduto.getMyInstance(concentrador.getCadastroRelPromocaoProduto());
					break;
				
				case 158 :
					resultado =
					MontaGarantiaComplementar.getMyInstance(concentrador.getCadastroGarantiaComplementar());
					break;
					
				case 159 :
					resultado =
					MontaVigenciaPreco.getMyInstance(concentrador.getCadastroVigenciaPreco());
					break;
					
				case 160 :
					resultado =
					MontaTipoDesconto.getMyInstance(concentrador.getCadastroTipoDesconto());
					break;
					
				case 161 :
					resultado =
					MontaTipoDescontoProdutoMercadologico.getMyInstance(concentrador.getCadastroTipoDescontoProdutoMercadologico());
					break;
					
				case 162 :
					resultado =
					MontaProdutoSemDesconto.getMyInstance(concentrador.getCadastroProdutoSemDesconto());
					break;
					
				default :
					// Superclass objects are not stored here, so every call for such a code goes
					// back to super.getMonta.
					resultado = super.getMonta(cadastro);
					carrega = false;
					break;
			}
		}
		
		// Only reached with carrega true, which means the code was either already in range or one
		// of the switch cases above. The index is therefore always within the array. Example: code
		// 9 is built once and stored in montas[9], and a second call reads it back; code 250 takes
		// the default branch and is never written.
		if ( carrega )
			montas[cadastro] = resultado;
		
		return resultado;
	}
	
}
