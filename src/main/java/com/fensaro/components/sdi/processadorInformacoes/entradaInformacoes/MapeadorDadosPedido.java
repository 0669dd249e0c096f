/*
 * Resolves order-related reference data (card administrators, payment forms, functions,
 * currencies, payment plans, users and products) into domain objects through a lazily created
 * ConcentradorCadastrosP2K. Each private lookup helper opens a transaction, runs one search by key
 * and commits. It turns a missing record into ExcecaoDadoInvalido carrying a message key, and any
 * other CAD failure into ExcecaoErroCAD, after a best-effort rollback. All helpers share the
 * single concentrator held in conCadastros, so they run against the same registry objects. The
 * public entry point entrada returns null, and the operation type is only stored and read back
 * through setOperacao and getOperacao.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.TabelaFormasRecebimento;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.ProcessamentoFormasRecebimento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;

/**
 * Holds per-instance state (operation type, record tags, concentrator), so one instance should
 * serve one processing context; helpers must be called on an instance, not statically.
 */
public class MapeadorDadosPedido
{
	//tipos possiveis de operacao
	int tipoOperacao = -1;
	//sequencial utilizado para controlar o item sendo processado
	private int sequencialItem = 1;
	//numero do ultimo pedido
	private long numeroUltimoPedido = -1;
	//processador de formas de recebimento
	private ProcessamentoFormasRecebimento procFormas = null;
	//tags utilizadas para identificacao do tipo de registro
	private String registroCompraDinheiro = null;
	/**
	 * This and the next three tag fields stay null until inicializaCamposTipo fills them from
	 * ConfiguracoesEntradaSDI.
	 */
	private String registroCompraTicket = null;
	private String registroCompraCartao = null;
	private String registroCompraCheque = null;
	private String registroItensCompra = null;
	/**
	 * Becomes true only after all five tag reads in inicializaCamposTipo succeed, so a false value
	 * means some or all tags are still null.
	 */
	private boolean inicializouCamposTipo = false;
	/**
	 * Created on first use by getConCadastros and then reused, so every lookup in this instance
	 * goes through one concentrator.
	 */
	private ConcentradorCadastrosP2K conCadastros;
	//constantes referentes aos campos procurados durante o processamento
	private static final String CPEDIDO_HEADER_DATA_GERACAO = "CPEDIDO_HEADER_DATA_GERACAO";
	private static final String CPEDIDO_HEADER_HORA_GERACAO =	"CPEDIDO_HEADER_HORA_GERACAO";
	private static final String CPEDIDO_HEADER_NUMERO_PEDIDO = "CPEDIDO_HEADER_NUMERO_PEDIDO";
	private static final String CPEDIDO_HEADER_SITUACAO_PEDIDO = "CPEDIDO_HEADER_SITUACAO_PEDIDO";
	private static final String CPEDIDO_HEADER_VALOR_FRETE = "CPEDIDO_HEADER_VALOR_FRETE";
	private static final String CPEDIDO_HEADER_PERCENTUAL_TAXA_SERVICOS = "CPEDIDO_HEADER_PERCENTUAL_TAXA_SERVICOS";
	private static final String CPEDIDO_HEADER_VALOR_MAXIMO_SERVICOS = "CPEDIDO_HEADER_VALOR_MAXIMO_SERVICOS";
	private static final String CPEDIDO_OPERADOR_DELIVERY = "CPEDIDO_OPERADOR_DELIVERY";
	private static final String CPEDIDO_FUNCAO_DELIVERY = "CPEDIDO_FUNCAO_DELIVERY";
	private static final String CPEDIDO_CLIENTE_DELIVERY = "CPEDIDO_CLIENTE_DELIVERY";
	private static final String CPEDIDO_ENTREGA_PARCIAL = "CPEDIDO_ENTREGA_PARCIAL";
	private static final String CPEDIDO_LOJA = "CPEDIDO_LOJA";
	private static final String CPEDIDO_NUMERO_COMPONENTE = "CPEDIDO_NUMERO_COMPONENTE";
	private static final String CPEDIDO_PLANO_DELIVERY = "CPEDIDO_PLANO_DELIVERY";
	private static final String CPEDIDO_MOEDA_PADRAO = "CPEDIDO_MOEDA_PADRAO";
	private static final String CPEDIDO_COMPRA_EM_DINHEIRO_VALOR = "CPEDIDO_COMPRA_EM_DINHEIRO_VALOR";
	private static final String CPEDIDO_COMPRA_EM_TICKET_VALOR = "CPEDIDO_COMPRA_EM_TICKET_VALOR";
	private static final String CPEDIDO_COMPRA_EM_TICKET_CODIGO = "CPEDIDO_COMPRA_EM_TICKET_CODIGO";
	private static final String CPEDIDO_COMPRA_EM_CARTAO_VALOR = "CPEDIDO_COMPRA_EM_CARTAO_VALOR";
	private static final String CPEDIDO_COMPRA_EM_CARTAO_TAMANHO_NUMERO = "CPEDIDO_COMPRA_EM_CARTAO_TAMANHO_NUMERO";
	private static final String CPEDIDO_COMPRA_EM_CARTAO_NUMERO = "CPEDIDO_COMPRA_EM_CARTAO_NUMERO";
	private static final String CPEDIDO_COMPRA_EM_CARTAO_VALIDADE = "CPEDIDO_COMPRA_EM_CARTAO_VALIDADE";
	private static final String CPEDIDO_COMPRA_EM_CARTAO_NUMERO_PARCELAS = "CPEDIDO_COMPRA_EM_CARTAO_NUMERO_PARCELAS";
	private static final String CPEDIDO_COMPRA_EM_CARTAO_CODIGO_CTF = "CPEDIDO_COMPRA_EM_CARTAO_CODIGO_CTF";
	private static final String CPEDIDO_COMPRA_EM_CARTAO_ADMINISTRADORA = "CPEDIDO_COMPRA_EM_CARTAO_ADMINISTRADORA";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_VALOR = "CPEDIDO_COMPRA_EM_CHEQUE_VALOR";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_BANCO = "CPEDIDO_COMPRA_EM_CHEQUE_BANCO";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_AGENCIA = "CPEDIDO_COMPRA_EM_CHEQUE_AGENCIA";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_NUMERO_CONTA = "CPEDIDO_COMPRA_EM_CHEQUE_NUMERO_CONTA";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_NUMERO = "CPEDIDO_COMPRA_EM_CHEQUE_NUMERO";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_DATA = "CPEDIDO_COMPRA_EM_CHEQUE_DATA";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_CPF_OU_CGC = "CPEDIDO_COMPRA_EM_CHEQUE_CPF_OU_CGC";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_FONE_CLIENTE = "CPEDIDO_COMPRA_EM_CHEQUE_FONE_CLIENTE";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_IDENTIDADE_CLIENTE = "CPEDIDO_COMPRA_EM_CHEQUE_IDENTIDADE_CLIENTE";
	private static final String CPEDIDO_COMPRA_EM_CHEQUE_INDICADOR_AUTORIZACAO = "CPEDIDO_COMPRA_EM_CHEQUE_INDICADOR_AUTORIZACAO";
	private static final String CPEDIDO_ITENS_COMPRA_CODIGO_HOST = "CPEDIDO_ITENS_COMPRA_CODIGO_HOST";
	private static final String CPEDIDO_ITENS_COMPRA_DIGITO_HOST = "CPEDIDO_ITENS_COMPRA_DIGITO_HOST";
	private static final String CPEDIDO_ITENS_COMPRA_CODIGO_EMBALAGEM = "CPEDIDO_ITENS_COMPRA_CODIGO_EMBALAGEM";
	private static final String CPEDIDO_ITENS_COMPRA_VALOR_PRODUTO = "CPEDIDO_ITENS_COMPRA_VALOR_PRODUTO";
	private static final String CPEDIDO_ITENS_COMPRA_QUANTIDADE = "CPEDIDO_ITENS_COMPRA_QUANTIDADE";
	private static final String CPEDIDO_TRAILLER_QUANTIDADE_REGISTROS = "CPEDIDO_TRAILLER_QUANTIDADE_REGISTROS";
	/**
	 * Keys passed to ConfiguracoesEntradaSDI.getDescricao by inicializaCamposTipo; the returned
	 * descriptions, not these keys, are what the tag fields hold.
	 */
	private static final String REGISTRO_COMPRA_EM_DINHEIRO = "REGISTRO_COMPRA_EM_DINHEIRO";
	private static final String REGISTRO_COMPRA_EM_TICKET   = "REGISTRO_COMPRA_EM_TICKET";
	private static final String REGISTRO_COMPRA_EM_CARTAO   = "REGISTRO_COMPRA_EM_CARTAO";
	private static final String REGISTRO_COMPRA_EM_CHEQUE   = "REGISTRO_COMPRA_EM_CHEQUE";
	private static final String REGISTRO_ITENS_COMPRA = "REGISTRO_ITENS_COMPRA";
	//constantes do arquivo de mensagens referentes a falhas ocorridas no processamento do pedido
	private static final String MSG_PEDIDO_001 ="MSG_PEDIDO_001";
	private static final String MSG_PEDIDO_002 ="MSG_PEDIDO_002";
	private static final String MSG_PEDIDO_003 ="MSG_PEDIDO_003";
	private static final String MSG_PEDIDO_004 ="MSG_PEDIDO_004";
	private static final String MSG_PEDIDO_005 ="MSG_PEDIDO_005";
	private static final String MSG_PEDIDO_006 ="MSG_PEDIDO_006";
	private static final String MSG_PEDIDO_007 ="MSG_PEDIDO_007";
	private static final String MSG_PEDIDO_008 ="MSG_PEDIDO_008";
	private static final String MSG_PEDIDO_009 ="MSG_PEDIDO_009";
	private static final String MSG_PEDIDO_010 ="MSG_PEDIDO_010";
	private static final String MSG_PEDIDO_011 ="MSG_PEDIDO_011";
	private static final String MSG_PEDIDO_012 ="MSG_PEDIDO_012";
	private static final String MSG_PEDIDO_013 ="MSG_PEDIDO_013";
	private static final String MSG_PEDIDO_014 ="MSG_PEDIDO_014";
	private static final String MSG_PEDIDO_015 ="MSG_PEDIDO_015";
	private static final String MSG_PEDIDO_016 ="MSG_PEDIDO_016";
	private static final String MSG_PEDIDO_017 ="MSG_PEDIDO_017";
	private static final String MSG_PEDIDO_018 ="MSG_PEDIDO_018";
	//descricoes da TabelaGeral de formas de recebimento do P2K
	private static final String FORMA_DINHEIRO = "DINHEIRO";
	private static final String FORMA_CARTAO = "CARTAO_TERCEIROS";
	private static final String FORMA_CHEQUE = "CHEQUE";
	private static final String FORMA_TICKET = "CUPOM_TICKET";
	//descricoes da TabelaGeral referentes ao modulo delivery
	private static final String PLANO_DELIVERY = "PLANO_DELIVERY";
	private static final String MOEDA_PADRAO = "MOEDA_PADRAO";
	private static final String FUNCAO_DELIVERY = "FUNCAO_DELIVERY";
	private static final String CLIENTE_DELIVERY = "CLIENTE_DELIVERY";
	private static final String ADMINISTRADORA = "ADMINISTRADORA";	
	private static final String ENTREGA_PARCIAL = "ENTREGA_PARCIAL";	
	private static final String OPERADOR_DELIVERY = "OPERADOR_DELIVERY";	
	private static final String CODIGO_LOJA = "CODIGO_LOJA";	
	private static final String NUMERO_COMPONENTE = "NUMERO_COMPONENTE";	

		
	/**
	 * Returns only the name of the administrator found under the string key, not the
	 * AdministradoraCartoes object; a missing key becomes ExcecaoDadoInvalido(MSG_PEDIDO_015) and
	 * every other CAD failure becomes ExcecaoErroCAD.
	 */
	private String buscaAdministradora(String codAdministradora) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		CSIDebug.println("##### MapeadorTransacaoVenda.buscaAdministradora(String idAministradora) -> INICIO #####");
		
		String nomeAdministradora = null;
		AdministradoraCartoes adm = null;
	  
		CSIDebug.println("\t\t====> busca a administradora no banco de dados...");

		try
		{
			// The transaction is opened on the administrators bank, so the commit and every
			// rollback below must target that same bank object.
			this.getConCadastros().getCadastroBancoAdministradoras().beginTransaction(6);
			adm = this.getConCadastros().getCadastroAdministradora().busca(new ChaveString(codAdministradora));
			// The name is read before the commit, so if commitTransaction throws, the value is
			// discarded and the matching catch below rolls back and rethrows instead of returning
			// it.
			nomeAdministradora = adm.getNome();
			this.getConCadastros().getCadastroBancoAdministradoras().commitTransaction();
		}
		catch(ExcecaoObjetoInexistente e1)
		{
			try
			{
				// Rollback errors are swallowed so that the exception thrown next, describing the
				// original failure, is the one the caller receives; a rollback with no open
				// transaction is ignored the same way.
				this.getConCadastros().getCadastroBancoAdministradoras().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_015);
		}
		catch(ExcecaoCADTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoAdministradoras().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADOpcaoInvalida e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoAdministradoras().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADFatal e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoAdministradoras().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoAdministradoras().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}

		CSIDebug.println(new StringBuffer().append("##### MapeadorTransacaoVenda.buscaAdministradora(String idAdministradora) -> FIM #####").toString());
		
		return nomeAdministradora;
	}

	/**
	 * Works in two stages: it maps the form identifier to a numeric code through
	 * TabelaFormasRecebimento, then loads the FormasRecebimento registered under that code. Both a
	 * missing table entry and a missing record raise MSG_PEDIDO_010.
	 */
	private FormasRecebimento buscaForma(String idForma) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		CSIDebug.println("##### MapeadorTransacaoVenda.buscaForma(String idForma) -> INICIO #####");
		
		FormasRecebimento forma = null;
	  
		CSIDebug.println("\t\t====> busca o codigo da forma...");

		// -1 is only a placeholder; it is always overwritten or the method throws before it is
		// used.
		int codigoForma = -1;
		
		try
		{
			// The table description must be a decimal integer; for example a description of "3"
			// yields code 3 and the key ChaveInteira(3). A non-numeric description makes
			// Integer.parseInt throw NumberFormatException, which is not caught here.
			codigoForma = Integer.parseInt(TabelaFormasRecebimento.getDescricao(idForma));
		}
		catch(ExcecaoObjetoInexistente e1)
		{
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_010);
		}

		CSIDebug.println(new StringBuffer().append("\t\t====> o codigo da forma eh: ").append(codigoForma).toString());
		CSIDebug.println("\t\t====> busca a forma no banco de dados...");

		try
		{
			// Payment forms are read inside a transaction on the products bank, the same bank used
			// by the function, currency, plan, user and product lookups.
			this.getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
			forma = this.getConCadastros().getCadastroFormasRecebimento().busca(new ChaveInteira(codigoForma));
			this.getConCadastros().getCadastroBancoProdutos().commitTransaction();
		}
		catch(ExcecaoObjetoInexistente e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_010);
		}
		catch(ExcecaoCADTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADOpcaoInvalida e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADFatal e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}

		// Logs the concrete runtime class of the loaded form, which indicates which payment-form
		// subtype the registry returned.
		CSIDebug.println(new StringBuffer().append("\t\t====> o tipo da forma eh: ").append(forma.getClass().toString()).toString());
		CSIDebug.println("##### MapeadorTransacaoVenda.buscaForma(String idForma) -> FIM #####");
		
		return forma;
	}

	/**
	 * Looks up a Funcao by string code inside a products-bank transaction; not-found maps to
	 * MSG_PEDIDO_013 and other CAD errors are wrapped in ExcecaoErroCAD after rollback.
	 */
	private Funcao buscaFuncao( String codFuncao ) throws ExcecaoDadoInvalido, ExcecaoErroCAD
    {
		Funcao funcao = null;
		
	  	try
		{
			this.getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
			
			funcao = this.getConCadastros().getCadastroFuncoes().busca( new ChaveString( codFuncao ) );
		
			CSIDebug.println("\t\tMapeadorDadosPedido.Entrada()  ------> Retorno Ok utilizando Codigo Funcao---");
			
			this.getConCadastros().getCadastroBancoProdutos().commitTransaction(5);
			
		}
		catch(ExcecaoObjetoInexistente e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			// Thrown only after the rollback attempt, whatever that attempt's outcome, so the
			// transaction is released before the data error propagates.
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_013);
		}
		catch(ExcecaoCADTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADOpcaoInvalida e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADFatal e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		
		return funcao;
	
    }

	/**
	 * Same pattern as buscaFuncao for currencies: a string key, a products-bank transaction,
	 * MSG_PEDIDO_011 when the currency is absent, and ExcecaoErroCAD for other CAD failures.
	 */
	private Moeda buscaMoeda( String codMoeda ) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		Moeda moeda = null;
		
	  	try
		{
			this.getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
			
			moeda = this.getConCadastros().getCadastroMoeda().busca( new ChaveString( codMoeda ) );
		
			CSIDebug.println("\t\tMapeadorDadosPedido.Entrada()  ------> Retorno Ok utilizando Codigo Moeda---");
			
			this.getConCadastros().getCadastroBancoProdutos().commitTransaction(5);
			
		}
		catch(ExcecaoObjetoInexistente e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			// A missing currency is reported as invalid data, not as a registry fault.
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_011);
		}
		catch(ExcecaoCADTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADOpcaoInvalida e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADFatal e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		
		return moeda;
	
	}

	/**
	 * Loads a payment plan by integer code; the catch order differs from the other helpers but
	 * every branch still rolls back, and only not-found (MSG_PEDIDO_006) is reported as bad data.
	 */
	private PlanoPagamento buscaPlano(int codigoPlano) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		CSIDebug.println("\t\tEntrei na buscaPlano(int)");
		PlanoPagamento plano = null;
		
	  	try
		{
			this.getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
			
			// The int code is wrapped in ChaveInteira because plans are keyed by integers, while
			// functions, currencies and users use ChaveString.
			plano = this.getConCadastros().getCadastroPlanoPagamento().busca( new ChaveInteira( codigoPlano ) );
		
			this.getConCadastros().getCadastroBancoProdutos().commitTransaction();
			
		}
		catch(ExcecaoObjetoInexistente e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			// Any other CAD exception caught below is wrapped unchanged in ExcecaoErroCAD, keeping
			// the original as its cause.
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_006);
		}
		catch(ExcecaoCADFatal e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADOpcaoInvalida e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();	
			}
			catch(ExcecaoCADFatal e2Fatal){}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao){}
			
			throw new ExcecaoErroCAD(e1);
		}
		
		return plano;
	
	}

	/**
	 * Loads a Usuario by string code inside a products-bank transaction; an unknown user raises
	 * ExcecaoDadoInvalido with MSG_PEDIDO_010 and other CAD failures raise ExcecaoErroCAD.
	 */
	private Usuario buscaUsuario(String codUsuario) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		CSIDebug.println("##### MapeadorTransacaoVenda.buscaUsuario(String codUsuario) -> INICIO #####");
		
		Usuario usuario = null;

		CSIDebug.println("\t\t====> busca o usuario no banco de dados...");

		try
		{
			this.getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
			// The user lookup goes through getCadastroUsuarios while the transaction belongs to
			// getCadastroBancoProdutos, so both must come from the same concentrator returned by
			// getConCadastros.
			usuario = this.getConCadastros().getCadastroUsuarios().busca(new ChaveString(codUsuario));
			this.getConCadastros().getCadastroBancoProdutos().commitTransaction();
		}
		catch(ExcecaoObjetoInexistente e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			// The key is the same one buscaForma uses, so callers matching on message keys see no
			// difference between these two failures.
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_010);
		}
		catch(ExcecaoCADTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADOpcaoInvalida e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADFatal e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}

		CSIDebug.println(new StringBuffer().append("##### MapeadorTransacaoVenda.buscaUsuario(String codUsuario) -> FIM #####").toString());
		
		return usuario;
	}

    /**
     * O objetivo do metodo Entrada eh transformar um Array de CampoArquivo em um DadosGerais e deve ser
     * sobreescrito por quem quiser adaptar uma entrada de SDI ao sistema.
     *
     * @param campos campos lidos do arquivo
     * @param oper tipo de processo a ser executado (INCLUSAO, ATUALIZACAO, ETC...)
     *
     * @return sempre null nesta implementacao
     *
     * @exception ExcecaoDadoInvalido se o dado nao for valido para o cadastro em questao.
     */
    public DadosGerais entrada( CampoArquivo[] campos, OperacaoCadastroSDI oper, ArrayList camposProcCabecalho ) throws ExcecaoDadoInvalido, ExcecaoErroCAD
    {
		// Every call returns null regardless of input; campos, oper and camposProcCabecalho are
		// not read, and none of the lookup helpers are invoked from here.
		return null;
	}
	/**
	 * Lazy initialisation: the first call builds the concentrator and later calls return the same
	 * object, so transactions opened in one helper call and committed in the next statement act on
	 * the same registry objects.
	 */
	private ConcentradorCadastrosP2K getConCadastros()
	{
		if( conCadastros == null )
		{
			conCadastros = new ConcentradorCadastrosP2K();
		}
			
		return conCadastros;
	}
	//getter para o tipo de operacao
	public int getOperacao(){
		// Returns -1 if setOperacao has never been called on this instance.
		return this.tipoOperacao;
	}
	//inicializa os campos referentes a tags utilizadas na identificacao dos registros
	private void inicializaCamposTipo() throws ExcecaoObjetoInexistente{
		this.registroCompraDinheiro = ConfiguracoesEntradaSDI.getDescricao( MapeadorDadosPedido.REGISTRO_COMPRA_EM_DINHEIRO );
		this.registroCompraTicket = ConfiguracoesEntradaSDI.getDescricao( MapeadorDadosPedido.REGISTRO_COMPRA_EM_TICKET );
		this.registroCompraCartao = ConfiguracoesEntradaSDI.getDescricao( MapeadorDadosPedido.REGISTRO_COMPRA_EM_CARTAO );
		this.registroCompraCheque = ConfiguracoesEntradaSDI.getDescricao( MapeadorDadosPedido.REGISTRO_COMPRA_EM_CHEQUE );
		this.registroItensCompra = ConfiguracoesEntradaSDI.getDescricao( MapeadorDadosPedido.REGISTRO_ITENS_COMPRA );
		// Set last on purpose, so the flag is true only when every tag read above returned without
		// throwing.
		this.inicializouCamposTipo = true;
	}
	//setter para o tipo de operacao
	public void setOperacao(int newOperacao){
		// Any int is accepted as stored; no range check is applied.
		this.tipoOperacao = newOperacao;
	}

	/**
	 * Resolves a product by its host code string through CodGeral. Format problems are split from
	 * absence: an invalid code and a missing product both map to MSG_PEDIDO_002, while a wrong
	 * check digit maps to MSG_PEDIDO_001.
	 */
	private ProdutoEP buscaProduto( String codigoProduto ) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
        ProdutoEP produto = null;

		try
		{
			this.getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
			// The CodGeral key is built inside the try, so a code or digit error raised here is
			// caught below after the transaction has already begun, and the handlers roll it back.
			produto = this.getConCadastros().getCadastroProduto().busca(new CodGeral(codigoProduto));
			CSIDebug.println("\t\tMapeadorDadosPedido.Entrada()  ------> Retorno Ok utilizando Codigo Host---");
			this.getConCadastros().getCadastroBancoProdutos().commitTransaction(5);
		}
		catch(ExcecaoObjetoInexistente e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_002);
		}
		catch(ExcecaoCodigoInvalido e1Cod)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_002);
		}
		catch(ExcecaoDigitoInvalido e1Dig)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoDadoInvalido(MapeadorDadosPedido.MSG_PEDIDO_001);
		}
		catch(ExcecaoCADTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADOpcaoInvalida e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADFatal e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try
			{
				this.getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch(ExcecaoCADFatal e2Fatal)
			{
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e2NaoTransacao)
			{
			}
			throw new ExcecaoErroCAD(e1);
		}

		// Reached only when the search and the commit both succeeded; every failure path above
		// throws instead.
		return produto;
	}    
}
