/*
 * Loads the operation base into the registries reached through getConcentrador(). It stores nine
 * status events, the PDV states, the macro operations coded "120" to "177" with their graphs of
 * micro-operation nodes, 132 transitions that tie a macro operation to a current and a next state,
 * and 26 keys each bound to a set of those transitions. instalarBase runs the steps in dependency
 * order, because transitions look up macro operations and states by key, and keys look up
 * transitions. Each step opens its own transaction, tries atualiza and falls back to inclui on
 * ExcecaoObjetoInexistente, then commits.
 */
package com.fensaro.services.installComponent;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConstantesMicroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Each public or protected method fills one registry. getConcentrador, instalarMoedas,
 * criaFluxoProcLoteSemDisplay and criaFluxoCargaBaseSemDisplay are not declared here and are
 * called unqualified, so they come from InstaladorBaseOperacoesComponente.
 */
public class InstaladorBaseOperacoesAV extends InstaladorBaseOperacoesComponente {
	
	ConcentradorCadastrosComponente concentradorCadastros = null;
	
	/**
	 * The six calls form a dependency chain and must keep this order. Each step commits its own
	 * transaction before the next begins, so if a later step throws, the earlier steps stay
	 * stored. Because each step updates existing records instead of inserting blindly, running
	 * instalarBase again refreshes those records rather than failing on them.
	 */
	public void instalarBase() throws ExcecaoErroCAD{
		CSIDebug.println("#### InstaladorBaseOperacoesAV.instalarBase() ## INICIO ##");
		
		CSIDebug.println("\tVou instalar eventos de status...");
		// Status events are stored first, in their own transaction. A failure here stops
		// instalarBase before any state, macro operation, transition or key is touched.
		instalarEventosStatus();
		
		CSIDebug.println("\tInstalando Estados");
		// States must exist before instalarEstadoMacroOperacoes runs, because that step fetches
		// twelve of them by name through CadastroEstadosPDV.busca. A name that cannot be found
		// there ends that step in its generic ExcecaoErroCAD.
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();
		
		CSIDebug.println("\tinstalando macro operacoes");
		// Macro operations must be stored before the transitions. Every transition is built from
		// cadastroEventos.busca of a macro code, cast to MacroOperacao, and an absent code fails
		// that step.
		instalarMacroOperacoes();
		
		CSIDebug.println("\tinstalando estado macro operacoes");
		// Transitions go after both states and macro operations and before the keys.
		// instalarTeclas fetches every transition by state and macro code and stops at the first
		// one it cannot find.
		instalarEstadoMacroOperacoes();

		CSIDebug.println("\tVou instalar teclas ");
		// Keys are installed last. Unlike the other steps, failures here surface as
		// java.lang.Error rather than ExcecaoErroCAD.
		instalarTeclas();

		CSIDebug.println("#### InstaladorBaseOperacoesAV.instalarBase() ## FIM ##");
	}

	//	Instala os estados macro operacoes
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD{
		CSIDebug.println("#### InstaladorBaseOperacoesAV.instalarEstadoMacroOperacoesTiraTeima() ##INICIO##");					

		// This outer try only converts ExcecaoCADFatal raised by the two registry getters just
		// below, which run before the inner try. Anything thrown later is taken by the inner
		// catch-all instead.
		try{
		CadastroEstadosMacroOperacoes cadastroEstadosMacroOperacoes = null;			
		cadastroEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
		
		CadastroEventos cadastroEventos = null;
		cadastroEventos = getConcentrador().getCadastroEventos();
					
		// Holds the 132 desired transitions, and slots 0 to 131 are each filled below. The
		// persistence loop walks estMacro.length, so enlarging the array without filling the new
		// slot makes the loop dereference null. The catch-all then turns that into the generic
		// ExcecaoErroCAD.
		EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[132];
		
		// Iniciando a transacao do banco
		try{
			// The cast reaches beginTransaction and commitTransaction. Every lookup, update and
			// include below runs inside this one transaction, and commitTransaction is reached
			// only after all 132 entries have been stored.
			CADBancoOperacoes bd = (CADBancoOperacoes)(getConcentrador().getCadastroBancoOperacoes());
			bd.beginTransaction(7);

			// Each busca below resolves a state from its name string. An unknown name throws, the
			// catch-all reports it as an invalid construction, and commitTransaction is never
			// reached.
			CadastroEstadosPDV cadastroEstadosPDV = getConcentrador().getCadastroEstadosPDV();

			// instalarTeclas builds its EstadoPDV keys from these same twelve name strings.
			// Renaming a state here needs the same change there, or the key installation will not
			// find the transition.
			EstadoPDV estadoSolicitacaoVendedor = cadastroEstadosPDV.busca(new ChaveString("ESTADO_SOLICITACAO_VENDEDOR")); 
			EstadoPDV estadoSolicitacaoPedido = cadastroEstadosPDV.busca( new ChaveString("ESTADO_SOLICITACAO_PEDIDO")); 
			EstadoPDV estadoSolicitacaoCliente = cadastroEstadosPDV.busca( new ChaveString("ESTADO_SOLICITACAO_CLIENTE")); 
			EstadoPDV estadoSolicitacaoProduto = cadastroEstadosPDV.busca( new ChaveString("ESTADO_SOLICITACAO_PRODUTO")); 
			EstadoPDV estadoSolicitacaoLoja = cadastroEstadosPDV.busca( new ChaveString("ESTADO_SOLICITACAO_LOJA")); 
			EstadoPDV estadoSolicitacaoQuantidade = cadastroEstadosPDV.busca( new ChaveString("ESTADO_SOLICITACAO_QUANTIDADE")); 
			EstadoPDV estadoSolicitacaoDesconto = cadastroEstadosPDV.busca( new ChaveString("ESTADO_SOLICITACAO_DESCONTO")); 
			EstadoPDV estadoSolicitacaoForma = cadastroEstadosPDV.busca( new ChaveString("ESTADO_SOLICITACAO_FORMA_PGTO")); 
			EstadoPDV estadoSolicitacaoPlano = cadastroEstadosPDV.busca( new ChaveString("ESTADO_SOLICITACAO_PLANO_PGTO")); 
			EstadoPDV estadoSolicitacaoValorPlanoForma = cadastroEstadosPDV.busca( new ChaveString("ESTADO_SOLICITACAO_VALOR_PLANO_FORMA")); 
			EstadoPDV estadoTotalizacaoPedido = cadastroEstadosPDV.busca( new ChaveString("ESTADO_TOTALIZACAO_PEDIDO")); 
			EstadoPDV estadoFechadoAV = cadastroEstadosPDV.busca( new ChaveString("FECHADO_AV")); 

			// One limit object, built from "20000" with a scale argument of 2, is shared by all
			// three accessibility entries below.
			CSIBigDecimal limite = new CSIBigDecimal("20000",2); 			

			// The codes "2", "12" and "8" each become an AcessibilidadeComLimite carrying the
			// shared limit. The same three instances are added to almost every transition, so
			// these are shared objects, not per-transition copies. Changing one in memory would
			// show through every transition that holds it.
			AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite( "2", limite );
			AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite( "12", limite );
			AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite( "8", limite );

			// -- IDLE
			
			estMacro[0] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca(new ChaveString("120")));
			// Macro "120" moves ESTADO_SOLICITACAO_VENDEDOR to ESTADO_SOLICITACAO_PEDIDO, and
			// instalarTeclas binds it to the ENTRA key. Like most entries it gets the three shared
			// accessibility entries and setPrecisaAutorizar(true). The persistence loop uses that
			// flag to decide whether to copy this accessibility onto a record that is already
			// stored.
			estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[0].setPrecisaAutorizar(true);

			// -- SOLICITACAO_PEDIDO
			
			estMacro[1] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca(new ChaveString("121")));
			// Macro "121" moves PEDIDO to CLIENTE on ENTRA. Together with entries 0 to 6, ENTRA
			// walks VENDEDOR, PEDIDO, CLIENTE, PRODUTO, LOJA, QUANTIDADE and then DESCONTO, where
			// macro "126" keeps the flow.
			estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[1].setPrecisaAutorizar(true);

			// Macro "122" moves CLIENTE to PRODUTO on ENTRA. Entries 12, 20, 21 and 102 make the
			// same move under macros "132", "138", "139" and "170". Those macros are bound to
			// other keys, or to none.
			estMacro[2] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca(new ChaveString("122")));
			estMacro[2].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[2].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[2].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[2].setPrecisaAutorizar(true);

			// -- SOLICITACAO_PRODUTO
			
			estMacro[3] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca(new ChaveString("123")));
			// Macro "123" moves PRODUTO to LOJA on ENTRA. Entry 35 makes the same move under macro
			// "150" on TAB. The same pair of states can therefore be reached through different
			// keys and different macro operations.
			estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[3].setPrecisaAutorizar(true);


			// Estado SOLICITACAO_QUANTIDADE
			
			estMacro[4] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("124") ) );
			// Macro "124" moves LOJA to QUANTIDADE on ENTRA. Entry 11 covers the same pair with
			// macro "131", which instalarTeclas binds to TAB.
			estMacro[4].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[4].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[4].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[4].setPrecisaAutorizar(true);

			// Macro "125" moves QUANTIDADE to DESCONTO. instalarTeclas attaches the QUANTIDADE
			// plus "125" record to both ENTRA and TAB, so either key selects this transition.
			estMacro[5] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("125") ) );
			estMacro[5].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[5].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[5].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[5].setPrecisaAutorizar(true);

			// Macro "126" starts and ends at DESCONTO, so the state does not change once the macro
			// operation is done. Most entries from 13 onward use this same-state pattern.
			estMacro[6] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("126") ) );
			estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[6].setPrecisaAutorizar(true);

			// Macro "127" takes DESCONTO back to PRODUTO on TAB. Its graph is the one described as
			// including the item in the order, so after it the flow is back at product entry.
			estMacro[7] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("127") ) );
			estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[7].setPrecisaAutorizar(true);

			// Macro "128" returns PEDIDO to VENDEDOR on the VOLTA key. The other VOLTA bindings
			// are entries 23 to 27, 63, 64 and 66, and each moves one state back along the forward
			// path.
			estMacro[8] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("128") ) );
			estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[8].setPrecisaAutorizar(true);


			// Estado SOLICITACAO_FORMA_PGTO
			
			estMacro[9] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("129") ) );
			// Macro "129" is bound to the TOTAL key and moves PRODUTO to FORMA_PGTO, leaving item
			// entry for payment.
			estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[9].setPrecisaAutorizar(true);

			// Macro "130" is the second TOTAL binding, and it sends FORMA_PGTO back to VENDEDOR.
			// The same key therefore means different macro operations depending on whether it is
			// pressed in PRODUTO or in FORMA_PGTO.
			estMacro[10] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("130") ) );
			estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[10].setPrecisaAutorizar(true);

			// This is the same LOJA to QUANTIDADE move as entry 4, but through macro "131",
			// selected by TAB. That macro's graph enters the store-search node of macro "124"
			// directly.
			estMacro[11] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("131") ) );
			estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[11].setPrecisaAutorizar(true);

			// Macro "132" moves CLIENTE to PRODUTO. instalarTeclas fetches this record but
			// attaches it to no key.
			estMacro[12] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("132") ) );
			estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[12].setPrecisaAutorizar(true);

			// Macro "133" stays at PRODUTO and is bound to CANCELA_QUALQUER_ITEM, so an item can
			// only be removed while the flow is in product entry.
			estMacro[13] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("133") ) );
			estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[13].setPrecisaAutorizar(true);

			// Macro "134" at PRODUTO is the first of eleven same-state entries for that code: 14,
			// 32 to 34 and 78 to 84. Together they make the ESTOQUE key usable in every state
			// except FECHADO_AV.
			estMacro[14] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[14].setPrecisaAutorizar(true);

			// Macro "135" stays at DESCONTO under DESCONTO_VENDA. That key is also bound to macro
			// "146" (TOTALIZACAO to FORMA_PGTO), macro "162" (FORMA_PGTO to TOTALIZACAO) and six
			// macro "163" entries, so the state in which it is pressed selects the macro.
			estMacro[15] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("135") ) );
			estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[15].setPrecisaAutorizar(true);

			// Estado RELAUNCH_ULTIMA
			
			estMacro[16] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("136") ) );
			// Entries 16 to 18 bind macro "136" to EXIBE_PRODUTO in LOJA, QUANTIDADE and DESCONTO.
			// The same macro code appears in three records because the lookup key used by
			// instalarTeclas also carries the state.
			estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[16].setPrecisaAutorizar(true);

			// This is the QUANTIDADE member of the macro "136" trio, and it keeps the state
			// unchanged.
			estMacro[17] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("136") ) );
			estMacro[17].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[17].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[17].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[17].setPrecisaAutorizar(true);

			estMacro[18] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("136") ) );
			estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[18].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[18].setPrecisaAutorizar(true);
			// Estado Limpando_Pedido

			estMacro[19] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("137") ) );
			// Macro "137" moves PEDIDO to CLIENTE on TAB. Entries 1, 96 and 101 make the same move
			// with macros "121", "166" and "169" on ENTRA, TECLA_RDM and COTACAO.
			estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[19].setPrecisaAutorizar(true);

			// Estado Limpando_Cliente
			
			estMacro[20] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("138") ) );
			// Macro "138" moves CLIENTE to PRODUTO on TAB. Its graph is a single node.
			estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[20].setPrecisaAutorizar(true);

			// Macro "139" moves CLIENTE to PRODUTO on the CAD_CLIENTE key. Its graph can branch
			// into the same node object that forms macro "132".
			estMacro[21] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("139") ) );
			estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[21].setPrecisaAutorizar(true);
			// Estado RELAUNCH_ULTIMA
						
			estMacro[22] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("140") ) );
			// Macro "140" steps back from CLIENTE to PEDIDO. Its graph is a MicDefault node
			// followed by the shared elExcluiParAut node.
			estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[22].setPrecisaAutorizar(true);

			// Macro "141" is the VOLTA step from PRODUTO to CLIENTE. Its head is a MicDefault node
			// that continues to the shared elExcluiParAut node.
			estMacro[23] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("141") ) );
			estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[23].setPrecisaAutorizar(true);

			// Macro "142" is the VOLTA step from LOJA to PRODUTO, built the same way as "141".
			estMacro[24] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("142") ) );
			estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[24].setPrecisaAutorizar(true);

			// Macro "143" is the VOLTA step from QUANTIDADE to LOJA.
			estMacro[25] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("143") ) );
			estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[25].setPrecisaAutorizar(true);

			// Macro "144" is the VOLTA step from DESCONTO to QUANTIDADE.
			estMacro[26] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("144") ) );
			estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[26].setPrecisaAutorizar(true);

			// Macro "145" is bound to VOLTA and moves TOTALIZACAO to FORMA_PGTO. Its head node
			// object is also the head of macro "158".
			estMacro[27] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("145") ) );
			estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[27].setPrecisaAutorizar(true);

			// Macro "146" also moves TOTALIZACAO to FORMA_PGTO, but under DESCONTO_VENDA. This
			// gives the TOTALIZACAO state three ways out to FORMA_PGTO: this entry, entry 27 and
			// entry 31.
			estMacro[28] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("146") ) );
			estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[28].setPrecisaAutorizar(true);

			// Macro "147" stays at CLIENTE under CONSULTA_LIMITE_CREDITO. Entry 71 binds the same
			// macro at PRODUTO.
			estMacro[29] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("147") ) );
			estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[29].setPrecisaAutorizar(true);

			// Macro "148" moves VENDEDOR to PEDIDO on TAB. It covers the same state pair as entry
			// 0, which ENTRA uses with macro "120".
			estMacro[30] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("148") ) );
			estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[30].setPrecisaAutorizar(true);

			// Macro "149" moves TOTALIZACAO to FORMA_PGTO on ENTRA.
			estMacro[31] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("149") ) );
			estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[31].setPrecisaAutorizar(true);

			// These are the LOJA, QUANTIDADE and DESCONTO members of the macro "134" same-state
			// family bound to ESTOQUE.
			estMacro[32] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[32].setPrecisaAutorizar(true);

			estMacro[33] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[33].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[33].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[33].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[33].setPrecisaAutorizar(true);

			estMacro[34] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[34].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[34].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[34].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[34].setPrecisaAutorizar(true);

			// Estado CANCELA_PRODUTO
						
			estMacro[35] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("150") ) );
			// Macro "150" moves PRODUTO to LOJA on TAB, in parallel with entry 3's ENTRA binding.
			estMacro[35].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[35].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[35].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[35].setPrecisaAutorizar(true);

			// -- Estado CANCELA_PEDIDO
						
			estMacro[36] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			// Entries 36 to 43 and 68 to 70 bind macro "151" to TECLA_CANCELA_PEDIDO in eleven
			// states. Every one ends at VENDEDOR, and from VENDEDOR itself the state stays put.
			estMacro[36].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[36].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[36].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[36].setPrecisaAutorizar(true);

			// This is the PEDIDO member of the cancel family, returning to VENDEDOR.
			estMacro[37] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[37].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[37].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[37].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[37].setPrecisaAutorizar(true);

			estMacro[38] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[38].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[38].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[38].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[38].setPrecisaAutorizar(true);

			estMacro[39] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[39].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[39].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[39].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[39].setPrecisaAutorizar(true);

			estMacro[40] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[40].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[40].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[40].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[40].setPrecisaAutorizar(true);

			estMacro[41] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[41].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[41].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[41].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[41].setPrecisaAutorizar(true);

			estMacro[42] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[42].setPrecisaAutorizar(true);

			// This is the TOTALIZACAO member of the cancel family. The FORMA_PGTO, PLANO_PGTO and
			// VALOR_PLANO_FORMA members are defined further down as entries 68 to 70.
			estMacro[43] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[43].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[43].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[43].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[43].setPrecisaAutorizar(true);

			// -- Estado CANCELA_VENDEDOR
						
			estMacro[44] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("152") ) );
			// Macro "152" stays at VENDEDOR under TECLA_EXIT. Entry 100 binds the same macro at
			// FECHADO_AV.
			estMacro[44].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[44].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[44].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[44].setPrecisaAutorizar(true);

			// -- Estado CANCELA_VENDEDOR
						
			estMacro[45] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
			// Entries 45 to 52 bind macro "153" to PROCESSA_LOTE as same-state transitions in
			// eight states. FORMA_PGTO, PLANO_PGTO, VALOR_PLANO_FORMA and FECHADO_AV are not
			// covered.
			estMacro[45].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[45].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[45].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[45].setPrecisaAutorizar(true);

			estMacro[46] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
			estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[46].setPrecisaAutorizar(true);

			estMacro[47] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
			estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[47].setPrecisaAutorizar(true);

			estMacro[48] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
			estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[48].setPrecisaAutorizar(true);

			estMacro[49] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
			estMacro[49].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[49].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[49].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[49].setPrecisaAutorizar(true);

			estMacro[50] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
			estMacro[50].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[50].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[50].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[50].setPrecisaAutorizar(true);

			estMacro[51] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
			estMacro[51].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[51].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[51].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[51].setPrecisaAutorizar(true);

			// This is the TOTALIZACAO member of the macro "153" family.
			estMacro[52] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoTotalizacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
			estMacro[52].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[52].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[52].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[52].setPrecisaAutorizar(true);

			// -- Estado CANCELA_FECHAMENTO
						
			estMacro[53] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("154") ) );
			// Entries 53 to 60 bind macro "154" to CARREGA_BASE_AUTO in the same eight states as
			// the "153" family, each leaving the state unchanged.
			estMacro[53].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[53].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[53].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[53].setPrecisaAutorizar(true);

			estMacro[54] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("154") ) );
			estMacro[54].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[54].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[54].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[54].setPrecisaAutorizar(true);

			estMacro[55] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("154") ) );
			estMacro[55].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[55].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[55].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[55].setPrecisaAutorizar(true);

			estMacro[56] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("154") ) );
			estMacro[56].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[56].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[56].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[56].setPrecisaAutorizar(true);

			estMacro[57] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("154") ) );
			estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[57].setPrecisaAutorizar(true);

			estMacro[58] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("154") ) );
			estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[58].setPrecisaAutorizar(true);

			estMacro[59] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("154") ) );
			estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[59].setPrecisaAutorizar(true);

			estMacro[60] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoTotalizacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("154") ) );
			estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[60].setPrecisaAutorizar(true);

			// -- Estado TOTALIZACAO_PEDIDO
						
			estMacro[61] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoPlano,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("156") ) );
			// Macro "156" moves FORMA_PGTO to PLANO_PGTO on ENTRA. With entry 62 (PLANO_PGTO to
			// VALOR_PLANO_FORMA) and entry 65 (VALOR_PLANO_FORMA back to FORMA_PGTO), ENTRA cycles
			// through the three payment states.
			estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[61].setPrecisaAutorizar(true);

			// Macro "157" moves PLANO_PGTO to VALOR_PLANO_FORMA on ENTRA.
			estMacro[62] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoValorPlanoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("157") ) );
			estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[62].setPrecisaAutorizar(true);

			// Macro "158" is the VOLTA step from PLANO_PGTO to FORMA_PGTO.
			estMacro[63] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("158") ) );
			estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[63].setPrecisaAutorizar(true);

			// Macro "159" is the VOLTA step from FORMA_PGTO to PRODUTO. Its graph starts with
			// MicLimpaPagamentoPedido before the shared elExcluiParAut node.
			estMacro[64] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("159") ) );
			estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[64].setPrecisaAutorizar(true);

			// Macro "160" closes the ENTRA payment cycle, returning VALOR_PLANO_FORMA to
			// FORMA_PGTO.
			estMacro[65] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("160") ) );
			estMacro[65].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[65].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[65].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[65].setPrecisaAutorizar(true);

			// Macro "161" is the VOLTA step from VALOR_PLANO_FORMA to PLANO_PGTO.
			estMacro[66] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoPlano,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("161") ) );
			estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[66].setPrecisaAutorizar(true);

			// Macro "162" moves FORMA_PGTO to TOTALIZACAO under DESCONTO_VENDA. It is the only
			// transition shown that enters TOTALIZACAO from another state.
			estMacro[67] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoTotalizacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("162") ) );
			estMacro[67].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[67].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[67].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[67].setPrecisaAutorizar(true);

			// -- Estado CANCELA_FORMA_PGTO
						
			estMacro[68] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			// These are the FORMA_PGTO, PLANO_PGTO and VALOR_PLANO_FORMA members of the macro
			// "151" cancel family, completing its eleven states.
			estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[68].setPrecisaAutorizar(true);

			estMacro[69] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[69].setPrecisaAutorizar(true);

			estMacro[70] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[70].setPrecisaAutorizar(true);
			// -- Estado CANCELA_CLIENTE
						
			estMacro[71] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("147") ) );
			// Macro "147" at PRODUTO, the second CONSULTA_LIMITE_CREDITO binding.
			estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[71].setPrecisaAutorizar(true);

			// -- Estado SOLICITA_OPERACAO_VENDEDOR
			estMacro[72] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("163") ) );
			// Entries 72 to 77 bind macro "163" to DESCONTO_VENDA in six states, each leaving the
			// state unchanged. instalarTeclas attaches them in a separate group of calls placed
			// after the tecla[13] group.
			estMacro[72].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[72].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[72].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[72].setPrecisaAutorizar(true);

			estMacro[73] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("163") ) );
			estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[73].setPrecisaAutorizar(true);

			estMacro[74] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("163") ) );
			estMacro[74].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[74].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[74].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[74].setPrecisaAutorizar(true);

			estMacro[75] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("163") ) );
			estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[75].setPrecisaAutorizar(true);

			estMacro[76] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("163") ) );
			estMacro[76].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[76].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[76].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[76].setPrecisaAutorizar(true);

			estMacro[77] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("163") ) );
			estMacro[77].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[77].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[77].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[77].setPrecisaAutorizar(true);
			// Estado LIMPA_LADO

			estMacro[78] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			// These are the VENDEDOR through TOTALIZACAO members of the macro "134" family bound
			// to ESTOQUE.
			estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[78].setPrecisaAutorizar(true);

			estMacro[79] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[79].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[79].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[79].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[79].setPrecisaAutorizar(true);
			// Estado Limpando_Cliente

			estMacro[80] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[80].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[80].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[80].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[80].setPrecisaAutorizar(true);
		
			estMacro[81] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[81].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[81].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[81].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[81].setPrecisaAutorizar(true);

			estMacro[82] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoPlano,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[82].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[82].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[82].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[82].setPrecisaAutorizar(true);
			// Estado Limpando_ForPlaFor		

			estMacro[83] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoValorPlanoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[83].setPrecisaAutorizar(true);
			// Estado Limpando_Totalizacao
		
			estMacro[84] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoTotalizacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			// This is the TOTALIZACAO member and the last of the eleven macro "134" entries.
			estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[84].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_VENDEDOR

			estMacro[85] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			// Entries 85 to 95 bind CONSULTA_PRODUTO in eleven states, each leaving the state
			// unchanged. Every state uses macro "164" except DESCONTO, where entry 91 uses "165"
			// instead.
			estMacro[85].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[85].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[85].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[85].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_PEDIDO
			
			estMacro[86] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			estMacro[86].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[86].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[86].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[86].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_CLIENTE

			estMacro[87] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			estMacro[87].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[87].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[87].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[87].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_PRODUTO

			estMacro[88] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[88].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_LOJA
			
			estMacro[89] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[89].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_QUANTIDADE

			estMacro[90] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			estMacro[90].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[90].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[90].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[90].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_DESCONTO

			estMacro[91] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("165") ) );
			// At DESCONTO the CONSULTA_PRODUTO key is bound to macro "165" instead of "164". Its
			// graph's nodes have their default option set to the shared incluiItemAV0 node.
			estMacro[91].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[91].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[91].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[91].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_FORMA
			
			estMacro[92] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			estMacro[92].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[92].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[92].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[92].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_PLANO
			
			estMacro[93] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoPlano,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			estMacro[93].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[93].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[93].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[93].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_VALORPLANOFORMA

			estMacro[94] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoValorPlanoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			estMacro[94].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[94].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[94].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[94].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_TOTALIZACAO_PEDIDO
			
			estMacro[95] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoTotalizacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
			estMacro[95].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[95].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[95].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[95].setPrecisaAutorizar(true);

			// Estado ESPERA LIMPANDO_SOLUCAO
									
			estMacro[96] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("166") ) );
			// Macro "166" moves PEDIDO to CLIENTE under TECLA_RDM.
			estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[96].setPrecisaAutorizar(true);

			// Estado PEDINDO LIBERACAO DE CAMPOS 
									
			estMacro[97] = new EstadoMacroOperacao( estadoFechadoAV, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("155") ) );
			// Macro "155" moves FECHADO_AV to VENDEDOR on REABERTURA. It is the only transition
			// here that leaves FECHADO_AV for another state.
			estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[97].setPrecisaAutorizar(true);

			// Estado EXIT_FECHADO
									
			estMacro[98] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoFechadoAV,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("167") ) );
			// Macro "167" moves VENDEDOR into FECHADO_AV on FZ. It is the only transition here
			// whose next state is FECHADO_AV.
			estMacro[98].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[98].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[98].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[98].setPrecisaAutorizar(true);

			// Estado LIMPA LADO do fechamento do caixa
									
			estMacro[99] = new EstadoMacroOperacao( estadoFechadoAV, estadoFechadoAV,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("168") ) );

			// Estado VOLTA PEDIDO no fechamento do caixa
									
			estMacro[100] = new EstadoMacroOperacao( estadoFechadoAV, estadoFechadoAV,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("152") ) );
			// The FECHADO_AV same-state entry 99 just above uses macro "168" and is bound to
			// ENTRA. It gets no accessibility entries and no setPrecisaAutorizar call. Entry 100
			// binds macro "152" at FECHADO_AV to TECLA_EXIT.
			estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[100].setPrecisaAutorizar(true);

			//	Estado Solicitacao Pedido via RELAUNCHES após solicitacao do vendedor
												
			estMacro[101] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("169") ) );
			// Macro "169" moves PEDIDO to CLIENTE on COTACAO.
			estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[101].setPrecisaAutorizar(true);

			//	Estado Solicitacao Cliente via RELAUNCHES após solicitacao do vendedor
												
			estMacro[102] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("170") ) );
			// Macro "170" moves CLIENTE to PRODUTO and is also bound to COTACAO. The COTACAO key
			// therefore selects "169" in PEDIDO and "170" in CLIENTE.
			estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[102].setPrecisaAutorizar(true);

			//	Estado Solicitacao Vendedor via RELAUNCHES após solicitacao do vendedor
												
			estMacro[103] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			// Entries 103 to 113 bind macro "171" to EXCLUI_PEDIDO in eleven states, all ending at
			// VENDEDOR.
			estMacro[103].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[103].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[103].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[103].setPrecisaAutorizar(true);

			estMacro[104] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[104].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[104].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[104].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[104].setPrecisaAutorizar(true);

			estMacro[105] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[105].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[105].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[105].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[105].setPrecisaAutorizar(true);

			estMacro[106] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[106].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[106].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[106].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[106].setPrecisaAutorizar(true);

			estMacro[107] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[107].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[107].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[107].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[107].setPrecisaAutorizar(true);

			estMacro[108] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[108].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[108].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[108].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[108].setPrecisaAutorizar(true);

			estMacro[109] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[109].setPrecisaAutorizar(true);

			estMacro[110] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[110].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[110].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[110].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[110].setPrecisaAutorizar(true);

			estMacro[111] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[111].setPrecisaAutorizar(true);

			estMacro[112] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[112].setPrecisaAutorizar(true);

			estMacro[113] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
			estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[113].setPrecisaAutorizar(true);

			//-- Estado EXPLICA PLANO
			
			estMacro[114] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("172") ) );
								
			// Entries 114 to 116 bind macro "172" to SALVA_PEDIDO in PLANO_PGTO, FORMA_PGTO and
			// VALOR_PLANO_FORMA, each returning to VENDEDOR. These three get no accessibility
			// entries and no setPrecisaAutorizar call.
			estMacro[115] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("172") ) );

			estMacro[116] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("172") ) );								

			//	Estado Solicitacao Cliente desvio para solicitacao do vendedor
												
			estMacro[117] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("173") ) );
			// Macro "173" moves VENDEDOR directly to CLIENTE on VISUALIZAR_PEDIDO, bypassing
			// PEDIDO.
			estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[117].setPrecisaAutorizar(true);			

			// Entries 118 to 128 bind macro "174" to CONSULTA_SIMPLES_PRODUTO in eleven states,
			// each leaving the state unchanged.
			estMacro[118] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[118].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[118].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[118].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[118].setPrecisaAutorizar(true);

			estMacro[119] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[119].setPrecisaAutorizar(true);

			estMacro[120] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[120].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[120].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[120].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[120].setPrecisaAutorizar(true);

			estMacro[121] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[121].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[121].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[121].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[121].setPrecisaAutorizar(true);

			estMacro[122] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[122].setPrecisaAutorizar(true);

			estMacro[123] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[123].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[123].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[123].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[123].setPrecisaAutorizar(true);

			estMacro[124] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[124].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[124].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[124].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[124].setPrecisaAutorizar(true);

			estMacro[125] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[125].setPrecisaAutorizar(true);

			estMacro[126] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoPlano,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[126].setPrecisaAutorizar(true);

			estMacro[127] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoValorPlanoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[127].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[127].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[127].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[127].setPrecisaAutorizar(true);

			estMacro[128] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoTotalizacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("174") ) );
			estMacro[128].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[128].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[128].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[128].setPrecisaAutorizar(true);

			// Macro "175" stays at PRODUTO under LISTA_ITENS_PEDIDO.
			estMacro[129] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("175") ) );
			estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[129].setPrecisaAutorizar(true);

			// Macro "176" stays at PRODUTO under ALTERACAO_QUANTIDADE.
			estMacro[130] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("176") ) );
			estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[130].setPrecisaAutorizar(true);

			// Macro "177" stays at VENDEDOR under RELATORIO_RDM. This fills slot 131, the last
			// slot of the 132-slot array.
			estMacro[131] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("177") ) );

			estMacro[131].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[131].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[131].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[131].setPrecisaAutorizar(true);

			// Procurando o estado na base
			EstadoMacroOperacao estadoMacroOperacao = null;
			
			MacroOperacao macroOperacao = null;
			
			// Each desired transition is upserted in index order. When a record is found, the
			// stored object is modified and passed to atualiza. When it is not found, the freshly
			// built estMacro[i] is included as it is.
			for (int i = 0; i < estMacro.length; i++)
			{
				try
				{
					// The lookup key comes from the new entry. instalarTeclas later fetches these
					// records with a ChaveEstadoMacroOperacao built from a state and a macro code.
					// If two entries produced the same key, the second would find the record the
					// first had just included and overwrite its states.
					estadoMacroOperacao = (EstadoMacroOperacao)cadastroEstadosMacroOperacoes.busca(
					estMacro[i].getChaveEstadoMacroOperacao()
					);
	
					// Alterando o estado na base
					macroOperacao = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
					// The stored record's macro reference is refreshed by looking its code up
					// again in cadastroEventos. An update therefore points at the macro operation
					// that instalarMacroOperacoes has just stored.
					estadoMacroOperacao.setMacroOperacao(macroOperacao);
					// Current and next state always come from the new definition, so editing an
					// entry's next state above changes the stored record on the next install.
					estadoMacroOperacao.setEstadoAtual(estMacro[i].getEstadoAtual());
					estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
					
					// atualiza as acessibilidades que indicam as crg's
					if(!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
						estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());

					// The check above reads the stored flag before this line overwrites it.
					// Example: stored false and new true gives the stored record the new
					// accessibility and sets it to true. Stored true keeps its own accessibility,
					// even when the new entry's list differs.
					estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
					// The record is written inside the open transaction, so it becomes visible to
					// other sessions only after the commit below.
					cadastroEstadosMacroOperacoes.atualiza(estadoMacroOperacao);
					CSIDebug.println("Alterando o estado macro operacao "+ i );
	
				}
				catch ( ExcecaoObjetoInexistente inexistente )
				{
					// Se nao for encontrado, incluo o estado
				
					cadastroEstadosMacroOperacoes.inclui(estMacro[i]);
					// On the include path the stored record carries the new entry's accessibility,
					// which holds the three shared objects added above.
					CSIDebug.println("Incluindo o estado macro operacao "+ i );
				}
			}

			CSIDebug.println("commitando");
			// The commit is reached only after all 132 entries succeed. Any earlier throw jumps to
			// the catch-all without committing.
			bd.commitTransaction();

		}catch ( Exception f )
		{
			CSIDebug.println( f );
			// Every failure after the outer getters ends here with this one generic message. That
			// covers an unknown state or macro code, a failed cast, a null slot, or a registry
			// error. The original exception is only printed by CSIDebug.
			throw new ExcecaoErroCAD(
					new ExcecaoLocal( "Construcao dos estados macro operacoes invalida" ) );
			
		}
		}catch(ExcecaoCADFatal e)
		{
			// ExcecaoCADFatal from the two getters that run before the inner try is wrapped
			// unchanged.
			throw new ExcecaoErroCAD(e);
		}

		CSIDebug.println("#### InstaladorBaseOperacoesAV.instalarEstadoMacroOperacoesTiraTeima() ##FIM##");
	}
	
	/**
	 * Delegates to InstaladorEstados.instalarEstado with the registry hub and "0".
	 * ExcecaoObjetoJaExistente is logged and swallowed, so an existing base does not abort
	 * instalarBase. Any other exception propagates.
	 */
	public void instalarEstados()throws ExcecaoErroCAD
	{
		try{
			InstaladorEstados.instalarEstado(getConcentrador(),"0");
		}
		catch(ExcecaoObjetoJaExistente e)
		{CSIDebug.println(" Os Estados ja foram instalados!!!" );
		}
	}

	/**
	 * Instala no cadastro a base no formato de eventos do concentrador
	 * 
	 * @throws ExcecaoErroCAD
	 * 
	 */

	public void instalarMacroOperacoes() throws ExcecaoErroCAD {
		CSIDebug.println(
			"## INICIO ## InstaladorBaseOperacoesAV.instalarMacroOperacoes() ####");

		// bd is declared outside the inner try so the ExcecaoLocal handler can roll it back. It
		// stays null if getCadastroBancoOperacoes fails, and the handler checks for that.
		CADBancoOperacoes bd = null;

		// Slot index equals the macro code minus 120. For example, "120" goes to slot 0, "165" to
		// 45 and "177" to 57. All 58 slots are filled, and the final loop visits every one of
		// them.
		Eventos[] eventosArray = new Eventos[58];


		try {
			CadastroEventos cadEventos =
				getConcentrador().getCadastroEventos();

			try {
				bd = getConcentrador().getCadastroBancoOperacoes();

				// Every update and include of the 58 macro operations happens in this transaction,
				// which is committed once at the end.
				bd.beginTransaction(7);

			
				// inicio insercao macro operacao "Solicitar Vendedor Pedido AV"

				CSIDebug.println(
					"InstaladorBaseOperacoesAV.instalarMacroOperacoes() -> instalando macro operacao SOLICITA VENDEDOR");
				// A macro operation is a graph of ElementoFluxo nodes. Each node has a name, three
				// links to other nodes and the fully qualified name of a micro-operation class
				// given as a string. A constructor can only receive nodes that already exist, so
				// each graph is written from its last node back to its head, and MacroOperacao
				// receives the head.
				ElementoFluxo vendedorAV2 =
					new ElementoFluxo(
						"vendedorAV2",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaVendedor");

				ElementoFluxo vendedorAV1 =
					new ElementoFluxo(
						"vendedorAV1",
						vendedorAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserVendedor");

				// vendedorAV0 links to vendedorAV1 in its first slot and to vendedorAV2 in its
				// second, so it can reach the search node with or without the browser node. The
				// same request, browser, search shape recurs in macros "121", "122", "123", "124",
				// "156" and "157".
				ElementoFluxo vendedorAV0 =
					new ElementoFluxo(
						"vendedorAV0",
						vendedorAV1,
						vendedorAV2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaVendedor");
				//inclui nova micro antes de solicitar o vendedor
				ElementoFluxo vendedorAV00 =
					new ElementoFluxo(
						"vendedorAV00",
						vendedorAV0,
						vendedorAV2,
						null,
						"com.fensaro.oper.av.mic.MicVerificaPeriodoCritico");
				

				// The code "120" is the key that instalarEstadoMacroOperacoes looks up. The head
				// vendedorAV00 puts a check node in front of the request node, and its second link
				// bypasses both request and browser to go straight to vendedorAV2.
				Eventos solicitaVendedor = new MacroOperacao("120",vendedorAV00,"Solicitar Vendedor Pedido AV");


				// This is the first macro in the slot layout where the slot is the code minus 120.
				eventosArray[0] = solicitaVendedor;



				// fim

				// inicio insercao macro operacao "Solicitar Pedido Venda"

				
				ElementoFluxo pedidoAV3 =
					new ElementoFluxo(
						"pedidoAV3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");
				ElementoFluxo pedidoAV2 =
					new ElementoFluxo(
						"pedidoAV2",
						pedidoAV3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaPedido");

				ElementoFluxo pedidoAV1 =
					new ElementoFluxo(
						"pedidoAV1",
						pedidoAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserPedido");

				// This has the same shape as macro "120": the read node links to the browser or
				// directly to the search node, and both paths end at pedidoAV3.
				ElementoFluxo pedidoAV0 =
					new ElementoFluxo(
						"pedidoAV0",
						pedidoAV1,
						pedidoAV2,
						null,
						"com.fensaro.oper.av.mic.MicLeituraNumeroPedido");

				// Macro "121", the head of the order graph.
				Eventos abreViagem = new MacroOperacao("121",pedidoAV0,"Solicitar Pedido Venda");


				eventosArray[1] = abreViagem;



				// fim

				// inicio insercao macro operacao "Solicitar Cliente Venda"

				
				ElementoFluxo clienteAV4 =
					new ElementoFluxo(
						"elClienteAV4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");

				// clienteAV3 has no first link and continues only through its second link to
				// clienteAV4. A null link leaves that slot without a node to continue to.
				ElementoFluxo clienteAV3 =
					new ElementoFluxo(
						"clienteAV3",
						null,
						clienteAV4,
						null,
						"com.fensaro.oper.av.mic.MicConsultaLimiteCredito");

				ElementoFluxo clienteAV2 =
					new ElementoFluxo(
						"clienteAV2",
						clienteAV3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaCliente");

				ElementoFluxo clienteAV1 =
					new ElementoFluxo(
						"clienteAV1",
						clienteAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserCliente");

				ElementoFluxo clienteAV0 =
					new ElementoFluxo(
						"clienteAV0",
						clienteAV1,
						clienteAV2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaCliente");

				// Macro "122" starts at clienteAV0. The credit-limit node appears before the final
				// node of the graph.
				Eventos abreViagemTitular = new MacroOperacao("122",clienteAV0,
					"Solicitar Cliente Venda");


				eventosArray[2] = abreViagemTitular;



				// fim

				// inicio insercao macro operacao "Solicitar Produto Venda"

				
				ElementoFluxo produtoAV3 =
					new ElementoFluxo(
						"produtoAV3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaListaProdutos");


				ElementoFluxo produtoAV2 =
					new ElementoFluxo(
						"produtoAV2",
						null,
						produtoAV3,
						null,
						"com.fensaro.oper.av.mic.MicBuscaProduto");

				ElementoFluxo produtoAV1 =
					new ElementoFluxo(
						"produtoAV1",
						produtoAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserProduto");

				ElementoFluxo produtoAV0 =
					new ElementoFluxo(
						"produtoAV0",
						produtoAV1,
						produtoAV2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaProduto");
				
				// produtoAV0_1 is placed before the request node and becomes the head of macro
				// "123". Its only link is to produtoAV0.
				ElementoFluxo produtoAV0_1 =
					new ElementoFluxo(
						"elProdutoAV0_1",
						produtoAV0,
						null,
						null,
						"com.fensaro.oper.av.mic.MicVerificaOrigemPedidoRDM");
				
				

				// Macro "123"; its head is produtoAV0_1, not produtoAV0.
				Eventos iniciaViagemTitular = new MacroOperacao("123",produtoAV0_1
					,"Solicitar Produto Venda");

				eventosArray[3] = iniciaViagemTitular;



				// fim                 

				// inicio insercao macro operacao "Solicitar Loja para Cada Item de Venda"

				
				
				ElementoFluxo lojaAV4 =
					new ElementoFluxo(
						"lojaAV4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				// lojaAV3, like clienteAV3, continues only through its second link. Its
				// predecessor lojaAV2 is also the entry node of macro "131".
				ElementoFluxo lojaAV3 =
					new ElementoFluxo(
						"lojaAV3",
						null,
						lojaAV4,
						null,
						"com.fensaro.oper.av.mic.MicConsultaEstoqueLoja");

				ElementoFluxo lojaAV2 =
					new ElementoFluxo(
						"lojaAV2",
						lojaAV3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaLoja");

				ElementoFluxo lojaAV1 =
					new ElementoFluxo(
						"lojaAV1",
						lojaAV2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserLoja");

				ElementoFluxo lojaAV0 =
					new ElementoFluxo(
						"lojaAV0",
						lojaAV1,
						lojaAV2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaLoja");

				// Macro "124". Its description string differs from the comment above, but only the
				// code "124" is used for lookups.
				Eventos iniciaViagemProdutoTitular = new MacroOperacao("124",lojaAV0,
					"Solicitar Loja do Item Venda");


				eventosArray[4] = iniciaViagemProdutoTitular;
				// fim	




				// inicio insercao macro operacao "Solicitar quantidade para loja AV"

				
	
				
				ElementoFluxo quantidadeAV2 =
					new ElementoFluxo(
						"quantidadeAV2",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				
				// quantidadeAV1 continues only through its second link, to quantidadeAV2.
				ElementoFluxo quantidadeAV1 =
					new ElementoFluxo(
						"quantidadeAV1",
						null,
						quantidadeAV2,
						null,
						"com.fensaro.oper.av.mic.MicVerificaEstoqueLoja");


				ElementoFluxo quantidadeAV0 =
					new ElementoFluxo(
						"quantidadeAV0",
						quantidadeAV1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaQuantidade");


				Eventos solicitaQuantidadeAV = new MacroOperacao("125",quantidadeAV0,
					"Solicitar da Quantidade Item");

				
				// Slot 5 holds code "125", following the code-minus-120 layout.
				eventosArray[5] = solicitaQuantidadeAV;
				// fim

			

				// inicio insercao macro operacao "Incluir Item no Pedido"
	
				
				// Parametros IncluiItem 
				
				
				ElementoFluxo incluiItemAV4 =
					new ElementoFluxo(
						"incluiItemAV4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposItem");
				
				
				ElementoFluxo incluiItemAV3 =
					new ElementoFluxo(
						"incluiItemAV3",
						incluiItemAV4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAtualizaTotaisPedido");
				
				ElementoFluxo incluiItemAV2_1 =
					new ElementoFluxo(
						"incluiItemAV2_1",
						incluiItemAV3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaPagamentoPedido");
				
				ElementoFluxo incluiItemAV2_0 =
					new ElementoFluxo(
						"incluiItemAV2_0",
						incluiItemAV2_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");
				
				// incluiItemAV2 links straight to incluiItemAV2_1. The first branch from
				// incluiItemAV1 therefore skips the MicAtualizaCamposPedido node that the second
				// branch goes through.
				ElementoFluxo incluiItemAV2 =
					new ElementoFluxo(
						"incluiItemAV2",
						incluiItemAV2_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAtualizaGridProdutos");
				
				// incluiItemAV1 splits into incluiItemAV2 or incluiItemAV2_0. Both paths join at
				// incluiItemAV2_1 and then run incluiItemAV3 and incluiItemAV4.
				ElementoFluxo incluiItemAV1 =
					new ElementoFluxo(
						"incluiItemAV1",
						incluiItemAV2,
						incluiItemAV2_0,
						null,
						"com.fensaro.oper.av.mic.MicIncluiItemPedido");
				ElementoFluxo incluiItemAVAccess =
					new ElementoFluxo(
						"incluiItemAVAccess",
						incluiItemAV1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicVerificaAcessibilidadePerfilMercadologico");
				ElementoFluxo incluiItemAVAut =
					new ElementoFluxo(
						"incluiItemAVAut",
						incluiItemAVAccess,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				// Head of macro "127". The first link goes to incluiItemAVAccess, and the second
				// goes to incluiItemAVAut, which also reaches incluiItemAVAccess. Tracing the
				// second link at every split gives 0_1, Aut, Access, AV1, 2_0, 2_1, 3, 4.
				ElementoFluxo incluiItemAV0_1 =
					new ElementoFluxo(
						"incluiItemAV0_1",
						incluiItemAVAccess,
						incluiItemAVAut,
						null,
						"com.fensaro.oper.av.mic.MicVerificaLimiteCreditoCliente");

				Eventos incluiProdutoTitular = new MacroOperacao("127", incluiItemAV0_1
					,"Incluir Item no Pedido");


				// Slot 7 is filled before slot 6. The order of assignment does not matter because
				// the persistence loop reads the array by index afterwards.
				eventosArray[7] = incluiProdutoTitular;


				
				
				
				//Inclui parametros de autorizacao pra incluir item


				ElementoFluxo incluiItemAV0 =
					new ElementoFluxo(
						"incluiItemAV0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaEventoInclusaoItem");
				
				// descontoAV1 and descontoAV0 are built without a first link. Their default option
				// is set further down to incluiItemAV0, a node reached only through such defaults.
				ElementoFluxo descontoAV1 =
					new ElementoFluxo(
						"descontoAV1",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				//fim pra incluir item

				ElementoFluxo descontoAV0 =
					new ElementoFluxo(
						"descontoAV0",
						null,
						descontoAV1,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaDesconto");



				// Macro "126". Its head descontoAV0 continues through its second link to
				// descontoAV1.
				Eventos incluiDescQuant = new MacroOperacao("126",descontoAV0,
					"Solicitar Desconto no Item");


				eventosArray[6] = incluiDescQuant;


				// Both nodes' default option points at the MicCriaEventoInclusaoItem node. Macros
				// "135" and "165" do the same, so the three discount graphs share this one node
				// object.
				descontoAV0.setOpcaoDefault(incluiItemAV0);
				descontoAV1.setOpcaoDefault(incluiItemAV0);
				// fim

				// inicio insercao macro operacao "Retornar Default"

				
				ElementoFluxo defaultAV0 =
					new ElementoFluxo(
						"defaultAV",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				// Macro "128" is a single MicDefault node. Unlike the other backward steps, it
				// does not continue to elExcluiParAut.
				Eventos microOperacaoVendaReversa = new MacroOperacao("128",defaultAV0,
					"Retornar Default");


				eventosArray[8] = microOperacaoVendaReversa;

				// fim

				// inicio insercao macro operacao "Totalizar o Pedido"

				
				

				

				ElementoFluxo totalPedido1 =
					new ElementoFluxo(
						"totped1",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposItem");

				// This is a linear two-node chain: the totalization check and then
				// MicLimpaCamposItem.
				ElementoFluxo totalPedido0 =
					new ElementoFluxo(
						"totped0",
						totalPedido1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicVerificaItemPedidoTotalizacao");



				Eventos totalVenda = new MacroOperacao("129", totalPedido0,
					"Totalizar o Pedido");


				eventosArray[9] = totalVenda;



				// fim


				// inicio insercao macro operacao "Liberar Pedido"

				
				ElementoFluxo libPedido7 =
					new ElementoFluxo(
						"libped7",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");



				ElementoFluxo libPedido6 =
					new ElementoFluxo(
						"libped6",
						libPedido7,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");

				ElementoFluxo libPedido5 =
					new ElementoFluxo(
						"libped5",
						libPedido6,
						null,
						null,
						"com.fensaro.oper.av.mic.MicTransmiteTransacaoAV");


				
				// libPedido4_4 leads to libPedido5 through both of its first two links.
				ElementoFluxo libPedido4_4 =
					new ElementoFluxo(
						"libped4_4",
						libPedido5,
						libPedido5,
						null,
						"com.fensaro.oper.av.mic.MicImprimeRelatorioPedido");

				
				
				// libPedido4_3 uses its first and third links to go to libPedido5 and its second
				// link to go to libPedido4_4. Every path from here reaches libPedido5.
				ElementoFluxo libPedido4_3 =
					new ElementoFluxo(
						"libped4_3",
						libPedido5,
						libPedido4_4,
						libPedido5,
						"com.fensaro.oper.av.mic.MicImprimeComprovanteCotacao");

				ElementoFluxo libPedido4_2 =
					new ElementoFluxo(
						"libped4_2",
						libPedido5,
						null,
						null,
						"com.fensaro.oper.av.mic.MicImprimeComprovanteRDM");

				
				// libPedido4_1 sends its first and third links to libPedido4_3 and its second to
				// libPedido4_2. Whichever print node runs, the chain goes on to libPedido5,
				// libPedido6 and libPedido7.
				ElementoFluxo libPedido4_1 =
					new ElementoFluxo(
						"libped4_1",
						libPedido4_3,
						libPedido4_2,
						libPedido4_3,
						"com.fensaro.oper.av.mic.MicVerificaTipoPedido");


				
				
				
				ElementoFluxo libPedido4 =
					new ElementoFluxo(
						"libped4",
						libPedido4_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaTransPedido");

				

				// Both links of libPedido3 lead to libPedido4, so the next node runs after either
				// outcome.
				ElementoFluxo libPedido3 =
					new ElementoFluxo(
						"libped3",
						libPedido4,
						libPedido4,
						null,
						"com.fensaro.oper.av.mic.MicEnviaPedidos");



				// libPedido2's first link goes on to sending, printing and transmitting. Its
				// second link jumps to libPedido6 and skips libPedido3 through libPedido5.
				ElementoFluxo libPedido2 =
					new ElementoFluxo(
						"libped2",
						libPedido3,
						libPedido6,
						null,
						"com.fensaro.oper.av.mic.MicSalvaPedido");


				ElementoFluxo libPedido1_2=
					new ElementoFluxo(
						"libped1_2",
						libPedido2,
						libPedido2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaObservacaoPedido");

				
				ElementoFluxo libPedido1_1=
					new ElementoFluxo(
						"libped1_1",
						libPedido1_2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaTipoFormaEntrega");
				
				

				ElementoFluxo libPedidoAut =
					new ElementoFluxo(
						"libpedAut",
						libPedido1_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAutorizacao");
				
				
				ElementoFluxo libPedido1 =
					new ElementoFluxo(
						"libped1",
						libPedidoAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				ElementoFluxo libPedido0_1 =
					new ElementoFluxo(
						"libped0_1",
						libPedidoAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeErroTotalizacaoNaoConcluida");
				
				// libPedido0 links to libPedido1 or to libPedido0_1, and both reach libPedidoAut.
				// The authorization node therefore runs after either outcome of the payment-total
				// check.
				ElementoFluxo libPedido0 =
					new ElementoFluxo(
						"libped0",
						libPedido1,
						libPedido0_1,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTotalPagamentos");

				
				ElementoFluxo libPedido0_4 =
					new ElementoFluxo(
						"libped0_4",
						libPedido2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicAutorizacao");
				
				
				ElementoFluxo libPedido0_3_1 =
					new ElementoFluxo(
						"libped0_3_1",
						libPedido0_4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaMotivoCancelamento");

				ElementoFluxo libPedido0_3 =
					new ElementoFluxo(
						"libped0_3",
						libPedido0_3_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				
				// Head of macro "130", with links to libPedido0, libPedido0_3 and libPedido1. The
				// second-link path runs 0_3, 0_3_1 and 0_4 and then joins at libPedido2, bypassing
				// the delivery and observation nodes.
				ElementoFluxo libPedido0_2 =
					new ElementoFluxo(
						"libped0_2",
						libPedido0,
						libPedido0_3,
						libPedido1,
						"com.fensaro.oper.av.mic.MicVerificaTipoPedido");

				
				// These calls make libPedido4_4 and libPedido4_2 link to themselves. Macro "130"'s
				// graph therefore contains cycles, and code that walks a graph cannot assume it
				// ends by following links.
				libPedido4_4.setAlternativaDois(libPedido4_4);
				libPedido4_2.setAlternativaUm(libPedido4_2);



				// Macro "130" has libPedido0_2 as its head.
				Eventos liberaPedido = new MacroOperacao("130", libPedido0_2,
					"Liberar o Pedido");


				eventosArray[10] = liberaPedido;



				// fim 


				// Inicio Preenche Loja defaul no item pedido.

				
				ElementoFluxo elPreencheLojaDefault0 =
					new ElementoFluxo("elPreencheLojaDefault0", lojaAV2, null ,null,"com.fensaro.oper.av.mic.MicPreencheLojaDefault");


				// Macro "131"'s head links to lojaAV2, the same node object used in macro "124".
				// After MicPreencheLojaDefault the flow goes through lojaAV3 and lojaAV4 exactly
				// as in "124", and changing lojaAV2's links affects both macros.
				Eventos preencheLojaDefault = new MacroOperacao("131",elPreencheLojaDefault0
					,"Preencher Loja Default");


				eventosArray[11] = preencheLojaDefault;

				// Fim Preenche Loja defaul no item pedido.


				// inicio insercao macro operacao "Cadastrar Cliente"

				
				
				ElementoFluxo elCadastraCliente0 =
					new ElementoFluxo("elCadastraCliente0", null , null,null,"com.fensaro.oper.av.mic.MicCadastraCliente");


				// Macro "132" is the single node elCadastraCliente0. The same object is also the
				// second link of elAlteraCliente0 in macro "139".
				Eventos cadastraCliente = new MacroOperacao("132",elCadastraCliente0
					,"Cadastrar Cliente");


				eventosArray[12] = cadastraCliente;

				// fim		


				// inicio insercao macro operacao "Excluir Item do Pedido"

				

				ElementoFluxo elexcluiItem2 =
					new ElementoFluxo("elexcluiItem2", null , null,null,"com.fensaro.oper.av.mic.MicLimpaPagamentoPedido");


				ElementoFluxo elexcluiItem1 =
					new ElementoFluxo("elexcluiItem1", elexcluiItem2 , null,null,"com.fensaro.oper.av.mic.MicExclusaoItemPedido");


				ElementoFluxo elexcluiItem0 ;


				// This is a linear chain: the browser node, then MicExclusaoItemPedido, then
				// MicLimpaPagamentoPedido.
				elexcluiItem0 =
					new ElementoFluxo("elexcluiItem0", elexcluiItem1, null ,null,"com.fensaro.oper.av.mic.MicBrowserExclusaoItemPedido");




				Eventos excluiItemPedido = new MacroOperacao("133", elexcluiItem0
					, "Excluir Item do Pedido");


				eventosArray[13] = excluiItemPedido;



				// fim

				// inicio insercao macro operacao "Consultar Estoque"

				
				
				ElementoFluxo elConsultaEstoque0 =
					new ElementoFluxo("elConsultaEstoque0", null , null,null,"com.fensaro.oper.av.mic.MicConsultaEstoque");


				// Macro "134" is a single node, and it has the most bindings of any macro here:
				// eleven same-state transitions, all under ESTOQUE.
				Eventos consultaEstoque = new MacroOperacao("134", elConsultaEstoque0
					, "Consultar Estoque" );


				eventosArray[14] = consultaEstoque;

				// fim		


				// inicio insercao macro operacao "Negociar Desconto"

				

				ElementoFluxo elNegociaDesconto1 =
					new ElementoFluxo("elNegociaDesconto1", null , null,null,"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");


				// elNegociaDesconto0 continues only through its second link, to
				// elNegociaDesconto1.
				ElementoFluxo elNegociaDesconto0 =
					new ElementoFluxo("elNegociaDesconto0", null , elNegociaDesconto1,null,"com.fensaro.oper.av.mic.MicNegociacaoDesconto");




				Eventos negociaDesconto = new MacroOperacao("135", elNegociaDesconto0
					, "Negociar Desconto");



				eventosArray[15] = negociaDesconto;


				// This is the same default pattern as macro "126": both negotiation nodes fall
				// back to incluiItemAV0.
				elNegociaDesconto0.setOpcaoDefault(incluiItemAV0);
				elNegociaDesconto1.setOpcaoDefault(incluiItemAV0);


				// fim		


				// inicio insercao macro operacao "Exibir Produto"

				
				ElementoFluxo elExibeProduto0 =
					new ElementoFluxo("elExibeProduto0", null , null,null,"com.fensaro.oper.av.mic.MicExibeProduto");


				Eventos ExibeProduto = new MacroOperacao("136", elExibeProduto0
					, "Exibir Produto");


				eventosArray[16] = ExibeProduto;

				// fim

				// inicio insercao macro operacao "Criar um novo pedido"

				
				ElementoFluxo elCriaPedido1 =
					new ElementoFluxo("elCriaPedido1", null , null,null,"com.fensaro.oper.av.mic.MicCriaPedido");


				// elCriaPedido0 has no first link, and its second leads to MicCriaPedido.
				ElementoFluxo elCriaPedido0 =
					new ElementoFluxo("elCriaPedido0", null , elCriaPedido1,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaPedido");


				Eventos criaPedido = new MacroOperacao("137", elCriaPedido0
					, "Criar um novo pedido");


				eventosArray[17] = criaPedido;

				// fim




				// inicio insercao macro operacao "Verificar se Cliente Existe no Pedido"

				
				ElementoFluxo elVerificaCliente0 =
					new ElementoFluxo("elVerificaCliente0", null , null,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaClientePedido");


				Eventos verificaClientePedido = new MacroOperacao("138", elVerificaCliente0
					, "Verificar se Cliente Existe no Pedido");


				eventosArray[18] = verificaClientePedido;


				// fim

				// inicio insercao macro operacao "Alterar Dados do CLiente"

				

				ElementoFluxo elAlteraCliente2 =
					new ElementoFluxo("elAlteraCliente2", null , null,null,"com.fensaro.oper.av.mic.MicAlteraDadosCliente");


				ElementoFluxo elAlteraCliente1 =
					new ElementoFluxo("elAlteraCliente1", elAlteraCliente2 , null,null,"com.fensaro.oper.av.mic.MicBuscaCliente");


				// elAlteraCliente0's first link goes to search and then alteration. Its second
				// link goes to elCadastraCliente0, the node object that is all of macro "132".
				ElementoFluxo elAlteraCliente0 =
					new ElementoFluxo("elAlteraCliente0", elAlteraCliente1, elCadastraCliente0 ,null,"com.fensaro.oper.av.mic.MicVerificaCPFcliente");




				Eventos alteraDadosCliente = new MacroOperacao("139", elAlteraCliente0
					,"Alterar Dados do Cliente");




				eventosArray[19] = alteraDadosCliente;

				// fim


				
				// inicio insercao macro operacao "Fluxo de Volta de Cliente para Pedido"

				
				
				ElementoFluxo elExcluiParAut =
					new ElementoFluxo("elExcluiParAut", null , null,null,"com.fensaro.oper.av.mic.MicExcluiParametrosAutorizacao");


				// elExcluiParAut is one node object shared by macros "140" to "145", "158", "159"
				// and "161". Changing its class name or links changes every one of those backward
				// steps.
				ElementoFluxo elVoltaCliPe =
					new ElementoFluxo("elVoltaCliPe", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaClientePedido = new MacroOperacao("140", elVoltaCliPe
					,"Volta de Solicita Cliente para Pedido");




				eventosArray[20] = voltaClientePedido;


				// fim


				
				// inicio insercao macro operacao "Fluxo de Volta de Produto para Cliente"

				
				

				ElementoFluxo elVoltaProdCli =
					new ElementoFluxo("elVoltaProdCli", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaProdutoCliente = new MacroOperacao("141", elVoltaProdCli
					,"Volta de Solicita Produto para cliente");




				eventosArray[21] = voltaProdutoCliente;


				// fim


				
				

				// inicio insercao macro operacao "Fluxo de Volta de Loja para Produto"

				
				

				ElementoFluxo elVoltaLojProd =
					new ElementoFluxo("elVoltaLojProd", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");


				Eventos voltaLojaProduto = new MacroOperacao("142", elVoltaLojProd
					,"Volta de Solicita loja para produto");




				eventosArray[22] = voltaLojaProduto;


				// fim


				
				// inicio insercao macro operacao "Fluxo de Volta da Quantidade para loja"

				
				

				ElementoFluxo elVoltaQuantLoj =
					new ElementoFluxo("elVoltaQuantLoj", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaQuantidadeLoja = new MacroOperacao("143", elVoltaQuantLoj
					,"Volta de Solicita quantidade para loja");




				eventosArray[23] = voltaQuantidadeLoja;


				// fim 


				// inicio insercao macro operacao "Fluxo de Volta do Desconto para Quantidade"

				
				

				ElementoFluxo elVoltaDescQuant =
					new ElementoFluxo("elVoltaDescQuant", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaDescontoQuantidade = new MacroOperacao("144", elVoltaDescQuant
					,"Volta de solicita desconto para quantidade");




				eventosArray[24] = voltaDescontoQuantidade;


				// fim



				// inicio insercao macro operacao "Fluxo de Volta da Totalizacao do Pedido para Produto"

				
				

				ElementoFluxo elVoltaTotProd =
					new ElementoFluxo("elVoltaTotProd", elExcluiParAut, null ,null,"com.fensaro.oper.av.mic.MicDefault");




				Eventos voltaTotalizaPedidoProduto = new MacroOperacao("145", elVoltaTotProd
					,"Volta de solicita totoliza pedido para solicita produto");




				eventosArray[25] = voltaTotalizaPedidoProduto;


				// fim


				// inicio insercao macro operacao "Negociacao do Desconto do Pedido"

				
				

				ElementoFluxo elNegociaPedido1 =
					new ElementoFluxo("elNegociaPedido1", null , null,null,"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");


				ElementoFluxo elNegociaPedido0 =
					new ElementoFluxo("elNegociaPedido0", null , elNegociaPedido1,null,"com.fensaro.oper.av.mic.MicNegociacaoDescontoPedido");


				// Macro "146" starts at the order-discount negotiation node, which continues only
				// through its second link.
				Eventos negociacaoDescontoPedido = new MacroOperacao("146", elNegociaPedido0
					,"Volta de solicita totoliza pedido para solicita produto");



				eventosArray[26] = negociacaoDescontoPedido;


				// fim



				// inicio insercao macro operacao "Exibir Acesso a Consulta de Limite de Credito"

				
				
				ElementoFluxo elLimiteCredito1 =
					new ElementoFluxo("elLimiteCredito1", null , null,null,"com.fensaro.oper.av.mic.MicExibeLimiteCredito");


				// This is a two-node chain: the customer-presence check and then the limit
				// display.
				ElementoFluxo elLimiteCredito0 =
					new ElementoFluxo("elLimiteCredito0", elLimiteCredito1 , null,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaClientePedido");




				Eventos acessoConsultaLimite = new MacroOperacao("147", elLimiteCredito0
					,"Exibir Consulta de limites de credito");




				eventosArray[27] = acessoConsultaLimite;


				// fim



				
				// inicio insercao macro operacao "Verificar se o Vendedor existe no Pedido"

				
				
				ElementoFluxo elVerificaVendedor0 =
					new ElementoFluxo("elVerificaVendedor0", null , null,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaVendedorPedido");


				Eventos verificaVendedorPedido = new MacroOperacao("148", elVerificaVendedor0
					, "Verificar se o Vendedor existe no Pedido");


				eventosArray[28] = verificaVendedorPedido;


				// fim




				// inicio insercao macro operacao "Solicitar Desconto Pedido"

				
				

				ElementoFluxo elDescontoPedidoAut =
					new ElementoFluxo("elDescontoPedidoAut", null , null,null,"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");



				ElementoFluxo elDescontoPedido0 =
					new ElementoFluxo("elDescontoPedido0", null , elDescontoPedidoAut,null,"com.fensaro.oper.av.mic.MicSolicitaDescontoPedido");




				Eventos solicitaDescontoPedido = new MacroOperacao("149",elDescontoPedido0
					,"Solicitar Desconto no Pedido");


				eventosArray[29] = solicitaDescontoPedido;

				// fim




				// inicio insercao macro operacao "Verificar Existencia de Item no Pedido"													  

				
				
				ElementoFluxo elVerificaItem0 =
					new ElementoFluxo("elVerificaItem0", null , null,null,"com.fensaro.oper.av.mic.MicVerificaExistenciaItemPedido");


				// The description uses Java Unicode escapes, so the stored text contains the
				// accented letters. Macros "151", "154", "163", "169" and "170" do the same.
				Eventos verificaItemPedido = new MacroOperacao( "150",elVerificaItem0
					,"Verificar Exist\u00eancia de Item");


				eventosArray[30] = verificaItemPedido;

				// fim

				// inicio insercao macro operacao "Cancelar Edicao do Pedido"

				
				ElementoFluxo elCancelaPedido3=
					new ElementoFluxo(
						"cancelaPedido3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");
				
				ElementoFluxo elCancelaPedido2=
					new ElementoFluxo(
						"cancelaPedido2",
						elCancelaPedido3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");

				
				ElementoFluxo elCancelaPedido1=
					new ElementoFluxo(
						"cancelaPedido1",
						elCancelaPedido2,
						elCancelaPedido2,
						null,
						"com.fensaro.oper.av.mic.MicCancelaPedido");

				// Both links of elCancelaPedido1 lead to elCancelaPedido2, so the two clearing
				// nodes run whichever link the cancel node takes.
				ElementoFluxo elCancelaPedido0=
					new ElementoFluxo(
						"cancelaPedido0",
						elCancelaPedido1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				Eventos cancelarEdicaoPedido = new MacroOperacao("151", elCancelaPedido0
					, "Cancelar Edi\u00e7\u00e3o do Pedido");


				eventosArray[31] = cancelarEdicaoPedido;



				// fim 


				// inicio insercao macro operacao "Fluxo para Sair do Assistente de Vendas"	

				
				ElementoFluxo elExitAV2 =
					new ElementoFluxo(
						"exitAV2",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExitAV");

				
				ElementoFluxo elExitAV1 =
					new ElementoFluxo(
						"exitAV1",
						elExitAV2,
						elExitAV2,
						null,
						"com.fensaro.oper.av.mic.MicCancelaPedido");

				// This has the same shape as macro "151": confirm, then cancel, then both links
				// into the exit node elExitAV2.
				ElementoFluxo elExitAV0 =
					new ElementoFluxo(
						"exitAV0",
						elExitAV1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");


				Eventos sairAV = new MacroOperacao("152", elExitAV0
						, "Sair do Assistente de Vendas");

				eventosArray[32] = sairAV; 

                // fim

				// inicio insercao Processar Lotes Pendentes
				ElementoFluxo elProcLote0 =
					criaFluxoProcLoteSemDisplay();

				// The heads of macros "153" and "154" come from the two inherited helper methods.
				// Their graphs are not built in this method.
				Eventos procLote = new MacroOperacao("153", elProcLote0
						, "Processar Lotes");

				eventosArray[33] = procLote; 
				// fim 
				
				// inicio insercao Carga de Base Automatica
				ElementoFluxo elCargaAutArq0 =
					criaFluxoCargaBaseSemDisplay();

				// Macro "154" has the graph from criaFluxoCargaBaseSemDisplay as its head.
				Eventos cargaBaseArqAuto = new MacroOperacao("154", elCargaAutArq0
						, "Carga de Base Autom\u00e1tica");

				eventosArray[34] = cargaBaseArqAuto; 
				// fim
								
				// inicio insercao macro operacao "Efetuar Abertura do Dia"
				ElementoFluxo elInicioDia4 =
					new ElementoFluxo(
						"inicioDia4",
						null,
						null,
						null,
						"com.fensaro.oper.pos.MicAlternativaUm");

				// elInicioDia3's first and third links both go to elInicioDia4, a node from the
				// com.fensaro.oper.pos package.
				ElementoFluxo elInicioDia3 =
					new ElementoFluxo(
						"inicioDia3",
						elInicioDia4,
						null,
						elInicioDia4,
						"com.fensaro.oper.av.mic.MicLiberaImpressoraAbertura");

				// The authorization node continues to elInicioDia3 through its first link and to
				// elInicioDia4 through its other two links.
				ElementoFluxo elInicioDia2=
					new ElementoFluxo(
						"libpedAut",
						elInicioDia3,
						elInicioDia4,
						elInicioDia4,
						"com.fensaro.oper.av.mic.MicAutorizacaoFuncao");
				
				ElementoFluxo elInicioDia10 =
					new ElementoFluxo(
						"inicioDia10",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicFimAberturaDia");

				// All three links of elInicioDia1_1 are elInicioDia10, so this node continues the
				// same way for any outcome. Its class name comes from
				// ConstantesMicroOperacoes.SOLIC_BASE_COMP_AUTOMATICA, which macro "167" also
				// uses.
				ElementoFluxo elInicioDia1_1 =
					new ElementoFluxo(
						"inicioDia1_1",
						elInicioDia10,
						elInicioDia10,
						elInicioDia10,
						ConstantesMicroOperacoes.SOLIC_BASE_COMP_AUTOMATICA);

				ElementoFluxo elInicioDia1 =
					new ElementoFluxo(
						"inicioDia1",
						elInicioDia1_1,
						null,
						null,
						"com.fensaro.oper.MicProcessaLotesPendentes");

				// Head of macro "155". Its first link goes to pending batches, the automatic base
				// request and the final node. Its third link goes to authorization and printer
				// release. It has no second link.
				ElementoFluxo elInicioDia0=
					new ElementoFluxo(
						"inicioDia0",
						elInicioDia1,
						null,
						elInicioDia2,
						"com.fensaro.oper.av.mic.MicSincronizaImpressora");

				Eventos inicioDia = new MacroOperacao("155",elInicioDia0,"Efetuar Abertura de Dia");

				eventosArray[35] = inicioDia;

				// fim

				// inicio insercao macro operacao "Solicitar Forma de Pagamento"
				ElementoFluxo elForma4 =
					new ElementoFluxo(
						"forma4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaEventoSelecaoPlano");
				
				ElementoFluxo elForma3 =
					new ElementoFluxo(
						"forma3",
						elForma4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaForma");

				ElementoFluxo elForma2 =
					new ElementoFluxo(
						"forma2",
						elForma3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserFormasRecebimento");

				ElementoFluxo elForma1=
					new ElementoFluxo(
						"forma1",
						elForma2,
						elForma3,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaForma");

				ElementoFluxo elForma0_1=
					new ElementoFluxo(
						"forma0_1",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeErroTotalizacaoConcluida");

				// elForma0 places the error node in its first link and the continuation in its
				// second. In macro "130", libPedido0 uses the same check class the other way
				// round. The meaning of a link slot is set per node by where the successors are
				// placed.
				ElementoFluxo elForma0=
					new ElementoFluxo(
						"forma0",
						elForma0_1,
						elForma1,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTotalPagamentos");

				ElementoFluxo elForma0_3=
					new ElementoFluxo(
						"forma0_3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeMensagemPedidoRDM");

				// Head of macro "156". Its first link goes to the payment-total check, and its
				// second and third links go to elForma0_3, which has no further links.
				ElementoFluxo elForma0_2=
					new ElementoFluxo(
						"forma0_2",
						elForma0,
						elForma0_3,
						elForma0_3,
						"com.fensaro.oper.av.mic.MicVerificaTipoPedido");


				Eventos formaPedido = new MacroOperacao("156",elForma0_2,"Solicitar Forma de Recebimento");

				eventosArray[36] = formaPedido;

				// fim


				// inicio insercao macro operacao "Solicitar Plano"
				ElementoFluxo elPlano3 =
					new ElementoFluxo(
						"plano3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicPreencheValorBrutoPlano");
				
				ElementoFluxo elPlano2 =
					new ElementoFluxo(
						"plano2",
						elPlano3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaPlano");

				ElementoFluxo elPlano1 =
					new ElementoFluxo(
						"plano1",
						elPlano2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBrowserPlanos");

				ElementoFluxo elPlano0=
					new ElementoFluxo(
						"plano0",
						elPlano1,
						elPlano2,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaPlano");

				// Macro "157" uses the same request, browser, search shape and ends at
				// MicPreencheValorBrutoPlano.
				Eventos planoPedido = new MacroOperacao("157",elPlano0,"Solicitar Plano de Pagamento");

				eventosArray[37] = planoPedido;

				// fim

				// inicio insercao macro operacao "Fluxo de Volta do plano para forma de pagamento"
				ElementoFluxo elVoltaPlanoForma =
					new ElementoFluxo(
						"voltaPlanoForma",
						elExcluiParAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				Eventos voltaPlanoPagto = new MacroOperacao("158",elVoltaTotProd,"Volta de plano para forma de pagemento");

				eventosArray[38] = voltaPlanoPagto;
				// fim

				// inicio insercao macro operacao "Fluxo de Volta da forma de pagamento para solicitacao de Produto"
				
				ElementoFluxo elVoltaFormaProd =
					new ElementoFluxo(
						"voltaFormaProd",
						elExcluiParAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaPagamentoPedido");

				// Macro "159" runs MicLimpaPagamentoPedido before reaching the shared
				// elExcluiParAut node. Its effect therefore goes beyond that of the plain
				// MicDefault backward steps.
				Eventos voltaFormaPagtoProd = new MacroOperacao("159",elVoltaFormaProd,"Volta de forma de pagto para solicitacao de produto");

				eventosArray[39] = voltaFormaPagtoProd;
				// fim

				// inicio insercao Processar Valor Planos e Formas de Pagamentos
				ElementoFluxo elValorPlano9 =
					new ElementoFluxo(
						"valorPlano9",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				ElementoFluxo elValorPlano8 =
					new ElementoFluxo(
						"valorPlano8",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaEventoTotalizacaoPedido");

				// elValorPlano7 ends the graph at either elValorPlano8 or elValorPlano9, and
				// neither of those has further links.
				ElementoFluxo elValorPlano7 =
					new ElementoFluxo(
						"valorPlano7",
						elValorPlano8,
						elValorPlano9,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTotalPagamentos");
				
				ElementoFluxo elValorPlano6 =
					new ElementoFluxo(
						"valorPlano6",
						elValorPlano7,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiPagamentoPedido");
				
				ElementoFluxo elValorPlano5 =
					new ElementoFluxo(
						"valorPlano5",
						elValorPlano6,
						null,
						null,
						"com.fensaro.oper.av.mic.MicProcessaPlanoForma");
				
				ElementoFluxo elValorPlano4 =
					new ElementoFluxo(
						"valorPlano4",
						elValorPlano5,
						null,
						null,
						"com.fensaro.oper.av.mic.MicProcessaPlanoAPrazo");

				// elValorPlano3 links straight to elValorPlano6, bypassing elValorPlano4 and
				// elValorPlano5.
				ElementoFluxo elValorPlano3 =
					new ElementoFluxo(
						"valorPlano3",
						elValorPlano6,
						null,
						null,
						"com.fensaro.oper.av.mic.MicProcessaPlanoAVista");

				// The first link runs valorPlano3 and then valorPlano6. The second runs
				// valorPlano4, valorPlano5 and then valorPlano6. Both paths then run valorPlano7.
				ElementoFluxo elValorPlano2 =
					new ElementoFluxo(
						"valorPlano2",
						elValorPlano3,
						elValorPlano4,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTipoPlanoPagamento");

				ElementoFluxo elValorPlano1 =
					new ElementoFluxo(
						"valorPlano1",
						elValorPlano2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicPreProcessaPlanosFormas");

				ElementoFluxo elValorPlano0 =
					new ElementoFluxo(
						"valorPlano0",
						elValorPlano1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaValorPlanoForma");

				Eventos processaPlanosFormas = new MacroOperacao("160",elValorPlano0,"Processar Valor Planos e Formas de Pagamentos");

				eventosArray[40] = processaPlanosFormas;
				// fim

				// inicio insercao macro operacao "Fluxo de Volta do Valor do plano para plano"
				ElementoFluxo elVoltaValorPlano =
					new ElementoFluxo(
						"voltaValorPlano",
						elExcluiParAut,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				Eventos voltaValorPagto = new MacroOperacao("161",elVoltaValorPlano,"Volta de valor plano para plano");

				eventosArray[41] = voltaValorPagto;
				// fim

				// inicio insercao macro operacao "Solicitar Desconto Pedido RDM"

				
				ElementoFluxo descontoPedido3 =
					new ElementoFluxo(
						"descontoPedido0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDefault");

				ElementoFluxo descontoPedido2 =
					new ElementoFluxo(
						"descontoPedido2",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeErroTotalizacaoConcluida");

				ElementoFluxo descontoPedido1 =
					new ElementoFluxo(
						"descontoPedido1",
						descontoPedido2,
						descontoPedido3,
						null,
						"com.fensaro.oper.av.mic.MicVerificaTotalPagamentos");

				// This chain of macro "162" checks the order origin and then the payment totals.
				// It ends at the error node through the first link or the MicDefault node through
				// the second.
				ElementoFluxo descontoPedido0 =
					new ElementoFluxo(
						"elDescontoPedido0_1",
						descontoPedido1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicVerificaOrigemPedidoRDM");

				Eventos solicitaDescontoPedidoRDM = new MacroOperacao("162",descontoPedido0,"Solicitar Desconto no Pedido");

				eventosArray[42] = solicitaDescontoPedidoRDM;
				// fim

				// inicio insercao macro operacao "Exibir Negociacao de Descontos"
				ElementoFluxo elExibeDesc0 =
					new ElementoFluxo(
						"elExibeDesc0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeTelaNegociacaoDesconto");
				
				Eventos exibeTelaNegociacaoDesconto = new MacroOperacao("163",elExibeDesc0,"Exibir Negocia\u00e7\u00e3o de Descontos");

				eventosArray[43] = exibeTelaNegociacaoDesconto;

				// fim

				// inicio insercao macro operacao "Exibir tela de consulta de prudoto"
				ElementoFluxo elExibeConsProd0 =
					new ElementoFluxo(
						"elExibeConsProd0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeTelaConsultaProdutos");
				
				Eventos menuExibeTelaConsultaProdutos = new MacroOperacao("164",elExibeConsProd0,"Exibir Consulta de Produtos");

				eventosArray[44] = menuExibeTelaConsultaProdutos;
				// fim

				// inicio insercao macro operacao "Negociacao de Varios descontos por varias formas de recebimento"
				ElementoFluxo elNegDesPlanos1 =
					new ElementoFluxo(
						"elNegDesPlanos1",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				
				ElementoFluxo elNegDesPlanos0 =
					new ElementoFluxo(
						"elNegDesPlanos0",
						null,
						elNegDesPlanos1,
						null,
						"com.fensaro.oper.av.mic.MicNegociacaoDescontoComPlanos");
				
				Eventos negociaDescontosComPlanos = new MacroOperacao("165",elNegDesPlanos0,"Negociar Descontos com Planos");

				// The default-option setup that follows is the same as in macros "126" and "135"
				// and points at incluiItemAV0.
				eventosArray[45] = negociaDescontosComPlanos;
				//Texto default que as microistas setam como retorno
				elNegDesPlanos0.setOpcaoDefault(incluiItemAV0);
				elNegDesPlanos1.setOpcaoDefault(incluiItemAV0);
				// fim

				// inicio insercao macro operacao "Fluxo para Solicitar Pedido RDM"
				
				ElementoFluxo elCriaPedidoRDM4=
						new ElementoFluxo(
							"elCriaPedidoRDM4",
							null,
							null,
							null,
							"com.fensaro.oper.av.mic.MicDesfazCriacaoPedido");
				
				ElementoFluxo elCriaPedidoRDM3=
					new ElementoFluxo(
							"elCriaPedidoRDM3",
							null,
							null,
							null,
							"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");
				
				
				
				// elCriaPedidoRDM2 uses its first and third links to go to elCriaPedidoRDM3 and
				// its second to go to elCriaPedidoRDM4, the undo node.
				ElementoFluxo elCriaPedidoRDM2=
						new ElementoFluxo(
							"elCriaPedidoRDM2",
							elCriaPedidoRDM3,
							elCriaPedidoRDM4,
							elCriaPedidoRDM3,	
							"com.fensaro.oper.av.mic.MicBuscaTransacaoVenda");

				ElementoFluxo elCriaPedidoRDM1=
						new ElementoFluxo(
							"elCriaPedidoRDM1",
							elCriaPedidoRDM2,
							null,
							null,
							"com.fensaro.oper.av.mic.MicCriaPedidoRDM");
	                

				// The head has no first link, and its second leads to creation. This is the same
				// entry shape as macros "137" and "169".
				ElementoFluxo elCriaPedidoRDM0=
					new ElementoFluxo(
						"elCriaPedidoRDM0",
						null,
						elCriaPedidoRDM1,
						null,
						"com.fensaro.oper.av.mic.MicVerificaExistenciaPedido");

				Eventos solicitaPedidoRDM = new MacroOperacao("166",elCriaPedidoRDM0,"Criar Novo Pedido RDM");

				eventosArray[46] = solicitaPedidoRDM;
				// fim

				
				
				// inicio insercao macro operacao "Efetuar Fechamento de Dia"
				
				
				ElementoFluxo elFechoZ10 =
					new ElementoFluxo(
						"elFechoZ10",
						null,
						null,
						null,
						"com.fensaro.oper.pos.MicAlternativaUm");

				ElementoFluxo elFechoZ9 =
					new ElementoFluxo(
						"elFechoZ9",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicFimFechamentoDia");

				

				ElementoFluxo elFechoZ8_1 =
					new ElementoFluxo(
						"elFechoZ8_1",
						elFechoZ9,
						elFechoZ9,
						elFechoZ9,
						ConstantesMicroOperacoes.SOLIC_BASE_COMP_AUTOMATICA);

				ElementoFluxo elFechoZ8 =
					new ElementoFluxo(
						"elFechoZ8",
						elFechoZ8_1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicTransmiteTransacaoAV");

				ElementoFluxo elFechoZ7 =
					new ElementoFluxo(
						"elFechoZ7",
						elFechoZ8,
						elFechoZ8,
						elFechoZ8,
						"com.fensaro.oper.av.mic.MicCriaTransacaoUpload");

				// elFechoZ6's first link continues to elFechoZ7. Its other two links jump to
				// elFechoZ9, skipping upload transaction creation, transmission and the automatic
				// base request.
				ElementoFluxo elFechoZ6 =
					new ElementoFluxo(
						"elFechoZ6",
						elFechoZ7,
						elFechoZ9,
						elFechoZ9,
						"com.fensaro.oper.av.mic.MicUploadBase");

				// elFechoZ5 continues through its first two links and uses its third to go to
				// elFechoZ9.
				ElementoFluxo elFechoZ5 =
					new ElementoFluxo(
						"elFechoZ5",
						elFechoZ6,
						elFechoZ6,
						elFechoZ9,
						"com.fensaro.oper.av.mic.MicInicioUploadBase");

				ElementoFluxo elFechoZ4 =
					new ElementoFluxo(
						"elFechoZ4",
						elFechoZ5,
						elFechoZ5,
						elFechoZ5,
						"com.fensaro.oper.MicBackupLog");

				ElementoFluxo elFechoZ3 =
					new ElementoFluxo(
						"elFechoZ3",
						elFechoZ4,
						elFechoZ4,
						elFechoZ4,
						"com.fensaro.oper.av.mic.MicImpReducao");

				ElementoFluxo elFechoZ2 =
					new ElementoFluxo(
						"elFechoZ2",
						elFechoZ3,
						elFechoZ10,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicAutorizacaoFuncao");

				// elFechoZ1's second link jumps to elFechoZ4 and bypasses authorization and
				// reduction printing. Its third link goes to elFechoZ10.
				ElementoFluxo elFechoZ1 =
					new ElementoFluxo(
						"elFechoZ1",
						elFechoZ2,
						elFechoZ4,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicVerificaEstadoImpressora");

				ElementoFluxo elFechoZ0_1 =
					new ElementoFluxo(
						"elFechoZ0_1",
						elFechoZ1,
						elFechoZ10,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicRelatorioRDM");
				
				// elFechoZ0_0's second link goes straight to elFechoZ1 and bypasses elFechoZ0_1,
				// the RDM report node.
				ElementoFluxo elFechoZ0_0 =
					new ElementoFluxo(
						"elFechoZ0_0",
						elFechoZ0_1,
						elFechoZ1,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicVerificaPermissaoRelatorioRDM");
				
				
				// Head of macro "167". Its first link starts the path through 0_0, 0_1, 1, 2, 3
				// and up to 9. Its other links go directly to elFechoZ10, the same node class that
				// ends macro "155".
				ElementoFluxo elFechoZ0 =
					new ElementoFluxo(
						"elFechoZ0",
						elFechoZ0_0,
						elFechoZ10,
						elFechoZ10,
						"com.fensaro.oper.av.mic.MicLiberaImpressoraComprovante");

				Eventos FechamentoDia = new MacroOperacao("167",elFechoZ0,"Efetuar Fechamento de Dia");

				eventosArray[47] = FechamentoDia;

				// fim
				
				// inicio insercao Exibir Mensagem de Inicio de Dia
				ElementoFluxo elMsgInicDia0 =
					new ElementoFluxo(
						"elMsgInicDia0",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExibeAlertaInicioDia");

				Eventos procMsgInicDia = new MacroOperacao("168", elMsgInicDia0, "Exibir Mensagem de Inicio de Dia");

				eventosArray[48] = procMsgInicDia; 
				// fim 

				// inicio insercao macro operacao "Criar uma Cota&ccedil;&atilde;o"
				ElementoFluxo elCotacao3 =
					new ElementoFluxo(
						"elCotacao3",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicDesfazCriacaoPedido");
				
				// elCotacao2 continues only through its second link, to elCotacao3.
				ElementoFluxo elCotacao2 =
					new ElementoFluxo(
						"elCotacao2",
						null,
						elCotacao3,
						null,
						"com.fensaro.oper.av.mic.MicSolicitaDataValidadeCotacao");


				ElementoFluxo elCotacao1=
					new ElementoFluxo(
						"elCotacao1",
						elCotacao2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaPedidoCotacao");

				ElementoFluxo elCotacao0 =
				new ElementoFluxo(
						"elCotacao0",
						null,
						elCotacao1,
						null,
						"com.fensaro.oper.av.mic.MicVerificaExistenciaPedido");

				// Macro "169" has the same entry shape as "137", checking for an existing order
				// first.
				Eventos criaCotacao = new MacroOperacao("169",elCotacao0,"Criar uma Cota\u00e7\u00e3o");

				eventosArray[49] = criaCotacao;

				// fim
				
				// inicio insercao macro operacao "Converter Cota&ccedil;&atilde;o em Pedido"
				ElementoFluxo elConvCotPed5 =
					new ElementoFluxo(
						"elConvCotPed5",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicIncluiParametrosAutorizacaoCMOS");
				
				ElementoFluxo elConvCotPed4 =
					new ElementoFluxo(
						"elConvCotPed4",
						null,
						elConvCotPed5,
						null,
						"com.fensaro.oper.av.mic.MicVerificaEstoqueLoja");
				
				ElementoFluxo elConvCotPed3 =
					new ElementoFluxo(
						"elConvCotPed3",
						elConvCotPed4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConsultaEstoqueLoja");

				// elConvCotPed2 continues only through its second link, into the stock nodes.
				ElementoFluxo elConvCotPed2 =
					new ElementoFluxo(
						"elConvCotPed2",
						null,
						elConvCotPed3,
						null,
						"com.fensaro.oper.av.mic.MicVarreItensPedido");

				ElementoFluxo elConvCotPed1 =
					new ElementoFluxo(
						"elConvCotPed1",
						elConvCotPed2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConverteCotacaoPedido");
				
				ElementoFluxo elConvCotPed0 =
					new ElementoFluxo(
						"elConvCotPed0",
						elConvCotPed1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaConversaoCotacaoPedido");

				Eventos convertCotacaoPedido = new MacroOperacao("170",elConvCotPed0,"Converter a Cota\u00e7\u00e3o em Pedido");

				eventosArray[50] = convertCotacaoPedido;

				//Atualiza o default para voltar a varrer os itens do pedido
				elConvCotPed5.setOpcaoDefault(elConvCotPed2);
				// Both stock nodes now fall back to elConvCotPed2. This creates a loop from 2
				// through 3, 4 and 5 back to 2, so macro "170"'s graph is cyclic, like macro
				// "130"'s.
				elConvCotPed4.setOpcaoDefault(elConvCotPed2);

				
				// fim
				
				
				// inicio insercao macro operacao "Excluir Pedido Venda"
				ElementoFluxo elExcluiPedido5 =
					new ElementoFluxo(
						"excluiPedido5",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");
				
				ElementoFluxo elExcluiPedido4 =
					new ElementoFluxo(
						"excluiPedido4",
						elExcluiPedido5,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");

				ElementoFluxo elExcluiPedido3 =
					new ElementoFluxo(
						"excluiPedido3",
						elExcluiPedido4,
						null,
						null,
						"com.fensaro.oper.av.mic.MicTransmiteTransacaoAV");

				ElementoFluxo elExcluiPedido2 =
					new ElementoFluxo(
						"excluiPedido2",
						elExcluiPedido3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicCriaTransPedido");

				ElementoFluxo elExcluiPedido1 =
					new ElementoFluxo(
						"excluiPedido1",
						elExcluiPedido2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicExcluiPedido");

				// This is a linear chain of six nodes: confirm, delete, create the order
				// transaction, transmit, and then the two clearing nodes.
				ElementoFluxo elExcluiPedido0 =
					new ElementoFluxo(
						"excluiPedido0",
						elExcluiPedido1,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				Eventos excluiPedido = new MacroOperacao("171",elExcluiPedido0,"Excluir o Pedido");

				eventosArray[51] = excluiPedido;

				// fim

				// inicio insercao macro operacao "Gravar Pedido Venda"
				ElementoFluxo elGravaPedido5 =
					new ElementoFluxo(
						"gravaped5",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");
				
				ElementoFluxo elGravaPedido4 =
					new ElementoFluxo(
						"gravaped4",
						elGravaPedido5,
						elGravaPedido5,
						elGravaPedido5,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");

				// elGravaPedido3 and elGravaPedido4 use the same node in all three links, so the
				// clearing nodes run after any outcome of sending.
				ElementoFluxo elGravaPedido3 =
					new ElementoFluxo(
						"gravaped3",
						elGravaPedido4,
						elGravaPedido4,
						elGravaPedido4,
						"com.fensaro.oper.av.mic.MicEnviaPedidos");

				ElementoFluxo elGravaPedido2 =
					new ElementoFluxo(
						"gravaped2",
						elGravaPedido3,
						null,
						null,
						"com.fensaro.oper.av.mic.MicSalvaPedido");

				ElementoFluxo elGravaPedido1 =
					new ElementoFluxo(
						"gravaped1",
						elGravaPedido2,
						null,
						null,
						"com.fensaro.oper.av.mic.MicConfirmaOperacao");

				Eventos gravaPedido = new MacroOperacao("172",elGravaPedido1,"Salvar o Pedido");

				eventosArray[52] = gravaPedido;

				// fim

				// inicio insercao macro operacao "Visualizar Pedidos de Venda"
				ElementoFluxo elVisPedidoAV7 =
					new ElementoFluxo(
						"vispedidoAV7",
						null,
						null,
						null,
						"com.fensaro.oper.pos.MicAlternativaUm");
				
				ElementoFluxo elVisPedidoAV6 =
					new ElementoFluxo(
						"vispedidoAV6",
						elVisPedidoAV7,
						elVisPedidoAV7,
						elVisPedidoAV7,
						"com.fensaro.oper.av.mic.MicLimpaCamposTelaAV");
				
				ElementoFluxo elVisPedidoAV5 =
					new ElementoFluxo(
						"vispedidoAV7",
						elVisPedidoAV6,
						elVisPedidoAV6,
						elVisPedidoAV6,
						"com.fensaro.oper.av.mic.MicLimpaCamposCMOS");
				
				ElementoFluxo elVisPedidoAV4 =
					new ElementoFluxo(
						"vispedidoAV4",
						null,
						null,
						null,
						"com.fensaro.oper.av.mic.MicBuscaVendedor");
				
				// elVisPedidoAV3's first link leads to elVisPedidoAV4, which has no further links.
				// Its other two links go to the clearing chain.
				ElementoFluxo elVisPedidoAV3 =
					new ElementoFluxo(
						"vispedidoAV3",
						elVisPedidoAV4,
						elVisPedidoAV5,
						elVisPedidoAV5,
						"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");

				ElementoFluxo elVisPedidoAV2 =
					new ElementoFluxo(
						"vispedidoAV2",
						elVisPedidoAV3,
						elVisPedidoAV5,
						elVisPedidoAV5,
						"com.fensaro.oper.av.mic.MicBuscaPedido");

				ElementoFluxo elVisPedidoAV1 =
					new ElementoFluxo(
						"vispedidoAV1",
						elVisPedidoAV2,
						elVisPedidoAV5,
						elVisPedidoAV5,
						"com.fensaro.oper.av.mic.MicBrowserPedido");

				// Head of macro "173". At each of nodes 0 to 3, the first link goes forward and
				// the second and third go to the clearing chain of nodes 5, 6 and 7. The path that
				// succeeds at every step ends at elVisPedidoAV4 without clearing.
				ElementoFluxo elVisPedidoAV0=
					new ElementoFluxo(
						"vispedidoAV0",
						elVisPedidoAV1,
						elVisPedidoAV5,
						elVisPedidoAV5,
						"com.fensaro.oper.av.mic.MicAutorizacaoFuncao");

				Eventos visualizaPedido = new MacroOperacao("173",elVisPedidoAV0,"Visualizar Pedidos de Venda");

				eventosArray[53] = visualizaPedido;

				// fim

				// inicio insercao macro operacao "Assistente de Vendas - Exibir Consulta de Produtos"

				ElementoFluxo elExibeConsSimpProd0 =
						new ElementoFluxo("elExibeConsSimpProd0", null , null,null,"com.fensaro.oper.av.mic.MicExibeTelaConsultaSimplesProdutos");

					Eventos exibirConsultaProdutos = new MacroOperacao("174", elExibeConsSimpProd0
							, "Exibir Consulta de Produtos");

					eventosArray[54] = exibirConsultaProdutos;

				// fim
					
				// inicio insercao macro operacao "Assistente de Vendas - Listar Itens do Pedido"

				ElementoFluxo ellistaItem0 =
						new ElementoFluxo("ellistaItem0", null , null,null,"com.fensaro.oper.av.mic.MicBrowserListarItensPedido");

					Eventos ListarItens = new MacroOperacao("175", ellistaItem0
							, "Listar Itens do Pedido");

					eventosArray[55] = ListarItens;

				// fim
					
				// inicio insercao macro operacao "Assistente de Vendas - Alterar Quantidade de Item do Pedido"
	
					ElementoFluxo eleAlteraQuant4 =
							new ElementoFluxo("eleAlteraQuant4", null , null,null,"com.fensaro.oper.av.mic.MicAtualizaTotaisPedido");

					ElementoFluxo eleAlteraQuant3 =
						new ElementoFluxo("eleAlteraQuant3", eleAlteraQuant4 , null,null,"com.fensaro.oper.av.mic.MicAtualizaCamposPedido");
					
					ElementoFluxo eleAlteraQuant2 =
							new ElementoFluxo("eleAlteraQuant2", eleAlteraQuant3 , null,null,"com.fensaro.oper.av.mic.MicLimpaPagamentoPedido");
					
					ElementoFluxo eleAlteraQuant1 =
							new ElementoFluxo("eleAlteraQuant1", eleAlteraQuant2 , null,null,"com.fensaro.oper.av.mic.MicAlteracaoQuantidadeItemPedido");
					
					ElementoFluxo eleAlteraQuant0 =
						new ElementoFluxo("eleAlteraQuant0", eleAlteraQuant1 , null,null,"com.fensaro.oper.av.mic.MicBrowserAlteracaoQuantidadeItemPedido");
	
					// Macro "176" is a linear five-node chain from the browser node through
					// alteration, payment clearing, field update and the totals update.
					Eventos AlterarQuantidade = new MacroOperacao("176", eleAlteraQuant0
							, "Alterar Quantidade do Item do Pedido");
	
				eventosArray[56] = AlterarQuantidade;
				
				// fim
				
				
				// inicio insercao macro operacao "Relatorio RDM"					
				ElementoFluxo elRelatorioRDM0 =
						new ElementoFluxo("elRelatorioRDM0", null , null,null,"com.fensaro.oper.av.mic.MicRelatorioRDM");

					// Macro "177" fills slot 57, the last one, as the code-minus-120 layout
					// requires.
					Eventos relRDM= new MacroOperacao("177",elRelatorioRDM0
							, "Relatorio RDM");

					eventosArray[57] = relRDM;
				// fim
					
				for (int i = 0; i < eventosArray.length; i++) {
					try {
						cadEventos.atualiza(eventosArray[i]);

						CSIDebug.println(
							"Atualizei o evento " + eventosArray[i].getChaveString());

					} catch (ExcecaoObjetoInexistente e) {
						cadEventos.inclui(eventosArray[i]);
						CSIDebug.println(
							"Inclui o evento " + eventosArray[i].getChaveString());

					}

				}

				// The commit comes only after all 58 upserts.
				bd.commitTransaction();

			} catch (ExcecaoLocal e) {

				// The rollback is attempted only if a registry was obtained. An exception raised
				// by the rollback is discarded, so the original ExcecaoLocal is the one logged.
				try {
					if (bd != null)
						bd.rollbackTransaction();
				} catch (Exception ex) {
				}

				CSIDebug.println(
					"InstaladorBaseOperacoesAV.instalarMacroOperacoes() -> EXCECAO: "
						+ e);
				e.printStackTrace();
				// Callers receive a generic message. The cause is visible only through the log
				// line and the printed stack trace.
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("Construcao das macro operacoes invalida"));
			}

		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(
				"InstaladorBaseOperacoesAV.instalarMacroOperacoes() -> EXCECAO_CAD_FATAL: "
					+ e);
			// ExcecaoCADFatal, including one raised while getting the transaction registry, is
			// wrapped without any rollback attempt.
			throw new ExcecaoErroCAD(e);
		}

		CSIDebug.println(
			"#### InstaladorBaseOperacoesAV.instalarMacroOperacoes() ## FIM ##");

	}    

	// Instala as teclas do Assistente de Vendas e liga cada tecla ao seu
	// fluxo de estados de macro-operacao
	public void instalarTeclas() throws ExcecaoErroCAD {
		CSIDebug.println("Instalando teclas do Assistente de Vendas...");
		// The keys are built before the try, so an ExcecaoErroCAD from criarTeclas propagates
		// directly instead of becoming an Error.
		Tecla[] tecla = criarTeclas();
		try {

			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador()
					.getCadastroEstadosMacroOperacoes();
			CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();

			// This transaction covers every key update and include below, and it is committed once
			// at the end.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			// Cria uma instância de estado para cada estado do fluxo de teclas

			EstadoPDV estadoSolicitaVendedor = new EstadoPDV(
					"ESTADO_SOLICITACAO_VENDEDOR");
			EstadoPDV estadoSolicitaPedido = new EstadoPDV(
					"ESTADO_SOLICITACAO_PEDIDO");
			EstadoPDV estadoSolicitaCliente = new EstadoPDV(
					"ESTADO_SOLICITACAO_CLIENTE");
			EstadoPDV estadoSolicitaProduto = new EstadoPDV(
					"ESTADO_SOLICITACAO_PRODUTO");
			EstadoPDV estadoSolicitaLoja = new EstadoPDV(
					"ESTADO_SOLICITACAO_LOJA");
			EstadoPDV estadoSolicitaQuantidade = new EstadoPDV(
					"ESTADO_SOLICITACAO_QUANTIDADE");
			EstadoPDV estadoSolicitaDesconto = new EstadoPDV(
					"ESTADO_SOLICITACAO_DESCONTO");
			EstadoPDV estadoSolicitaForma = new EstadoPDV(
					"ESTADO_SOLICITACAO_FORMA_PGTO");
			EstadoPDV estadoSolicitaPlano = new EstadoPDV(
					"ESTADO_SOLICITACAO_PLANO_PGTO");
			EstadoPDV estadoSolicitaValorPlanoForma = new EstadoPDV(
					"ESTADO_SOLICITACAO_VALOR_PLANO_FORMA");
			EstadoPDV estadoTotalizacaoPedido = new EstadoPDV(
					"ESTADO_TOTALIZACAO_PEDIDO");
			EstadoPDV estadoFechadoAV = new EstadoPDV(
					"FECHADO_AV");

			CSIDebug
					.println("Recuperando os estadosMacroOperacoes da base");

			// Each busca fetches a stored transition by state and macro code. An absent record
			// throws, as the loop in instalarEstadoMacroOperacoes relies on, and the method stops
			// before the commit.
			EstadoMacroOperacao est0 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor,
							"120"));

			EstadoMacroOperacao est1 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido,
							"121"));

			EstadoMacroOperacao est2 = repEstadosMacroOperacoes
					.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente,
							"122"));

			EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "123"));

			EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "124"));

			EstadoMacroOperacao est5	= repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "125"));

			EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "126"));

			EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "127"));

			EstadoMacroOperacao est8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "128"));

			EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "129"));

			EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "130"));

			EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "131"));

			// The result is discarded. This only confirms that the CLIENTE plus "132" record
			// exists, and a missing one still aborts the method.
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "132"));

			EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "133"));

			EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "134"));

			EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "135"));

			EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "136"));

			EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "136"));

			EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "136"));

			EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "137"));

			EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "138"));

			EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "139"));

			// As with "132", the CLIENTE plus "140" record is required to exist but is attached to
			// no key.
			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "140"));

			EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "141"));

			EstadoMacroOperacao est24 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "142"));

			EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "143"));

			EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "144"));

			EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "145"));

			EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "146"));

			EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "147"));

			EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "148"));

			EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "149"));

			EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "134"));

			EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "134"));

			EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "134"));

			EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "150"));

			EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "151"));

			EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "151"));

			EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "151"));

			EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "151"));

			EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "151"));

			EstadoMacroOperacao est41 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "151"));

			EstadoMacroOperacao est42 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "151"));

			EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "151"));

			EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "152"));

			EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "153"));

			EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "153"));

			EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "153"));

			EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "153"));

			EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "153"));

			EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "153"));

			EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "153"));

			EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "153"));

			EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "154"));

			EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "154"));

			EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "154"));

			EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "154"));

			EstadoMacroOperacao est57 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "154"));

			EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "154"));

			EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "154"));

			EstadoMacroOperacao est60 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "154"));

			EstadoMacroOperacao est61 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "156"));

			EstadoMacroOperacao est62 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "157"));

			EstadoMacroOperacao est63 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "158"));

			EstadoMacroOperacao est64 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "159"));

			EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "160"));

			EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "161"));

			EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "162"));

			EstadoMacroOperacao est68 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "151"));

			EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "151"));

			EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "151"));

			EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "147"));

			EstadoMacroOperacao est72 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "163"));

			EstadoMacroOperacao est73 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "163"));

			EstadoMacroOperacao est74 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "163"));

			EstadoMacroOperacao est75 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "163"));

			EstadoMacroOperacao est76 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "163"));

			EstadoMacroOperacao est77 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "163"));

			EstadoMacroOperacao est78 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "134"));

			EstadoMacroOperacao est79 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "134"));

			EstadoMacroOperacao est80 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "134"));

			EstadoMacroOperacao est81 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "134"));

			EstadoMacroOperacao est82 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "134"));

			EstadoMacroOperacao est83 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "134"));

			EstadoMacroOperacao est84 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "134"));

			EstadoMacroOperacao est85 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "164"));

			EstadoMacroOperacao est86 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "164"));

			EstadoMacroOperacao est87 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "164"));

			EstadoMacroOperacao est88 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "164"));

			EstadoMacroOperacao est89 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "164"));

			EstadoMacroOperacao est90 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "164"));

			EstadoMacroOperacao est91 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "165"));

			EstadoMacroOperacao est92 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "164"));

			EstadoMacroOperacao est93 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "164"));

			EstadoMacroOperacao est94 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "164"));

			EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "164"));

			EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "166"));

			EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechadoAV, "155"));

			EstadoMacroOperacao est98 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "167"));

			EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechadoAV, "168"));

			EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechadoAV, "152"));

			EstadoMacroOperacao est101 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "169"));

			EstadoMacroOperacao est102 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "170"));

			EstadoMacroOperacao est103 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "171"));

			EstadoMacroOperacao est104 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "171"));

			EstadoMacroOperacao est105 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "171"));

			EstadoMacroOperacao est106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "171"));

			EstadoMacroOperacao est107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "171"));

			EstadoMacroOperacao est108 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "171"));

			EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "171"));

			EstadoMacroOperacao est110 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "171"));

			EstadoMacroOperacao est111 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "171"));

			EstadoMacroOperacao est112 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "171"));

			EstadoMacroOperacao est113 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "171"));

			// est114 and est115 are fetched with the FORMA_PGTO and PLANO_PGTO states, the reverse
			// of the order used in estMacro[114] and estMacro[115]. Both records exist, so both
			// lookups succeed.
			EstadoMacroOperacao est114 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "172"));

			EstadoMacroOperacao est115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "172"));

			EstadoMacroOperacao est116 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "172"));

			EstadoMacroOperacao est117 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "173"));

			EstadoMacroOperacao est118 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "174"));

			EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "174"));

			EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "174"));

			EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "174"));

			EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "174"));

			EstadoMacroOperacao est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "174"));

			EstadoMacroOperacao est124 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "174"));

			EstadoMacroOperacao est125 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaForma, "174"));

			EstadoMacroOperacao est126 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPlano, "174"));

			EstadoMacroOperacao est127 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaValorPlanoForma, "174"));

			EstadoMacroOperacao est128 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoTotalizacaoPedido, "174"));

			EstadoMacroOperacao est129 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "175"));

			EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "176"));

			EstadoMacroOperacao est131 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "177"));

			CSIDebug.println("Ïncluindo/Atualizando as teclas no banco");

			// ENTRA (tecla[0]) receives the forward transitions. These are VENDEDOR to DESCONTO,
			// the TOTALIZACAO exit "149", the payment cycle "156", "157" and "160", and the
			// FECHADO_AV entry "168".
			tecla[0].incluiFluxoEstado(est0);
			tecla[0].incluiFluxoEstado(est1);
			tecla[0].incluiFluxoEstado(est2);
			tecla[0].incluiFluxoEstado(est3);
			tecla[0].incluiFluxoEstado(est4);
			tecla[0].incluiFluxoEstado(est5);
			tecla[0].incluiFluxoEstado(est6);
			tecla[0].incluiFluxoEstado(est31);
			tecla[0].incluiFluxoEstado(est61);
			tecla[0].incluiFluxoEstado(est62);
			tecla[0].incluiFluxoEstado(est65);
			tecla[0].incluiFluxoEstado(est99);
			// VOLTA (tecla[1]) receives the backward steps "128", "141" to "145", "158", "159" and
			// "161".
			tecla[1].incluiFluxoEstado(est8);
			tecla[1].incluiFluxoEstado(est23);
			tecla[1].incluiFluxoEstado(est24);
			tecla[1].incluiFluxoEstado(est25);
			tecla[1].incluiFluxoEstado(est26);
			tecla[1].incluiFluxoEstado(est27);
			tecla[1].incluiFluxoEstado(est63);
			tecla[1].incluiFluxoEstado(est64);
			tecla[1].incluiFluxoEstado(est66);
			// TAB (tecla[2]) receives "125", "127", "131", "137", "138", "148" and "150". est5 is
			// attached to both ENTRA and TAB, so the QUANTIDADE plus "125" transition belongs to
			// two keys.
			tecla[2].incluiFluxoEstado(est5);
			tecla[2].incluiFluxoEstado(est7);
			tecla[2].incluiFluxoEstado(est11);
			tecla[2].incluiFluxoEstado(est19);
			tecla[2].incluiFluxoEstado(est20);
			tecla[2].incluiFluxoEstado(est30);
			tecla[2].incluiFluxoEstado(est35);
			// TOTAL (tecla[3]) receives "129" at PRODUTO and "130" at FORMA_PGTO.
			tecla[3].incluiFluxoEstado(est9);
			tecla[3].incluiFluxoEstado(est10);
			tecla[4].incluiFluxoEstado(est13);
			tecla[5].incluiFluxoEstado(est21);
			// ESTOQUE (tecla[6]) receives the eleven "134" same-state transitions, one per state
			// other than FECHADO_AV.
			tecla[6].incluiFluxoEstado(est14);
			tecla[6].incluiFluxoEstado(est32);
			tecla[6].incluiFluxoEstado(est33);
			tecla[6].incluiFluxoEstado(est34);
			tecla[6].incluiFluxoEstado(est78);
			tecla[6].incluiFluxoEstado(est79);
			tecla[6].incluiFluxoEstado(est80);
			tecla[6].incluiFluxoEstado(est81);
			tecla[6].incluiFluxoEstado(est82);
			tecla[6].incluiFluxoEstado(est83);
			tecla[6].incluiFluxoEstado(est84);
			// DESCONTO_VENDA (tecla[7]) receives "135", "146" and "162" here. Its six "163"
			// transitions are appended after the tecla[13] group.
			tecla[7].incluiFluxoEstado(est15);
			tecla[7].incluiFluxoEstado(est28);
			tecla[7].incluiFluxoEstado(est67);
			// EXIBE_PRODUTO (tecla[8]) receives the "136" trio for LOJA, QUANTIDADE and DESCONTO.
			tecla[8].incluiFluxoEstado(est16);
			tecla[8].incluiFluxoEstado(est17);
			tecla[8].incluiFluxoEstado(est18);
			tecla[9].incluiFluxoEstado(est29);
			tecla[9].incluiFluxoEstado(est71);
			// TECLA_CANCELA_PEDIDO (tecla[10]) receives the eleven "151" transitions back to
			// VENDEDOR.
			tecla[10].incluiFluxoEstado(est36);
			tecla[10].incluiFluxoEstado(est37);
			tecla[10].incluiFluxoEstado(est38);
			tecla[10].incluiFluxoEstado(est39);
			tecla[10].incluiFluxoEstado(est40);
			tecla[10].incluiFluxoEstado(est41);
			tecla[10].incluiFluxoEstado(est42);
			tecla[10].incluiFluxoEstado(est43);
			tecla[10].incluiFluxoEstado(est68);
			tecla[10].incluiFluxoEstado(est69);
			tecla[10].incluiFluxoEstado(est70);
			// TECLA_EXIT (tecla[11]) receives "152" at VENDEDOR and at FECHADO_AV.
			tecla[11].incluiFluxoEstado(est44);
			tecla[11].incluiFluxoEstado(est100);
			// PROCESSA_LOTE (tecla[12]) receives the eight "153" transitions.
			tecla[12].incluiFluxoEstado(est45);
			tecla[12].incluiFluxoEstado(est46);
			tecla[12].incluiFluxoEstado(est47);
			tecla[12].incluiFluxoEstado(est48);
			tecla[12].incluiFluxoEstado(est49);
			tecla[12].incluiFluxoEstado(est50);
			tecla[12].incluiFluxoEstado(est51);
			tecla[12].incluiFluxoEstado(est52);
			// CARREGA_BASE_AUTO (tecla[13]) receives the eight "154" transitions.
			tecla[13].incluiFluxoEstado(est53);
			tecla[13].incluiFluxoEstado(est54);
			tecla[13].incluiFluxoEstado(est55);
			tecla[13].incluiFluxoEstado(est56);
			tecla[13].incluiFluxoEstado(est57);
			tecla[13].incluiFluxoEstado(est58);
			tecla[13].incluiFluxoEstado(est59);
			tecla[13].incluiFluxoEstado(est60);
			// These calls go back to tecla[7], adding the six "163" transitions after its earlier
			// three entries.
			tecla[7].incluiFluxoEstado(est72);
			tecla[7].incluiFluxoEstado(est73);
			tecla[7].incluiFluxoEstado(est74);
			tecla[7].incluiFluxoEstado(est75);
			tecla[7].incluiFluxoEstado(est76);
			tecla[7].incluiFluxoEstado(est77);
			// CONSULTA_PRODUTO (tecla[14]) receives "164" in ten states and "165" at DESCONTO.
			tecla[14].incluiFluxoEstado(est85);
			tecla[14].incluiFluxoEstado(est86);
			tecla[14].incluiFluxoEstado(est87);
			tecla[14].incluiFluxoEstado(est88);
			tecla[14].incluiFluxoEstado(est89);
			tecla[14].incluiFluxoEstado(est90);
			tecla[14].incluiFluxoEstado(est91);
			tecla[14].incluiFluxoEstado(est92);
			tecla[14].incluiFluxoEstado(est93);
			tecla[14].incluiFluxoEstado(est94);
			tecla[14].incluiFluxoEstado(est95);
			// TECLA_RDM, REABERTURA and FZ each get a single transition: "166" PEDIDO to CLIENTE,
			// "155" out of FECHADO_AV and "167" into FECHADO_AV.
			tecla[15].incluiFluxoEstado(est96);
			tecla[16].incluiFluxoEstado(est97);
			tecla[17].incluiFluxoEstado(est98);
			// COTACAO (tecla[18]) receives "169" at PEDIDO and "170" at CLIENTE.
			tecla[18].incluiFluxoEstado(est101);
			tecla[18].incluiFluxoEstado(est102);
			// EXCLUI_PEDIDO (tecla[19]) receives the eleven "171" transitions.
			tecla[19].incluiFluxoEstado(est103);
			tecla[19].incluiFluxoEstado(est104);
			tecla[19].incluiFluxoEstado(est105);
			tecla[19].incluiFluxoEstado(est106);
			tecla[19].incluiFluxoEstado(est107);
			tecla[19].incluiFluxoEstado(est108);
			tecla[19].incluiFluxoEstado(est109);
			tecla[19].incluiFluxoEstado(est110);
			tecla[19].incluiFluxoEstado(est111);
			tecla[19].incluiFluxoEstado(est112);
			tecla[19].incluiFluxoEstado(est113);
			// SALVA_PEDIDO (tecla[20]) receives the three "172" transitions fetched as est114 to
			// est116.
			tecla[20].incluiFluxoEstado(est114);
			tecla[20].incluiFluxoEstado(est115);
			tecla[20].incluiFluxoEstado(est116);
			tecla[21].incluiFluxoEstado(est117);
			// CONSULTA_SIMPLES_PRODUTO (tecla[22]) receives the eleven "174" same-state
			// transitions.
			tecla[22].incluiFluxoEstado(est118);
			tecla[22].incluiFluxoEstado(est119);
			tecla[22].incluiFluxoEstado(est120);
			tecla[22].incluiFluxoEstado(est121);
			tecla[22].incluiFluxoEstado(est122);
			tecla[22].incluiFluxoEstado(est123);
			tecla[22].incluiFluxoEstado(est124);
			tecla[22].incluiFluxoEstado(est125);
			tecla[22].incluiFluxoEstado(est126);
			tecla[22].incluiFluxoEstado(est127);
			tecla[22].incluiFluxoEstado(est128);
			// The last three keys each get one transition: "175" and "176" at PRODUTO and "177" at
			// VENDEDOR. Every one of the 26 keys receives at least one transition.
			tecla[23].incluiFluxoEstado(est129);
			tecla[24].incluiFluxoEstado(est130);
			tecla[25].incluiFluxoEstado(est131);

			// Grava no banco as teclas com seus estados, atualizando ou incluindo
			CSIDebug.println("Incluindo as teclas no banco");

			// Each key is upserted. The loop covers all 26 entries, so every slot of the array
			// from criarTeclas must be filled.
			for (int i = 0; i < tecla.length; i++) {
				CSIDebug.println("Tecla índice " + i);
				try {
					// atualiza stores the key together with the transitions attached above. An
					// ExcecaoObjetoInexistente switches to inclui.
					cadTeclas.atualiza(tecla[i]);
					CSIDebug
							.println("Atualizei a tecla"
									+ ((TeclaPressionada) tecla[i])
											.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla "
							+ ((TeclaPressionada) tecla[i]).getChaveString());
				}
			}

			// The commit is reached only after all 26 keys are stored.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			// Any ExcecaoP2k is printed and replaced by java.lang.Error. Callers that catch only
			// ExcecaoErroCAD do not intercept it, and the transaction is left without a commit or
			// rollback call.
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		CSIDebug.println("Instalei teclas com sucesso !!!");
	}

    /**
     * Builds the 26 keys by name with a constant second argument of 1, and sets each description
     * from Mensagens. instalarTeclas uses the indices 0 to 25 directly, so reordering entries here
     * changes which key receives which transitions.
     */
    protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Criando teclas do AV...");

        // The size 26 must equal the highest index instalarTeclas uses plus one. A smaller array
        // throws ArrayIndexOutOfBoundsException, and unfilled slots make the persistence loop
        // fail.
        Tecla[] tecla = new Tecla[26]; 

        // setDescricao is reached through a cast to TeclaPressionada, which succeeds only if each
        // Tecla instance is also a TeclaPressionada.
        tecla[0] = new Tecla("ENTRA", 1);
        ((TeclaPressionada) tecla[0]).setDescricao(com.fensaro.info.constantes.Mensagens.getDescricao("INST113"));
        
        tecla[1] = new Tecla("VOLTA", 1);
        ((TeclaPressionada) tecla[1]).setDescricao(Mensagens.getDescricao("INST114"));
        
        tecla[2] = new Tecla("TAB", 1);
        ((TeclaPressionada) tecla[2]).setDescricao(Mensagens.getDescricao("INST400"));
        
        tecla[3] = new Tecla("TOTAL", 1);
        ((TeclaPressionada) tecla[3]).setDescricao(Mensagens.getDescricao("INST115"));
        
        tecla[4] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
        ((TeclaPressionada) tecla[4]).setDescricao(Mensagens.getDescricao("INST149"));
        
        tecla[5] = new Tecla("CAD_CLIENTE", 1);
        ((TeclaPressionada) tecla[5]).setDescricao(Mensagens.getDescricao("INST401"));
        
        tecla[6] = new Tecla("ESTOQUE", 1);
        ((TeclaPressionada) tecla[6]).setDescricao(Mensagens.getDescricao("INST402"));
        
        tecla[7] = new Tecla("DESCONTO_VENDA", 1);
        ((TeclaPressionada) tecla[7]).setDescricao(Mensagens.getDescricao("INST205"));
        
        tecla[8] = new Tecla("EXIBE_PRODUTO", 1);
        ((TeclaPressionada) tecla[8]).setDescricao(Mensagens.getDescricao("INST403"));
        
        tecla[9] = new Tecla("CONSULTA_LIMITE_CREDITO", 1);
        ((TeclaPressionada) tecla[9]).setDescricao(Mensagens.getDescricao("INST404"));
                
        tecla[10] = new Tecla("TECLA_CANCELA_PEDIDO", 1);
        ((TeclaPressionada) tecla[10]).setDescricao(Mensagens.getDescricao("INST405"));
        
        tecla[11] = new Tecla("TECLA_EXIT", 1);
        ((TeclaPressionada) tecla[11]).setDescricao(Mensagens.getDescricao("INST406"));
        
        tecla[12] = new Tecla("PROCESSA_LOTE", 1);
        ((TeclaPressionada) tecla[12]).setDescricao(Mensagens.getDescricao("INST245"));
        
        tecla[13] = new Tecla("CARREGA_BASE_AUTO", 1);
        ((TeclaPressionada) tecla[13]).setDescricao(Mensagens.getDescricao("INST163"));
        
        tecla[14] = new Tecla("CONSULTA_PRODUTO", 1);
        ((TeclaPressionada) tecla[14]).setDescricao(Mensagens.getDescricao("INST407"));
        
        tecla[15] = new Tecla("TECLA_RDM", 1);
        ((TeclaPressionada) tecla[15]).setDescricao(Mensagens.getDescricao("INST408"));
        
        // REABERTURA and FZ share the description key "INST121", so both keys show the same text.
        tecla[16] = new Tecla("REABERTURA", 1);
        ((TeclaPressionada) tecla[16]).setDescricao(Mensagens.getDescricao("INST121"));

        tecla[17] = new Tecla("FZ", 1);
        ((TeclaPressionada) tecla[17]).setDescricao(Mensagens.getDescricao("INST121"));

        tecla[18] = new Tecla("COTACAO", 1);
        ((TeclaPressionada) tecla[18]).setDescricao(Mensagens.getDescricao("INST409"));

        tecla[19] = new Tecla("EXCLUI_PEDIDO", 1);
        ((TeclaPressionada) tecla[19]).setDescricao(Mensagens.getDescricao("INST410"));
        
        tecla[20] = new Tecla("SALVA_PEDIDO", 1);
        ((TeclaPressionada) tecla[20]).setDescricao(Mensagens.getDescricao("INST411"));

        tecla[21] = new Tecla("VISUALIZAR_PEDIDO", 1);
        ((TeclaPressionada) tecla[21]).setDescricao(Mensagens.getDescricao("INST412"));

        // CONSULTA_SIMPLES_PRODUTO reuses "INST407" from CONSULTA_PRODUTO, and LISTA_ITENS_PEDIDO
        // reuses "INST403" from EXIBE_PRODUTO.
        tecla[22] = new Tecla("CONSULTA_SIMPLES_PRODUTO", 1);
        ((TeclaPressionada) tecla[22]).setDescricao(Mensagens.getDescricao("INST407"));

        tecla[23] = new Tecla("LISTA_ITENS_PEDIDO", 1);
        ((TeclaPressionada) tecla[23]).setDescricao(Mensagens.getDescricao("INST403"));

        tecla[24] = new Tecla("ALTERACAO_QUANTIDADE", 1);
        ((TeclaPressionada) tecla[24]).setDescricao(Mensagens.getDescricao("INST415"));

        tecla[25] = new Tecla("RELATORIO_RDM", 1);
        ((TeclaPressionada) tecla[25]).setDescricao(Mensagens.getDescricao("INST416"));

        return tecla;
    }

    /**
     * Stores the status events ES01 to ES09 in one transaction, each updated in place or included
     * when absent. Every event receives the same accessibility object and the limit flag.
     */
    protected void instalarEventosStatus() throws ExcecaoErroCAD {
        try {
            CadastroEventos cadEvento = getConcentrador().getCadastroEventos();
            CSIDebug.println("Recuperei o cadastro de eventos...");
            try {
                // The nine upserts below all run inside this transaction, and the commit follows
                // the ninth.
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
                CSIDebug.println("Recuperei as funcoes autorizadoras dos eventos de status...");
        	    // This limit is built the same way as the one in instalarEstadoMacroOperacoes,
        	    // from "20000" with a scale argument of 2, but it is a separate object.
        	    CSIBigDecimal valor = new CSIBigDecimal("20000", 2);
                // A single AcessibilidadeEventos holding the three codes is handed to all nine
                // events. Every event therefore references the same object, and a change made to
                // it through one event shows in all of them.
                AcessibilidadeEventos acessibilidade = new AcessibilidadeEventos();
                AcessibilidadeComLimite o1 = new AcessibilidadeComLimite("2", valor);
                AcessibilidadeComLimite o2 = new AcessibilidadeComLimite("12", valor);
                AcessibilidadeComLimite o3 = new AcessibilidadeComLimite("8", valor);
                acessibilidade.getAcessibilidade().incluiElemento(o1);
                acessibilidade.getAcessibilidade().incluiElemento(o2);
                acessibilidade.getAcessibilidade().incluiElemento(o3);
                CSIDebug.println("Criando os eventos de status...");
                // Each event is keyed by its code string, and atualiza later finds the stored one
                // by that code. The descriptions are plain literals, not entries from Mensagens.
                EventoDeStatus es1 = new EventoDeStatus("ES01");
                es1.setDescricao("Valor Acumulado");
                es1.setAcessibilidade(acessibilidade);
                es1.setPrecisaLimite(true);
                CSIDebug.println("Criei o 1o");
                EventoDeStatus es2 = new EventoDeStatus("ES02");
                es2.setDescricao("Passagens");
                es2.setAcessibilidade(acessibilidade);
                es2.setPrecisaLimite(true);
                CSIDebug.println("Criei o 2o");
                EventoDeStatus es3 = new EventoDeStatus("ES03");
                es3.setDescricao("Constam Ocorrências");
                es3.setAcessibilidade(acessibilidade);
                es3.setPrecisaLimite(true);
                CSIDebug.println("Criei o 3o");
                EventoDeStatus es4 = new EventoDeStatus("ES04");
                es4.setDescricao("Autorização número passagens");
                es4.setAcessibilidade(acessibilidade);
                es4.setPrecisaLimite(true);
                CSIDebug.println("Criei o 4o");
                EventoDeStatus es5 = new EventoDeStatus("ES05");
                es5.setDescricao("Autorização valor acumulado");
                es5.setAcessibilidade(acessibilidade);
                es5.setPrecisaLimite(true);
                CSIDebug.println("Criei o 5o");
                EventoDeStatus es6 = new EventoDeStatus("ES06");
                es6.setDescricao("Autorização número passagens - Cheque");
                es6.setAcessibilidade(acessibilidade);
                es6.setPrecisaLimite(true);
                CSIDebug.println("Criei o 6o");
                EventoDeStatus es7 = new EventoDeStatus("ES07");
                es7.setDescricao("Autorização valor acumulado - Cheque");
                es7.setAcessibilidade(acessibilidade);
                es7.setPrecisaLimite(true);
                CSIDebug.println("Criei o 7o");
                EventoDeStatus es8 = new EventoDeStatus("ES08");
                es8.setDescricao("Autorização número passagens - Genérica");
                es8.setAcessibilidade(acessibilidade);
                es8.setPrecisaLimite(true);
                CSIDebug.println("Criei o 8o");
                EventoDeStatus es9 = new EventoDeStatus("ES09");
                es9.setDescricao("Autorização valor acumulado - Genérica");
                es9.setAcessibilidade(acessibilidade);
                es9.setPrecisaLimite(true);
                CSIDebug.println("Criei o 9o");
                CSIDebug.println("Agora vou incluir");
            	try {
            	    // Each event gets its own try so that ExcecaoObjetoInexistente on one only
            	    // switches that event to inclui. The rest continue normally.
            	    cadEvento.atualiza(es1);
            	} catch(ExcecaoObjetoInexistente l) { 
                    cadEvento.inclui(es1); 
                }
            	CSIDebug.println("Inclui o 1o");
            	try {
            	    cadEvento.atualiza(es2);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es2);            
            	}
            	CSIDebug.println("Inclui o 2o");
            	try {
            	    cadEvento.atualiza(es3);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es3);            
            	}
            	CSIDebug.println("Inclui o 3o");
            	try {
            	    cadEvento.atualiza(es4);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es4);            
            	}
            	CSIDebug.println("Inclui o 4o");
            	try {
            	    cadEvento.atualiza(es5);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es5);            
            	}
            	CSIDebug.println("Inclui o 5o");
            	try {
            	    cadEvento.atualiza(es6);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es6);            
            	}
            	CSIDebug.println("Inclui o 6o");
            	try {
            	    cadEvento.atualiza(es7);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es7);            
            	}
            	CSIDebug.println("Inclui o 7o");
            	try {
            	    cadEvento.atualiza(es8);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es8);            
            	}
            	CSIDebug.println("Inclui o 8o");
            	try {
            	    cadEvento.atualiza(es9);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es9);            
            	}
            	CSIDebug.println("Inclui o 9o");
            	
            	// The commit is reached only after all nine events are stored. Any exception
            	// before it skips the commit.
            	getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    
            } catch(ExcecaoStringInvalido f) { 
                // ExcecaoStringInvalido and ExcecaoLocal from the upserts are wrapped in
                // ExcecaoErroCAD with no rollback call. The outer catch handles ExcecaoCADFatal
                // from the registry getters.
                throw new ExcecaoErroCAD(f);
            } catch(ExcecaoLocal f) { 
                throw new ExcecaoErroCAD(f);
            }
        } catch(ExcecaoCADFatal e) { 
            throw new ExcecaoErroCAD(e);
        }

        CSIDebug.println("Instalei Eventos de status com sucesso !!!");
    }
}
