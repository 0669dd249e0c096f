/*
 * Maps an integer registry code to a remote access object for the product database and returns the
 * connection string obtained for it. connectRemotoAcesso fetches the stored database access
 * through the inherited getAcesso, keyed by the decimal text of the banco argument's hashCode. It
 * wraps that access in the ODI access class for the chosen registry and hands it, with a registry
 * name, to the inherited getNextConnection. Any failure along the way reaches the caller as
 * ExcecaoCADFatal, while getDescricaoConstante resolves constant descriptions through
 * CADConfigBdProdutos.
 */
package com.fensaro.services.dal.produtos;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.produtos.bancos.AcessoBancosODI;
import com.fensaro.services.dal.produtos.bancos.IntAcessoBancos;
import com.fensaro.services.dal.produtos.currency.AcessoMoedasODI;
import com.fensaro.services.dal.produtos.currency.IntAcessoMoedas;
import com.fensaro.services.dal.produtos.garantia.AcessoGrupoGarantiaODI;
import com.fensaro.services.dal.produtos.garantia.IntAcessoGrupoGarantia;
import com.fensaro.services.dal.produtos.layouts.AcessoLayoutsODI;
import com.fensaro.services.dal.produtos.layouts.IntAcessoLayouts;
import com.fensaro.services.dal.produtos.mercadologico.AcessoMercadologicoODI;
import com.fensaro.services.dal.produtos.mercadologico.AcessoNivelMercadologicoODI;
import com.fensaro.services.dal.produtos.mercadologico.IntAcessoMercadologico;
import com.fensaro.services.dal.produtos.mercadologico.IntAcessoNivelMercadologico;
import com.fensaro.services.dal.produtos.montadoras.AcessoMontadorasODI;
import com.fensaro.services.dal.produtos.montadoras.IntAcessoMontadoras;
import com.fensaro.services.dal.produtos.pagamento.AcessoCategoriaPlanosPagamentosODI;
import com.fensaro.services.dal.produtos.pagamento.AcessoPlanoPagamentoODI;
import com.fensaro.services.dal.produtos.pagamento.IntAcessoCategoriaPlanosPagamentos;
import com.fensaro.services.dal.produtos.pagamento.IntAcessoPlanoPagamento;
import com.fensaro.services.dal.produtos.produto.AcessoAdministracaoPrecosODI;
import com.fensaro.services.dal.produtos.produto.AcessoItemGrupoODI;
import com.fensaro.services.dal.produtos.produto.AcessoTipoPrecoVendaODI;
import com.fensaro.services.dal.produtos.produto.AcessoTipoProdutoODI;
import com.fensaro.services.dal.produtos.produto.IntAcessoAdministracaoPrecos;
import com.fensaro.services.dal.produtos.produto.IntAcessoItemGrupo;
import com.fensaro.services.dal.produtos.produto.IntAcessoTipoPrecoVenda;
import com.fensaro.services.dal.produtos.produto.IntAcessoTipoProduto;
import com.fensaro.services.dal.produtos.recebimento.AcessoFormasRecebimentoODI;
import com.fensaro.services.dal.produtos.recebimento.IntAcessoFormasRecebimento;
import com.fensaro.services.dal.produtos.relProdComposto.AcessoRelProdutoCompostoODI;
import com.fensaro.services.dal.produtos.relProdComposto.IntAcessoRelProdComposto;
import com.fensaro.services.dal.produtos.tributos.AcessoCategoriasFiscaisODI;
import com.fensaro.services.dal.produtos.tributos.AcessoFigurasFiscaisODI;
import com.fensaro.services.dal.produtos.tributos.AcessoLocaisFiscaisODI;
import com.fensaro.services.dal.produtos.tributos.AcessoNaturezasOperacaoODI;
import com.fensaro.services.dal.produtos.tributos.AcessoPercentuaisImpostoComCodigoODI;
import com.fensaro.services.dal.produtos.tributos.IntAcessoCategoriasFiscais;
import com.fensaro.services.dal.produtos.tributos.IntAcessoFigurasFiscais;
import com.fensaro.services.dal.produtos.tributos.IntAcessoLocaisFiscais;
import com.fensaro.services.dal.produtos.tributos.IntAcessoNaturezasOperacao;
import com.fensaro.services.dal.produtos.tributos.IntAcessoPercentuaisImpostoComCodigo;
import com.fensaro.services.dal.produtos.usuarios.AcessoFuncoesODI;
import com.fensaro.services.dal.produtos.usuarios.AcessoUsuariosODI;
import com.fensaro.services.dal.produtos.usuarios.IntAcessoFuncoes;
import com.fensaro.services.dal.produtos.usuarios.IntAcessoUsuarios;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;

/**
 * Registered with the generic connection manager under NOME_BANCO; the integer codes below choose
 * which registry connectRemotoAcesso connects.
 */
public class GerConexoesBdProdutos extends GerConexoesGenerico
{
  /**
   * Name handed to the superclass constructor, identifying the product database to the generic
   * manager.
   */
  public static final String NOME_BANCO = "bancoProdutos";

  /**
   * Codes run from 100 to 130 and are matched as case labels in connectRemotoAcesso; 118 is not
   * assigned, and codes with no case there (CADASTRO_EVENTOS, CADASTRO_TECLAS,
   * CADASTRO_GRUPO_PRODUTO_CAMPANHAS, CADASTRO_ESTADOPDV, CADASTRO_ESTADO_MACRO_OP,
   * CADASTRO_OPCAO_MENU, CADASTRO_CONSTANTES) fall to the default branch.
   */
  public static final int CADASTRO_MERCADOLOGICO = 100;
  public static final int CADASTRO_GRUPOS_GARANTIAS = 101;
  public static final int CADASTRO_NIVEL_MERCADOLOGICO = 102;
  public static final int CADASTRO_PRCL = 103;
  public static final int CADASTRO_AGENDA_PRECOS = 104;
  public static final int CADASTRO_ITEM_GRUPO = 105;
  public static final int CADASTRO_TIPO_PRECO_VENDA = 106;
  public static final int CADASTRO_TIPO_PRODUTO = 107;
  public static final int CADASTRO_CATEGORIAS_FISCAIS = 108;
  public static final int CADASTRO_NATUREZAS_OPERACAO = 109;
  public static final int CADASTRO_PERCENTUAIS_IMPOSTO = 110;
  public static final int CADASTRO_CATEGORIA_PLANO_PAGAMENTO = 111;
  public static final int CADASTRO_PLANO_PAGAMENTO = 112;
  public static final int CADASTRO_USUARIOS = 113;
  public static final int CADASTRO_FUNCOES = 114;
  public static final int CADASTRO_EVENTOS = 115;
  public static final int CADASTRO_TECLAS = 116;
  public static final int CADASTRO_LAYOUTS = 117;
  public static final int CADASTRO_GRUPO_PRODUTO_CAMPANHAS = 119;
  public static final int CADASTRO_LOCAIS_FISCAIS = 120;
  public static final int CADASTRO_FIGURAS_FISCAIS = 121;
  public static final int CADASTRO_ESTADOPDV = 122;
  public static final int CADASTRO_ESTADO_MACRO_OP = 123;
  public static final int CADASTRO_OPCAO_MENU = 124;
  public static final int CADASTRO_FORMAS_RECEBIMENTO = 125;
  public static final int CADASTRO_MOEDAS = 126;
  public static final int CADASTRO_CONSTANTES = 127;
  public static final int CADASTRO_MONTADORAS = 128;  
  public static final int CADASTRO_BANCOS = 129;
  
  private static int TAMANHO_BLOCO = 65536;
  
  /**
   * Declared after TAMANHO_BLOCO but continues the code sequence at 130; it selects the
   * composite-product relation registry.
   */
  public static final int CADASTRO_REL_PROD = 130;
  
  public GerConexoesBdProdutos()
    throws java.rmi.RemoteException, ExcecaoCADFatal
  {
    // Only the database name is passed up; RemoteException and ExcecaoCADFatal raised while
    // constructing reach the caller unchanged.
    super( NOME_BANCO );
  } // Construtor

  /**
   * Faz o connect.
   */

  public String connectRemotoAcesso( int acesso_cadastro, IntAcessoBanco banco )
    throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
  {
    // Stays null when the CADASTRO_PRCL case runs, since that case only breaks, so callers can
    // receive null instead of a connection string.
    String connectString = null;
    
    // The try wraps the whole switch, so a ClassCastException from the IntAcessoBancoODI cast, a
    // NullPointerException from a null banco, a RemoteException or the default branch's
    // ExcecaoCADOpcaoInvalida all end up in the catch below.
    try
    {
      // Each handled case repeats one pattern: fetch the stored access by key, cast it to
      // IntAcessoBancoODI, wrap it in the registry's ODI class, then pass that object and the
      // registry name to getNextConnection.
      switch ( acesso_cadastro )
      {
        case CADASTRO_MERCADOLOGICO:
        {
          // The lookup key is String.valueOf(banco.hashCode()); for example, a banco whose
          // hashCode is 12345 is looked up under "12345", so two banco objects with equal hash
          // codes share a key.
          IntAcessoMercadologico acesso = new AcessoMercadologicoODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          // The second argument is the registry name given to getNextConnection, and its result
          // becomes this method's return value.
          connectString = getNextConnection( acesso, "CADMercadologico" );
          break;
        }

        case CADASTRO_GRUPOS_GARANTIAS:
        {
          IntAcessoGrupoGarantia acesso = new AcessoGrupoGarantiaODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADGrupoGarantia" );
          break;
        }

        case CADASTRO_NIVEL_MERCADOLOGICO:
        {
          IntAcessoNivelMercadologico acesso = new AcessoNivelMercadologicoODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADNivelMercadologico" );
          break;
        }

        // Matched but does nothing: banco is never touched, no access object is built and
        // connectString is returned as null.
        case CADASTRO_PRCL:
          break;

        // The price-schedule code is served by the price-administration access class under the
        // registry name CADAgendaPrecos.
        case CADASTRO_AGENDA_PRECOS:          
        {
          IntAcessoAdministracaoPrecos acesso = new AcessoAdministracaoPrecosODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADAgendaPrecos" );
          break;
        }

        case CADASTRO_ITEM_GRUPO:
        {
          IntAcessoItemGrupo acesso = new AcessoItemGrupoODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADItemGrupo" );
          break;
        }

        case CADASTRO_TIPO_PRECO_VENDA:
        {
          IntAcessoTipoPrecoVenda acesso = new AcessoTipoPrecoVendaODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADTipoPrecoVenda" );
          break;
        }

        case CADASTRO_TIPO_PRODUTO:
        {
          IntAcessoTipoProduto acesso = new AcessoTipoProdutoODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADTipoProduto" );
          break;
        }

        case CADASTRO_CATEGORIAS_FISCAIS:
        {
          IntAcessoCategoriasFiscais acesso = new AcessoCategoriasFiscaisODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADCategoriasFiscais" );
          break;
        }

        case CADASTRO_NATUREZAS_OPERACAO:
        {
          IntAcessoNaturezasOperacao acesso = new AcessoNaturezasOperacaoODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADNaturezasOperacao" );
          break;
        }

        case CADASTRO_PERCENTUAIS_IMPOSTO:
        {
          // This code uses the percentage-tax access variant that carries a code, registered as
          // CADPercentuaisImposto.
          IntAcessoPercentuaisImpostoComCodigo acesso = new AcessoPercentuaisImpostoComCodigoODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADPercentuaisImposto" );
          break;
        }

        case CADASTRO_CATEGORIA_PLANO_PAGAMENTO:
        {
          IntAcessoCategoriaPlanosPagamentos acesso = new AcessoCategoriaPlanosPagamentosODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADCategoriaPlanoPagamento" );
          break;
        }

        case CADASTRO_PLANO_PAGAMENTO:
        {
          IntAcessoPlanoPagamento acesso = new AcessoPlanoPagamentoODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADPlanoPagamento" );
          break;
        }

        case CADASTRO_USUARIOS:
        {
          IntAcessoUsuarios acesso = new AcessoUsuariosODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADUsuarios" );
          break;
        }

        case CADASTRO_FUNCOES:
        {
          IntAcessoFuncoes acesso = new AcessoFuncoesODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADFuncoes" );
          break;
        }

        case CADASTRO_LAYOUTS:
        {
          IntAcessoLayouts acesso = new AcessoLayoutsODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADLayouts" );
          break;
        }

        case CADASTRO_LOCAIS_FISCAIS:
        {
          IntAcessoLocaisFiscais acesso = new AcessoLocaisFiscaisODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADLocaisFiscais" );
          break;
        }

        case CADASTRO_FIGURAS_FISCAIS:
        {
          IntAcessoFigurasFiscais acesso = new AcessoFigurasFiscaisODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADFigurasFiscais" );
          break;
        }

        case CADASTRO_FORMAS_RECEBIMENTO:
        {
          IntAcessoFormasRecebimento acesso = new AcessoFormasRecebimentoODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          connectString = getNextConnection( acesso, "CADFormasRecebimento" );
          break;
        }
        case CADASTRO_MOEDAS:
        {
          // Only this branch logs, writing the access object before getNextConnection and a second
          // line after it; when the call throws, the second line is not written.
          IntAcessoMoedas acesso = new AcessoMoedasODI( (IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
          CSIDebug.println( "GerConexoesBdProdutos -> acesso="+acesso );
          connectString = getNextConnection( acesso, "CADMoedas" );
          CSIDebug.println( "GerConexoesBdProdutos -> connect cad remoto ok" );
          break;
        }
        case CADASTRO_MONTADORAS:
        {
            IntAcessoMontadoras acesso = new AcessoMontadorasODI((IntAcessoBancoODI)getAcesso( String.valueOf( banco.hashCode() ) ) );
            // The registry name passed here is the singular CADMontadora, while the constant name
            // is plural.
            connectString = getNextConnection(acesso, "CADMontadora");
            break;  
        }
        case CADASTRO_BANCOS:
        {
            IntAcessoBancos acesso = new AcessoBancosODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
            connectString = getNextConnection(acesso, "CADBancos");
            break;
        }
        case CADASTRO_REL_PROD:
        {
            // Code 130 maps to AcessoRelProdutoCompostoODI and the registry name
            // CADRelProdComposto.
            IntAcessoRelProdComposto acesso = new AcessoRelProdutoCompostoODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
            connectString = getNextConnection(acesso, "CADRelProdComposto");
            break;
        }
          
        default:
          // Thrown inside the try, so it is caught below and leaves the method as ExcecaoCADFatal
          // rather than as ExcecaoCADOpcaoInvalida; for example, code 115 (CADASTRO_EVENTOS) ends
          // here.
          throw new ExcecaoCADOpcaoInvalida();
      }
      
      // Reached only after a case breaks; it holds whatever getNextConnection returned, or null
      // for CADASTRO_PRCL.
      return connectString;
    }
    catch (Exception e) 
    {
      // Catching Exception means every failure inside the switch leaves as an ExcecaoCADFatal
      // built from the caught exception, whatever its original type.
      throw new ExcecaoCADFatal( e );
    }
  } // connectRemotoAcesso


  /**
   * Método que retorna a constante para acesso ao BD de constantes.
   *
   * @return Descrição da constante
   * @throws ExcecaoObjetoInexistente
   */
  public String getDescricaoConstante( String descricao )
    throws ExcecaoObjetoInexistente
  {
    // Makes the same static CADConfigBdProdutos.getDescricao call as CADBancoProdutos, so both
    // classes resolve a given description the same way; an unknown description surfaces as the
    // ExcecaoObjetoInexistente that lookup declares.
    return CADConfigBdProdutos.getDescricao( descricao );
  }
}
