/*
 * Maps numeric codes for record stores (cadastros) and databases (bancos) to the objects that
 * serve them, drawing every store and database from the ConcentradorCadastrosGeral passed to the
 * constructor. getMonta turns a cadastro code into an IntManutencaoDados builder (a Monta), wiring
 * it to the main store plus the related stores it reads. It then caches the builder per code in
 * the montas array, so later calls reuse it. getIntCadastro and getIntBanco resolve single codes,
 * the plural getters return fixed arrays, and getBanco maps either a cadastro code or a physical
 * file name to a database number. Subclasses must supply the product store through
 * getCadastroProduto, which several builders need.
 */
package com.fensaro.services.manutencaoDados.geral;

import com.fensaro.components.interfaceDalGeral.ConcentradorCadastrosGeral;
import com.fensaro.info.administradoras.MontaAdministradoraCartoes;
import com.fensaro.info.bancos.MontaBanco;
import com.fensaro.info.campanhas.MontaCampanha;
import com.fensaro.info.constantesBD.MontaConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.MontaConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.estruturaEmpresa.MontaLoja;
import com.fensaro.info.informacoesCredito.MontaHistoricoCheques;
import com.fensaro.info.informacoesCredito.MontaHistoricoGenerico;
import com.fensaro.info.informacoesCredito.MontaRestricoesCheques;
import com.fensaro.info.informacoesCredito.MontaRestricoesGenerico;
import com.fensaro.info.mercadologicos.MontaMercadologico;
import com.fensaro.info.mercadologicos.MontaNivelMercadologico;
import com.fensaro.info.moeda.MontaMoeda;
import com.fensaro.info.montadoras.MontaMontadora;
import com.fensaro.info.opcoesMenu.MontaOpcaoMenu;
import com.fensaro.info.parametrizacoes.MontaConfComponente;
import com.fensaro.info.parametrizacoes.MontaGrupoComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MontaEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MontaEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MontaTecla;
import com.fensaro.info.pedido.motivoCancelamento.MontaMotivoCancelamento;
import com.fensaro.info.planosPagamentos.MontaEventosRecebimento;
import com.fensaro.info.produtos.MontaRelProdutoComposto;
import com.fensaro.info.produtos.MontaTipoProduto;
import com.fensaro.info.produtos.desconto.MontaProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.MontaTipoDesconto;
import com.fensaro.info.produtos.desconto.MontaTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.garantiaComplementar.MontaGarantiaComplementar;
import com.fensaro.info.produtos.vigenciaPreco.MontaVigenciaPreco;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.recebimentos.MontaFormasRecebimento;
import com.fensaro.info.telaspdv.MontaTelaPDV;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.MontaEstadoPDV;
import com.fensaro.info.tributos.MontaCategoriaFiscal;
import com.fensaro.info.tributos.MontaFigurasFiscais;
import com.fensaro.info.tributos.MontaLocalFiscal;
import com.fensaro.info.tributos.MontaNaturezaOperacao;
import com.fensaro.info.tributos.MontaPercentualImpostoComCodigo;
import com.fensaro.info.usuarios.MontaFuncao;
import com.fensaro.info.usuarios.MontaUsuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.dal.tipos.IntCadastroBackup;
import com.fensaro.services.manutencaoDados.IntInstanciadorMontas;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

/**
 * Holds no shared static state except the file-name table; the builder cache and the concentrador
 * belong to each instance, so two instances build and cache their builders separately.
 */
public abstract class InstanciadorMontasGeral implements IntInstanciadorMontas{
    
    /**
     * Builder cache indexed directly by cadastro code. Its 200 slots cover every code getMonta can
     * build, the highest being 162. A slot stays null until the first successful getMonta for that
     * code, and no shown code clears it.
     */
    protected IntManutencaoDados[] montas = new IntManutencaoDados[200];
	/**
	 * Source of every store and database object handed out here; set once by the constructor and
	 * only read afterwards.
	 */
	private ConcentradorCadastrosGeral concentrador;

    /**
     * Delegates the code-to-database lookup to IntConstantesLote and turns its -1 "not found"
     * answer into an ExcecaoCadastroInvalido, so callers get a valid database number or an
     * exception, never -1.
     */
    public int getBanco(int cadastro)throws ExcecaoCadastroInvalido{
    	
    	// IntConstantesLote holds the cadastro-to-banco table, so this method adds only the error
    	// check.
    	int banco = IntConstantesLote.getBanco(cadastro); 
    	
    	if(banco == -1)
    		throw new ExcecaoCadastroInvalido();
    	
        return banco;
    }

    /**
     * Resolves a database number to its IntBanco by calling the matching concentrador getter on
     * every request, with no caching here. A number obtained from getBanco(String) can still land
     * in the default branch: for example "layoutSDIBd" maps to 111, which has no case below and so
     * raises ExcecaoBancoInvalido.
     */
    public IntBanco getIntBanco(int banco)throws ExcecaoCADFatal, ExcecaoBancoInvalido{
        IntBanco retorno;
        
        // Numbers 103, 105, 111, 115, 116, 117 and 120 appear in the file-name table but have no
        // case here.
        switch(banco){
            case 110:
                retorno = concentrador.getCadastroBancoAdministradoras();
                break;
            case 101:
                retorno = concentrador.getCadastroBancoConfComponente();
                break;
            case 113:
                retorno = concentrador.getCadastroBancoEstoque();
                break;
            case 112:
                retorno = concentrador.getCadastroBancoInfoLote();
                break;
            case 102:
                retorno = concentrador.getCadastroBancoInformacoesCredito();
                break;
            case 106:
                retorno = concentrador.getCadastroBancoLojas();
                break;
            case 107:
                retorno = concentrador.getCadastroBancoOperacoes();
                break;
            case 114:
                retorno = concentrador.getCadastroBancoPedidos();
                break;
            case 100:
                retorno = concentrador.getCadastroBancoProdutos();
                break;
            case 109:
                retorno = concentrador.getCadastroBancoCliente();
                break;
            case 119:
                retorno = concentrador.getCadastroBancoEventosRecebimento();
                break;    
            case 118:
            	retorno = concentrador.getCadastroBancoCampanha();
            	break;    
            case 121:
            	retorno = concentrador.getCadastroBancoGarantias();
            	break;   
            case 122:
            	retorno = concentrador.getCadastroBancoVigencia();
            	break;    
  	        case 123:
  	        	retorno = concentrador.getCadastroBancoTipoDesconto();
  	        	break;
  	        case 124:
  	        	retorno = concentrador.getCadastroBancoTipoDescontoProdMerc();
  	        	break;
  	        case 125:
  	        	retorno = concentrador.getCadastroBancoProdutoSemDesconto();
  	        	break;	
  	        case 126:
  	        	retorno = concentrador.getCadastroBancoItemKit();
  	        	break;	
            // Unknown numbers, including negative ones, end here instead of returning null, so
            // callers never have to test the result for null.
            default:
                throw new ExcecaoBancoInvalido();
        }
        return retorno;
    }

    /**
     * Builds a fresh array on each call by invoking sixteen concentrador getters in the listed
     * order. If any getter throws ExcecaoCADFatal, the whole call fails and no partial array is
     * returned.
     */
    public IntBanco[] getIntBancos()throws ExcecaoCADFatal{
        IntBanco[] retorno;
        // The order of the elements is fixed by this initializer, so code that walks the array by
        // position depends on it.
        retorno = new IntBanco[] {  concentrador.getCadastroBancoAdministradoras(),
                                    concentrador.getCadastroBancoConfComponente(),
                                    concentrador.getCadastroBancoEstoque(),
                                    concentrador.getCadastroBancoInfoLote(),
                                    concentrador.getCadastroBancoInformacoesCredito(),
                                    concentrador.getCadastroBancoLojas(),
                                    concentrador.getCadastroBancoOperacoes(),
                                    concentrador.getCadastroBancoPedidos(),
                                    concentrador.getCadastroBancoProdutos(),
                                    concentrador.getCadastroBancoEventosRecebimento(),
                                    concentrador.getCadastroBancoGarantias(),
                                    concentrador.getCadastroBancoVigencia(),
                                    concentrador.getCadastroBancoTipoDesconto(),
                                    concentrador.getCadastroBancoTipoDescontoProdMerc(),
                                    concentrador.getCadastroBancoProdutoSemDesconto(),
                                    concentrador.getCadastroBancoItemKit()
                                };
		return retorno;
    }

    /**
     * Resolves a cadastro code to its backing store through the concentrador, with no caching.
     * Unlike getMonta it returns the raw store and not a builder, and the set of codes differs:
     * 30, 31, 68 and 150 are accepted by getMonta but fall to the default here, while 11, 19, 52,
     * 66, 76 and 163 are accepted here but not by getMonta.
     */
    public IntCadastroBackup getIntCadastro(int cadastro)throws ExcecaoCadastroInvalido, ExcecaoCADFatal{
        IntCadastroBackup retorno;

        // Codes are cadastro numbers of the same kind that getBanco(int) maps to databases; the
        // case order has no effect on the result.
        switch(cadastro){
            case 67:
                retorno = concentrador.getCadastroAdministradora();
                break;
            case 55:
                retorno = concentrador.getCadastroBanco();
                break;
            case 12:
                retorno = concentrador.getCadastroCategoriasFiscais();
                break;
            case 34:
                retorno = concentrador.getCadastroComponentes();
                break;
            case 23:
                retorno = concentrador.getCadastroConstanteBDUnidadeEmbalagem();
                break;
            case 22:
                retorno = concentrador.getCadastroConstanteBDUnidadeQuantidadeProduto();
                break;
            case 57:
                retorno = concentrador.getCadastroEstadosMacroOperacoes();
                break;
            case 63:
                retorno = concentrador.getCadastroEstadosPDV();
                break;
            case 66:
                retorno = concentrador.getCadastroEstoque();
                break;
            case 15:
                retorno = concentrador.getCadastroEventos();
                break;
            case 41:
                retorno = concentrador.getCadastroFigurasFiscais();
                break;
            case 18:
                retorno = concentrador.getCadastroFormasRecebimento();
                break;
            case 6:
                retorno = concentrador.getCadastroFuncoes();
                break;
            case 33:
                retorno = concentrador.getCadastroGrupoComponentes();
                break;
            case 16:
                retorno = concentrador.getCadastroHistoricosCliente();
                break;
            case 56:
                retorno = concentrador.getCadastroHistoricosGenericos();
                break;
            case 11:
                retorno = concentrador.getCadastroItemGrupo();
                break;
            case 19:
                retorno = concentrador.getCadastroLayout();
                break;
            case 40:
                retorno = concentrador.getCadastroLocaisFiscais();
                break;
            case 53:
                retorno = concentrador.getCadastroLoja();
                break;
            case 7:
                retorno = concentrador.getCadastroMercadologico();
                break;
            case 21:
                retorno = concentrador.getCadastroMoeda();
                break;
            case 32:
                retorno = concentrador.getCadastroMontadoras();
                break;
            case 69:
                retorno = concentrador.getCadastroMotivo();
                break;
            case 39:
                retorno = concentrador.getCadastroNaturezasOperacao();
                break;
            case 8:
                retorno = concentrador.getCadastroNivelMercadologico();
                break;
            case 54:
                retorno = concentrador.getCadastroOpcaoMenu();
                break;
            case 52:
                retorno = concentrador.getCadastroPedidos();
                break;
            case 35:
                retorno = concentrador.getCadastroPercentuais();
                break;
            case 20:
                retorno = concentrador.getCadastroRestricoesCheque();
                break;
            case 59:
                retorno = concentrador.getCadastroRestricoesGenericos();
                break;
            case 60:
                retorno = concentrador.getCadastroTecla();
                break;
            case 25:
                retorno = concentrador.getCadastroTelas();
                break;
            // Code 76 calls the same getCadastroPedidos getter as code 52, so both codes resolve
            // to the same store.
            case 76:
                retorno = concentrador.getCadastroPedidos();
                break;
            case 10:
                retorno = concentrador.getCadastroTipoProduto();
                break;
            case 5:
                retorno = concentrador.getCadastroUsuarios();
                break;
            case 149:
                retorno = concentrador.getCadastroRelProdutoComposto();
                break;    
             case 155:
                retorno = concentrador.getCadastroEventosRecebimento();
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
             	retorno = concentrador.getCadastroTipoDescontoProdMerc();
             	break; 	
             case 162:
              	retorno = concentrador.getCadastroProdutoSemDesconto();
              	break;
             case 163:
              	retorno = concentrador.getCadastroItemKitNCM();
              	break;              	
            // Any code without a case, including negative ones, is rejected with
            // ExcecaoCadastroInvalido and never yields null.
            default:
                throw new ExcecaoCadastroInvalido();
        }
        return retorno;
    }

    /**
     * Returns every backing store in one new array, fetched in the listed order. The array
     * includes getCadastroTipoPrecoVenda, which getIntCadastro has no code for, so within this
     * class that store can only be reached through this array.
     */
    public IntCadastroBackup[] getIntCadastros()throws ExcecaoCADFatal{
        IntCadastroBackup[] retorno;
        // A failing getter propagates ExcecaoCADFatal and discards the array under construction.
        retorno = new IntCadastroBackup[] { 
                                            concentrador.getCadastroAdministradora(),
                                            concentrador.getCadastroBanco(),
                                            concentrador.getCadastroCategoriasFiscais(),
                                            concentrador.getCadastroComponentes(),
                                            concentrador.getCadastroConstanteBDUnidadeEmbalagem(),
                                            concentrador.getCadastroConstanteBDUnidadeQuantidadeProduto(),
                                            concentrador.getCadastroEstadosMacroOperacoes(),
                                            concentrador.getCadastroEstadosPDV(),
                                            concentrador.getCadastroEstoque(),
                                            concentrador.getCadastroEventos(),
                                            concentrador.getCadastroFigurasFiscais(),
                                            concentrador.getCadastroFormasRecebimento(),
                                            concentrador.getCadastroFuncoes(),
                                            concentrador.getCadastroGrupoComponentes(),
                                            concentrador.getCadastroHistoricosCliente(),
                                            concentrador.getCadastroHistoricosGenericos(),
                                            concentrador.getCadastroItemGrupo(),
                                            concentrador.getCadastroLayout(),
                                            concentrador.getCadastroLocaisFiscais(),
                                            concentrador.getCadastroLoja(),
                                            concentrador.getCadastroMercadologico(),
                                            concentrador.getCadastroMoeda(),
                                            concentrador.getCadastroMontadoras(),
                                            concentrador.getCadastroMotivo(),
                                            concentrador.getCadastroNaturezasOperacao(),
                                            concentrador.getCadastroNivelMercadologico(),
                                            concentrador.getCadastroOpcaoMenu(),
                                            concentrador.getCadastroPedidos(),
                                            concentrador.getCadastroPercentuais(),
                                            concentrador.getCadastroRestricoesCheque(),
                                            concentrador.getCadastroRestricoesGenericos(),
                                            concentrador.getCadastroTecla(),
                                            concentrador.getCadastroTelas(),
                                            concentrador.getCadastroTipoPrecoVenda(),
                                            concentrador.getCadastroTipoProduto(),
                                            concentrador.getCadastroUsuarios(),
                                            concentrador.getCadastroRelProdutoComposto(),
                                            concentrador.getCadastroEventosRecebimento(),
                                            concentrador.getCadastroGarantiaComplementar(),
                                            concentrador.getCadastroVigenciaPreco(),
                                            concentrador.getCadastroTipoDesconto(),
                                            concentrador.getCadastroTipoDescontoProdMerc(),
                                            concentrador.getCadastroTipoDescontoProdMerc(),
                                            concentrador.getCadastroProdutoSemDesconto(),
                                            concentrador.getCadastroItemKitNCM()
                                        };
        return retorno;
    }

    /**
     * Returns the builder for a cadastro code, building it on first use from the main store and
     * the related stores it reads, then caching it. For example, the first getMonta(55) creates a
     * MontaBanco over the bank and layout stores and stores it in montas[55]. A second
     * getMonta(55) returns that same object without calling the concentrador again.
     */
    public IntManutencaoDados getMonta(int cadastro) throws ExcecaoCadastroInvalido, ExcecaoCADFatal{
    	
        IntManutencaoDados resultado;
    	//controle para otimizar a criação de VO's
    	//caso um VO já exista, o mesmo será utilizado em deter do reprocessamento
    	CSIDebug.println("#### numero do cadastro = " + cadastro,2);
    	// The range check keeps the array read safe: a negative code or one of 200 or more skips
    	// the cache, and the switch then rejects it with ExcecaoCadastroInvalido.
    	if (cadastro >= 0 && cadastro < montas.length && montas[cadastro]!=  null){
    		resultado =  montas[cadastro];
    	} else {

            // Each case passes its main store first, followed by the related stores in the order
            // the builder's constructor expects. Several cases call getCadastroProduto from the
            // subclass instead of the concentrador, so a subclass that cannot supply the product
            // store makes those codes fail with ExcecaoCADFatal.
            switch(cadastro){
                case 67:
                    resultado = new MontaAdministradoraCartoes(concentrador.getCadastroAdministradora());
                    break;
                case 55:
                    resultado = new MontaBanco(concentrador.getCadastroBanco(),concentrador.getCadastroLayout());
                    break;
                case 12:
                    resultado = new MontaCategoriaFiscal(   concentrador.getCadastroCategoriasFiscais(),
                                                            concentrador.getCadastroFigurasFiscais(),
                                                            concentrador.getCadastroPercentuais(),
                                                            getCadastroProduto());
                    break;
                case 34:
                    resultado = new MontaConfComponente(concentrador.getCadastroComponentes(),
                                                        concentrador.getCadastroMoeda(),
                                                        concentrador.getCadastroGrupoComponentes(),
                                                        concentrador.getCadastroLoja());
                    break;
                case 23:
                    resultado = new MontaConstanteBDUnidadeEmbalagem(   concentrador.getCadastroConstanteBDUnidadeEmbalagem(),
                                                                        getCadastroProduto());
                    break;
                case 22:
                    resultado = new MontaConstanteBDUnidadeQuantidadeProduto(   concentrador.getCadastroConstanteBDUnidadeQuantidadeProduto(),
                                                                                getCadastroProduto());
                    break;
                case 57:
                    resultado = new MontaEstadoMacroOperacao(   concentrador.getCadastroEstadosMacroOperacoes(), 
                                                                concentrador.getCadastroEventos(),
                                                                concentrador.getCadastroEstadosPDV());
                    break;
                case 63:
                    resultado = new MontaEstadoPDV( concentrador.getCadastroEstadosPDV(),
                                                    concentrador.getCadastroEstadosMacroOperacoes());
                    break;
                case 15:
                    resultado = new MontaEventos(   concentrador.getCadastroEventos(),
                                                    concentrador.getCadastroPlanoPagamento(),
                                                    concentrador.getCadastroMoeda(),
                                                    concentrador.getCadastroFormasRecebimento());
                    break;
                case 41:
                    resultado = new MontaFigurasFiscais(concentrador.getCadastroFigurasFiscais(),
                                                        concentrador.getCadastroNaturezasOperacao(),
                                                        concentrador.getCadastroLocaisFiscais(),
                                                        concentrador.getCadastroPercentuais());
                    break;
                // Codes 18, 30 and 31 build identical MontaFormasRecebimento objects, but each
                // code caches its own instance in its own slot, so getMonta(30) does not reuse the
                // object built for 18.
                case 18:
                case 30:
                case 31:
                    resultado = new MontaFormasRecebimento( concentrador.getCadastroFormasRecebimento(),
                                                            concentrador.getCadastroPlanoPagamento(),
                                                            concentrador.getCadastroMoeda());
                    break;
                case 6:
                    resultado = new MontaFuncao(    concentrador.getCadastroFuncoes(),
                                                    concentrador.getCadastroMercadologico(),
                                                    concentrador.getCadastroOpcaoMenu(),
                                                    concentrador.getCadastroEventos(),
                                                    concentrador.getCadastroPlanoPagamento(),
                                                    concentrador.getCadastroTipoPrecoVenda(),
                                                    concentrador.getCadastroUsuarios(),
                                                    concentrador.getCadastroEstadosMacroOperacoes());
                    break;
                case 33:
                    resultado = new MontaGrupoComponente(   concentrador.getCadastroGrupoComponentes(),
                                                            concentrador.getCadastroComponentes(),
                                                            concentrador.getCadastroLoja());
                    break;
                case 16:
                    resultado = new MontaHistoricoCheques(concentrador.getCadastroHistoricosCliente());
                    break;
                case 56:
                    resultado = new MontaHistoricoGenerico( concentrador.getCadastroHistoricosGenericos(),
                                                            concentrador.getCadastroFormasRecebimento());
                    break;
                case 40:
                    resultado = new MontaLocalFiscal(   concentrador.getCadastroLocaisFiscais(),
                                                        concentrador.getCadastroFigurasFiscais());
                    break;
                case 53:
                    resultado = new MontaLoja(  concentrador.getCadastroLoja(),
                                                concentrador.getCadastroTransacoes(),
                                                concentrador.getCadastroUsuarios());
                    break;
                case 7:
                    resultado = new MontaMercadologico( concentrador.getCadastroMercadologico(),
                                                        concentrador.getCadastroNivelMercadologico(),
                                                        concentrador.getCadastroUsuarios(),
                                                        concentrador.getCadastroFuncoes(),
                                                        concentrador.getCadastroPlanoPagamento(),
                                                        concentrador.getCadastroCategoriasFiscais());
                    break;
                case 32:
                    resultado = new MontaMontadora( concentrador.getCadastroMontadoras(),
                                                    getCadastroProduto());
                    break;
                case 69:
                    resultado = new MontaMotivoCancelamento (   concentrador.getCadastroMotivo());
                    break;
                case 39:
                    resultado = new MontaNaturezaOperacao(  concentrador.getCadastroNaturezasOperacao());
                    break;
                case 8:
                    resultado = new MontaNivelMercadologico(concentrador.getCadastroNivelMercadologico(),
                                                            getCadastroProduto());
                    break;
                case 54:
                    resultado = new MontaOpcaoMenu( concentrador.getCadastroOpcaoMenu(),
                                                    concentrador.getCadastroFuncoes(),
                                                    concentrador.getCadastroEventos());
                    break;
                case 35:
                    resultado = new MontaPercentualImpostoComCodigo(concentrador.getCadastroPercentuais());
                    break;
                case 20:
                    resultado = new MontaRestricoesCheques( concentrador.getCadastroRestricoesCheque(),
                                                            concentrador.getCadastroEventos());
                    break;
                case 59:
                    resultado = new MontaRestricoesGenerico(    concentrador.getCadastroRestricoesGenericos(),
                                                                concentrador.getCadastroFormasRecebimento(),
                                                                concentrador.getCadastroEventos());
                    break;
                case 60:
                    resultado = new MontaTecla( concentrador.getCadastroTecla(),
                                                concentrador.getCadastroEstadosPDV(),
                                                concentrador.getCadastroEstadosMacroOperacoes());
                    break;
                // As with the payment-form codes, 25 and 68 share a constructor call but get
                // separate cached instances.
                case 25:
                case 68:
                    resultado = new MontaTelaPDV(   concentrador.getCadastroTelas(),
                                                    concentrador.getCadastroComponentes(),
                                                    concentrador.getCadastroGrupoComponentes());
                    break;
                case 10:
                    resultado = new MontaTipoProduto(concentrador.getCadastroTipoProduto(), getCadastroProduto());
                    break;
                case 5:
                    resultado = new MontaUsuario(   concentrador.getCadastroUsuarios(),
                                                    concentrador.getCadastroFuncoes(),
                                                    concentrador.getCadastroMercadologico(),
                                                    concentrador.getCadastroPlanoPagamento(),
                                                    concentrador.getCadastroLoja());
                    break;
                case 21:
                    resultado = new MontaMoeda( concentrador.getCadastroMoeda(),
                                                concentrador.getCadastroFormasRecebimento());
                    break;
                case 149:
                    resultado = new MontaRelProdutoComposto(    concentrador.getCadastroRelProdutoComposto(),
                                                                getCadastroProduto(), concentrador.getCadastroLoja());
                    break;
                case 150:
                    resultado = new MontaCampanha(    concentrador.getCadastroCampanha());
					break;
	             case 155:
	                resultado = new MontaEventosRecebimento(    concentrador.getCadastroEventosRecebimento());
	             	break;
	             case 158:
	                resultado = new MontaGarantiaComplementar(    concentrador.getCadastroGarantiaComplementar());
	             	break;
	             case 159:
	                resultado = new MontaVigenciaPreco(    concentrador.getCadastroVigenciaPreco());
	             	break;
	             case 160:
	                resultado = new MontaTipoDesconto(    concentrador.getCadastroTipoDesconto());
	             	break;  
	             case 161:
	                resultado = new MontaTipoDescontoProdutoMercadologico(    concentrador.getCadastroTipoDescontoProdMerc());
	             	break;                    
	             case 162:
	                resultado = new MontaProdutoSemDesconto(    concentrador.getCadastroProdutoSemDesconto());
	             	break;                 	
                // Codes accepted by getIntCadastro but absent here, such as 11 or 52, are rejected
                // with ExcecaoCadastroInvalido.
                default:
                    throw new ExcecaoCadastroInvalido();
            }
    	}
        // This line is reached only after a cache hit or a successful construction. Every
        // constructing case uses a code from 5 to 162, so the index is always inside the 200-slot
        // array. If a constructor or getter throws, nothing is stored, and the next call tries
        // again. On a cache hit the same object is written back unchanged.
        montas[cadastro] = resultado;
		return resultado;
    }

    /**
     * Stores the concentrador that every lookup uses. The builder cache starts empty, so the first
     * getMonta for each code pays the construction cost.
     */
    public InstanciadorMontasGeral(ConcentradorCadastrosGeral concentrador) {
		super();
		this.concentrador = concentrador;
	}
	
    /**
     * Supplied by each subclass. It is called every time getMonta builds a builder for codes 8,
     * 10, 12, 22, 23, 32 and 149, and not on cache hits.
     */
    public abstract IntCadastroProdutoP2K getCadastroProduto() throws ExcecaoCADFatal;
    
    //relaciona o nome do arquivo físico de cada banco ao seu número
    private static final Hashtable relBancoNomeArqFisico = new Hashtable();
    
    static{
        // Keys are stored in upper case so that getBanco(String) can compare names without regard
        // to case. For example "produtosbd", "PRODUTOSBD" and "produtosBd" all find 100.
        relBancoNomeArqFisico.put("administradorasBd".toUpperCase(), new Integer(110));
        relBancoNomeArqFisico.put("clientesBd".toUpperCase(), new Integer(109));
        relBancoNomeArqFisico.put("confComponenteBd".toUpperCase(), new Integer(101));
        relBancoNomeArqFisico.put("estoqueBd".toUpperCase(), new Integer(113));
        relBancoNomeArqFisico.put("infcredBd".toUpperCase(), new Integer(102));
        relBancoNomeArqFisico.put("layoutSDIBd".toUpperCase(), new Integer(111));
        relBancoNomeArqFisico.put("lojasBd".toUpperCase(), new Integer(106));
        relBancoNomeArqFisico.put("numeracaoLoteBd".toUpperCase(), new Integer(115));
        relBancoNomeArqFisico.put("operacoesBd".toUpperCase(), new Integer(107));
        relBancoNomeArqFisico.put("pedidosBd".toUpperCase(), new Integer(114));
        relBancoNomeArqFisico.put("produtosBd".toUpperCase(), new Integer(100));
        relBancoNomeArqFisico.put("produtosSerialNumberBd".toUpperCase(), new Integer(116));
        relBancoNomeArqFisico.put("relprodutosBd".toUpperCase(), new Integer(117));
        relBancoNomeArqFisico.put("resumoBd".toUpperCase(), new Integer(105));
        relBancoNomeArqFisico.put("transacoesBd".toUpperCase(), new Integer(103));
        relBancoNomeArqFisico.put("eventosBd".toUpperCase(), new Integer(119));
        relBancoNomeArqFisico.put("campanhasBd".toUpperCase(), new Integer(118));
        relBancoNomeArqFisico.put("promocoesBd".toUpperCase(), new Integer(120));
        relBancoNomeArqFisico.put("eventosBd".toUpperCase(), new Integer(119));
        relBancoNomeArqFisico.put("garantiaComplementarBd".toUpperCase(), new Integer(121));
        relBancoNomeArqFisico.put("vigenciaPrecoBd".toUpperCase(), new Integer(122));
        relBancoNomeArqFisico.put("tipoDescontoBd".toUpperCase(), new Integer(123));
        relBancoNomeArqFisico.put("tipoDescontoProdutoMercadologicoBd".toUpperCase(), new Integer(124));
        relBancoNomeArqFisico.put("produtoSemDescontoBd".toUpperCase(), new Integer(125));
        relBancoNomeArqFisico.put("itemKitNCMBd".toUpperCase(), new Integer(126));
    }

    /**
     * Maps a physical database file name to its database number, returning -1 when the name is not
     * in the table instead of throwing, unlike getBanco(int). A null argument fails with a
     * NullPointerException from toUpperCase before the table is consulted.
     */
    public int getBanco(String nomeArquivoBanco) {
        // The Hashtable is raw-typed, so the lookup result needs this cast; every value put in the
        // static block is an Integer, so the cast cannot fail for any stored entry.
        Integer numBanco = (Integer)relBancoNomeArqFisico.get(nomeArquivoBanco.toUpperCase());
        
        // A missing key gives null from Hashtable.get, which is turned into -1. For example
        // "vendasBd" gives -1, while "tipoDescontoBd" gives 123, which getIntBanco then accepts.
        if (numBanco == null)
            return -1;
        else
            return numBanco.intValue();
    }
}
