/*
 * Installs the sales-assistant keys and persists them with their macro-operation state flows,
 * inside one transaction on the operations bank. The keys come from the inherited criarTeclas.
 * Stored EstadoMacroOperacao records are then looked up in the states registry, each by a pair of
 * an EstadoPDV and a code string. Each record is attached to a key chosen by array index through
 * incluiFluxoEstado. Each key is then updated in the key registry, or inserted when it does not
 * exist yet, and the transaction is committed. Any ExcecaoP2k raised on the way is printed and
 * rethrown as an Error, so the commit is skipped.
 */
package com.fensaro.services.installComponent;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Neither getConcentrador nor criarTeclas is declared in this class, so both come from
 * InstaladorBaseOperacoesComponente or its ancestors. The concentrador supplies the states
 * registry, the key registry and the operations bank used below.
 */
public class InstaladorBaseOperacoesAV extends
		InstaladorBaseOperacoesComponente {
	// Instala as teclas do Assistente de Vendas e liga cada tecla ao seu
	// fluxo de estados de macro-operacao
	public void instalarTeclas() throws ExcecaoErroCAD {
		CSIDebug.println("Instalando teclas do Assistente de Vendas...");
		// Runs before the try, so anything criarTeclas throws is not turned into the Error below.
		// The array must hold at least 26 keys, because indices 0 to 25 are used further down. A
		// shorter array raises ArrayIndexOutOfBoundsException during the attachment phase, after
		// the transaction has been opened.
		Tecla[] tecla = criarTeclas();
		try {

			// Registry of the stored state/macro-operation pairs. Every busca below reads from it,
			// so those records must already exist before this method runs.
			CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador()
					.getCadastroEstadosMacroOperacoes();
			// Used only in the final write loop, where each key is updated or inserted.
			CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();

			// Opens the transaction that covers every lookup and key write below. The only commit
			// is at the end of the try block, so any exception that leaves the try ends the method
			// without reaching it.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			// Cria uma instância de estado para cada estado do fluxo de teclas

			EstadoPDV estadoSolicitaVendedor = new EstadoPDV(
					"ESTADO_SOLICITACAO_VENDEDOR");
			// Each EstadoPDV is built from its name alone and serves only as half of a lookup key.
			// It has to match, by name, a state stored with the macro-operation records.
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
			// Used only with codes 155, 168 and 152, which gives a few keys an entry for this
			// extra state next to the eleven request and totalization states.
			EstadoPDV estadoFechadoAV = new EstadoPDV(
					"FECHADO_AV");

			CSIDebug
					.println("Recuperando os estadosMacroOperacoes da base");

			// The key is a (state, code) pair, so one code can map to a different record in each
			// state. Code "151", for example, is looked up in all eleven non-FECHADO states (est36
			// to est43, then est68 to est70), and all eleven are later attached to tecla[10].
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

			repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "132"));

			EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "133"));

			EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaProduto, "134"));

			EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "135"));

			EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaLoja, "136"));

			// Code "136" is used with three states here: Loja (est16), Quantidade (est17) and
			// Desconto (est18). All three go to tecla[8].
			EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaQuantidade, "136"));

			EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaDesconto, "136"));

			EstadoMacroOperacao est19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "137"));

			EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "138"));

			EstadoMacroOperacao est21 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "139"));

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

			// Code "134" appears once with Produto (est14) and here with Loja, Quantidade and
			// Desconto. Further down it is paired with Vendedor, Pedido, Cliente, Forma, Plano,
			// ValorPlanoForma and Totalizacao as well. That gives eleven records, all attached to
			// tecla[6].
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

			// Code "152" is paired with Vendedor here and with FECHADO_AV in est100. tecla[11]
			// receives both, so that key works in the open states and in the closed one.
			EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "152"));

			// Codes "153" and "154" each cover eight states: Vendedor, Pedido, Cliente, Produto,
			// Loja, Quantidade, Desconto and Totalizacao. They feed tecla[12] and tecla[13], one
			// record per state.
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

			// This block pairs the payment states (Forma, Plano, ValorPlanoForma) with codes 156
			// to 162. Those records are spread over tecla[0], tecla[1] and tecla[7].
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

			// Code "163" covers the six states from Vendedor to Quantidade. All six records are
			// attached to tecla[7], in a second run after that key's first three entries.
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

			// The "164" group, together with est91, gives tecla[14] eleven records, one for each
			// non-FECHADO state.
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

			// Records keyed on FECHADO_AV (est97, est99, est100) are what allow a key to act after
			// the assistant is closed. They go to tecla[16], tecla[0] and tecla[11].
			EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechadoAV, "155"));

			EstadoMacroOperacao est98 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaVendedor, "167"));

			EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechadoAV, "168"));

			EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechadoAV, "152"));

			EstadoMacroOperacao est101 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaPedido, "169"));

			EstadoMacroOperacao est102 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSolicitaCliente, "170"));

			// Code "171" is looked up in all eleven non-FECHADO states (est103 to est113), and
			// every one goes to tecla[19]. Code "174" below does the same for tecla[22].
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

			// Code "172" covers only the three payment states, so tecla[20] gets three entries.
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

			// From here each key is given its flow. Every call adds one record, so a key ends up
			// with one entry for each state in which it is bound. tecla[0], for example, receives
			// twelve records, one per state: Vendedor 120, Pedido 121, Cliente 122, Produto 123,
			// Loja 124, Quantidade 125, Desconto 126, Totalizacao 149, Forma 156, Plano 157,
			// ValorPlanoForma 160 and FECHADO_AV 168.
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
			// tecla[1] receives nine records, which pair different codes with different states:
			// Pedido 128, Produto 141, Loja 142, Quantidade 143, Desconto 144, Totalizacao 145,
			// Plano 158, Forma 159 and ValorPlanoForma 161.
			tecla[1].incluiFluxoEstado(est8);
			tecla[1].incluiFluxoEstado(est23);
			tecla[1].incluiFluxoEstado(est24);
			tecla[1].incluiFluxoEstado(est25);
			tecla[1].incluiFluxoEstado(est26);
			tecla[1].incluiFluxoEstado(est27);
			tecla[1].incluiFluxoEstado(est63);
			tecla[1].incluiFluxoEstado(est64);
			tecla[1].incluiFluxoEstado(est66);
			// est5 was already attached to tecla[0] above. The same record object can appear in
			// the flows of more than one key.
			tecla[2].incluiFluxoEstado(est5);
			tecla[2].incluiFluxoEstado(est7);
			tecla[2].incluiFluxoEstado(est11);
			tecla[2].incluiFluxoEstado(est19);
			tecla[2].incluiFluxoEstado(est20);
			tecla[2].incluiFluxoEstado(est30);
			tecla[2].incluiFluxoEstado(est35);
			// tecla[3] through tecla[5] get short flows: two records, one record and one record.
			tecla[3].incluiFluxoEstado(est9);
			tecla[3].incluiFluxoEstado(est10);
			tecla[4].incluiFluxoEstado(est13);
			tecla[5].incluiFluxoEstado(est21);
			// The eleven records for code "134" are attached together here, so tecla[6] has an
			// entry in every non-FECHADO state.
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
			// tecla[7] gets entries in two separate runs, these three and the six "163" records
			// further down. All nine end up on the same key before it is saved.
			tecla[7].incluiFluxoEstado(est15);
			tecla[7].incluiFluxoEstado(est28);
			tecla[7].incluiFluxoEstado(est67);
			tecla[8].incluiFluxoEstado(est16);
			tecla[8].incluiFluxoEstado(est17);
			tecla[8].incluiFluxoEstado(est18);
			tecla[9].incluiFluxoEstado(est29);
			tecla[9].incluiFluxoEstado(est71);
			// The eleven "151" records give tecla[10] an entry in every non-FECHADO state.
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
			// Both "152" records go on tecla[11], the Vendedor one and the FECHADO_AV one.
			tecla[11].incluiFluxoEstado(est44);
			tecla[11].incluiFluxoEstado(est100);
			tecla[12].incluiFluxoEstado(est45);
			tecla[12].incluiFluxoEstado(est46);
			tecla[12].incluiFluxoEstado(est47);
			tecla[12].incluiFluxoEstado(est48);
			tecla[12].incluiFluxoEstado(est49);
			tecla[12].incluiFluxoEstado(est50);
			tecla[12].incluiFluxoEstado(est51);
			tecla[12].incluiFluxoEstado(est52);
			tecla[13].incluiFluxoEstado(est53);
			tecla[13].incluiFluxoEstado(est54);
			tecla[13].incluiFluxoEstado(est55);
			tecla[13].incluiFluxoEstado(est56);
			tecla[13].incluiFluxoEstado(est57);
			tecla[13].incluiFluxoEstado(est58);
			tecla[13].incluiFluxoEstado(est59);
			tecla[13].incluiFluxoEstado(est60);
			// This is the second run for tecla[7], adding the "163" records for Vendedor through
			// Quantidade.
			tecla[7].incluiFluxoEstado(est72);
			tecla[7].incluiFluxoEstado(est73);
			tecla[7].incluiFluxoEstado(est74);
			tecla[7].incluiFluxoEstado(est75);
			tecla[7].incluiFluxoEstado(est76);
			tecla[7].incluiFluxoEstado(est77);
			// tecla[14] receives est85 to est95, one record for each of the eleven non-FECHADO
			// states.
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
			// tecla[15] to tecla[18] each hold one or two records taken from codes 155 to 170.
			tecla[15].incluiFluxoEstado(est96);
			tecla[16].incluiFluxoEstado(est97);
			tecla[17].incluiFluxoEstado(est98);
			tecla[18].incluiFluxoEstado(est101);
			tecla[18].incluiFluxoEstado(est102);
			// tecla[19] gets the full set of eleven "171" records.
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
			// tecla[20] gets only the three "172" records for the payment states, and tecla[21]
			// just the "173" record.
			tecla[20].incluiFluxoEstado(est114);
			tecla[20].incluiFluxoEstado(est115);
			tecla[20].incluiFluxoEstado(est116);
			tecla[21].incluiFluxoEstado(est117);
			// tecla[22] gets the full set of eleven "174" records.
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
			// The last three keys each get a single record. The highest index used, 25, is what
			// fixes the minimum length of the array returned by criarTeclas.
			tecla[23].incluiFluxoEstado(est129);
			tecla[24].incluiFluxoEstado(est130);
			tecla[25].incluiFluxoEstado(est131);

			// Grava no banco as teclas com seus estados, atualizando ou incluindo
			CSIDebug.println("Incluindo as teclas no banco");

			// Makes the write step repeatable. The first run inserts keys that are not stored yet,
			// and a later run updates the same keys with their current flows.
			for (int i = 0; i < tecla.length; i++) {
				CSIDebug.println("Tecla índice " + i);
				try {
					// Updating is tried first. When the key is not stored, the registry signals
					// this with ExcecaoObjetoInexistente, and the catch below inserts it instead.
					cadTeclas.atualiza(tecla[i]);
					// The log casts each element to TeclaPressionada to get its key string. This
					// assumes every key from criarTeclas is of that type; otherwise a
					// ClassCastException escapes, and the ExcecaoP2k handler does not catch it.
					CSIDebug
							.println("Atualizei a tecla"
									+ ((TeclaPressionada) tecla[i])
											.getChaveString());
				} catch (ExcecaoObjetoInexistente e) {
					// This insert is outside the inner catch. Any ExcecaoP2k it throws reaches the
					// outer handler, which ends the method before the commit.
					cadTeclas.inclui(tecla[i]);
					CSIDebug.println("Inclui a tecla "
							+ ((TeclaPressionada) tecla[i]).getChaveString());
				}
			}

			// Reached only when every lookup, attachment and write above completed without an
			// exception. Only then are the key changes made in this transaction committed.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoP2k e) {
			// The cause is only printed. The Error thrown next carries a fixed message and does
			// not chain the original exception, so the stack trace here is the only record of what
			// failed.
			e.printStackTrace();
			// The failure is turned into an unchecked Error, so callers do not receive it as the
			// declared ExcecaoErroCAD.
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		// Logged only after the commit succeeds, because both failure paths leave the method by
		// throwing.
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}
}
