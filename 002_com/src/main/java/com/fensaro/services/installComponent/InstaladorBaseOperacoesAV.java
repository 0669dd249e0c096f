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

public class InstaladorBaseOperacoesAV extends InstaladorBaseOperacoesComponente {
	
	ConcentradorCadastrosComponente concentradorCadastros = null;
	
	/**
	 * Runs the installers in dependency order. instalarEstadoMacroOperacoes looks up PDV states
	 * and macro operation events by key, so it must run after instalarEstados and
	 * instalarMacroOperacoes, or those lookups fail and the whole step is rejected.
	 */
	public void instalarBase() throws ExcecaoErroCAD{
		CSIDebug.println("#### InstaladorBaseOperacoesAV.instalarBase() ## INICIO ##");
		
		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();
		
		CSIDebug.println("\tInstalando Estados");
		instalarEstados();

		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();
		
		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();
		
		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();

		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();

		CSIDebug.println("#### InstaladorBaseOperacoesAV.instalarBase() ## FIM ##");
	}

	//	Instala os estados macro operacoes
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD{
		CSIDebug.println("#### InstaladorBaseOperacoesAV.instalarEstadoMacroOperacoesTiraTeima() ##INICIO##");					

		try{
		CadastroEstadosMacroOperacoes cadastroEstadosMacroOperacoes = null;			
		cadastroEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
		
		CadastroEventos cadastroEventos = null;
		cadastroEventos = getConcentrador().getCadastroEventos();
					
		// The array size must equal the number of entries filled below, indices 0 to 131. The loop
		// at the end walks the whole array, so an index left unassigned would throw on the null
		// entry. That exception would abort the transaction through the generic catch.
		EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[132];
		
		// Iniciando a transacao do banco
		try{
			CADBancoOperacoes bd = (CADBancoOperacoes)(getConcentrador().getCadastroBancoOperacoes());
			// Everything up to commitTransaction happens inside this transaction. If any lookup,
			// update or insert fails, the catch below is reached without committing.
			bd.beginTransaction(7);

			CadastroEstadosPDV cadastroEstadosPDV = getConcentrador().getCadastroEstadosPDV();

			// Every state used in the table is fetched once here and shared by all entries. If any
			// key is not installed yet, busca throws and the method ends with the generic
			// construction error.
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

			// One limit object is shared by all three accessibility entries.
			CSIBigDecimal limite = new CSIBigDecimal("20000",2); 			

			// The same three accessibility instances are added to every entry that gets them, so
			// they are shared rather than built once per entry.
			AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite( "2", limite );
			AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite( "12", limite );
			AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite( "8", limite );

			// -- IDLE
			
			estMacro[0] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca(new ChaveString("120")));
			// The three accessibilities are added in the same order on each entry, followed by
			// setPrecisaAutorizar(true). This pattern repeats for most entries below.
			estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[0].setPrecisaAutorizar(true);

			// -- SOLICITACAO_PEDIDO
			
			estMacro[1] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca(new ChaveString("121")));
			estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[1].setPrecisaAutorizar(true);

			estMacro[2] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca(new ChaveString("122")));
			estMacro[2].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[2].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[2].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[2].setPrecisaAutorizar(true);

			// -- SOLICITACAO_PRODUTO
			
			estMacro[3] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca(new ChaveString("123")));
			estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[3].setPrecisaAutorizar(true);


			// Estado SOLICITACAO_QUANTIDADE
			
			estMacro[4] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("124") ) );
			estMacro[4].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[4].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[4].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[4].setPrecisaAutorizar(true);

			estMacro[5] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("125") ) );
			estMacro[5].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[5].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[5].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[5].setPrecisaAutorizar(true);

			// Here the current and next state are the same, so the operation keeps the flow in the
			// desconto state.
			estMacro[6] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("126") ) );
			estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[6].setPrecisaAutorizar(true);

			estMacro[7] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("127") ) );
			estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[7].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[7].setPrecisaAutorizar(true);

			estMacro[8] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("128") ) );
			estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[8].setPrecisaAutorizar(true);


			// Estado SOLICITACAO_FORMA_PGTO
			
			estMacro[9] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("129") ) );
			estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[9].setPrecisaAutorizar(true);

			estMacro[10] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("130") ) );
			estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[10].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[10].setPrecisaAutorizar(true);

			estMacro[11] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("131") ) );
			estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[11].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[11].setPrecisaAutorizar(true);

			estMacro[12] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("132") ) );
			estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[12].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[12].setPrecisaAutorizar(true);

			estMacro[13] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("133") ) );
			estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[13].setPrecisaAutorizar(true);

			estMacro[14] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("134") ) );
			estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[14].setPrecisaAutorizar(true);

			estMacro[15] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoDesconto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("135") ) );
			estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[15].setPrecisaAutorizar(true);

			// Estado RELAUNCH_ULTIMA
			
			estMacro[16] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("136") ) );
			estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[16].setPrecisaAutorizar(true);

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
			estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[19].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[19].setPrecisaAutorizar(true);

			// Estado Limpando_Cliente
			
			estMacro[20] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("138") ) );
			estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[20].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[20].setPrecisaAutorizar(true);

			estMacro[21] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("139") ) );
			estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[21].setPrecisaAutorizar(true);
			// Estado RELAUNCH_ULTIMA
						
			estMacro[22] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("140") ) );
			estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[22].setPrecisaAutorizar(true);

			estMacro[23] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("141") ) );
			estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[23].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[23].setPrecisaAutorizar(true);

			estMacro[24] = new EstadoMacroOperacao( estadoSolicitacaoLoja, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("142") ) );
			estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[24].setPrecisaAutorizar(true);

			estMacro[25] = new EstadoMacroOperacao( estadoSolicitacaoQuantidade, estadoSolicitacaoLoja,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("143") ) );
			estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[25].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[25].setPrecisaAutorizar(true);

			estMacro[26] = new EstadoMacroOperacao( estadoSolicitacaoDesconto, estadoSolicitacaoQuantidade,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("144") ) );
			estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[26].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[26].setPrecisaAutorizar(true);

			estMacro[27] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("145") ) );
			estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[27].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[27].setPrecisaAutorizar(true);

			estMacro[28] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("146") ) );
			estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[28].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[28].setPrecisaAutorizar(true);

			estMacro[29] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("147") ) );
			estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[29].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[29].setPrecisaAutorizar(true);

			estMacro[30] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("148") ) );
			estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[30].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[30].setPrecisaAutorizar(true);

			estMacro[31] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("149") ) );
			estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[31].setPrecisaAutorizar(true);

			// Key 134 is also used by entries 13 and 14 and again in 78 to 84. Each use is bound
			// to a different state pair.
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
			estMacro[35].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[35].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[35].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[35].setPrecisaAutorizar(true);

			// -- Estado CANCELA_PEDIDO
						
			estMacro[36] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[36].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[36].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[36].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[36].setPrecisaAutorizar(true);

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

			estMacro[43] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
			estMacro[43].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[43].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[43].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[43].setPrecisaAutorizar(true);

			// -- Estado CANCELA_VENDEDOR
						
			estMacro[44] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("152") ) );
			estMacro[44].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[44].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[44].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[44].setPrecisaAutorizar(true);

			// -- Estado CANCELA_VENDEDOR
						
			estMacro[45] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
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

			estMacro[52] = new EstadoMacroOperacao( estadoTotalizacaoPedido, estadoTotalizacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("153") ) );
			estMacro[52].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[52].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[52].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[52].setPrecisaAutorizar(true);

			// -- Estado CANCELA_FECHAMENTO
						
			estMacro[53] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("154") ) );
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
			estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[61].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[61].setPrecisaAutorizar(true);

			estMacro[62] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoValorPlanoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("157") ) );
			estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[62].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[62].setPrecisaAutorizar(true);

			estMacro[63] = new EstadoMacroOperacao( estadoSolicitacaoPlano, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("158") ) );
			estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[63].setPrecisaAutorizar(true);

			estMacro[64] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("159") ) );
			estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[64].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[64].setPrecisaAutorizar(true);

			estMacro[65] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoForma,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("160") ) );
			estMacro[65].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[65].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[65].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[65].setPrecisaAutorizar(true);

			estMacro[66] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoPlano,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("161") ) );
			estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[66].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[66].setPrecisaAutorizar(true);

			estMacro[67] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoTotalizacaoPedido,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("162") ) );
			estMacro[67].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[67].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[67].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[67].setPrecisaAutorizar(true);

			// -- Estado CANCELA_FORMA_PGTO
						
			estMacro[68] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("151") ) );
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
			estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[71].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[71].setPrecisaAutorizar(true);

			// -- Estado SOLICITA_OPERACAO_VENDEDOR
			estMacro[72] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("163") ) );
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
			estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[84].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[84].setPrecisaAutorizar(true);

			// Estado DESPLANEJAR_VENDEDOR

			estMacro[85] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("164") ) );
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
			estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[96].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[96].setPrecisaAutorizar(true);

			// Estado PEDINDO LIBERACAO DE CAMPOS 
									
			estMacro[97] = new EstadoMacroOperacao( estadoFechadoAV, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("155") ) );
			estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[97].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[97].setPrecisaAutorizar(true);

			// Estado EXIT_FECHADO
									
			estMacro[98] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoFechadoAV,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("167") ) );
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
			estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[100].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[100].setPrecisaAutorizar(true);

			//	Estado Solicitacao Pedido via RELAUNCHES após solicitacao do vendedor
												
			estMacro[101] = new EstadoMacroOperacao( estadoSolicitacaoPedido, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("169") ) );
			estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[101].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[101].setPrecisaAutorizar(true);

			//	Estado Solicitacao Cliente via RELAUNCHES após solicitacao do vendedor
												
			estMacro[102] = new EstadoMacroOperacao( estadoSolicitacaoCliente, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("170") ) );
			estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[102].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[102].setPrecisaAutorizar(true);

			//	Estado Solicitacao Vendedor via RELAUNCHES após solicitacao do vendedor
												
			estMacro[103] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("171") ) );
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
								
			estMacro[115] = new EstadoMacroOperacao( estadoSolicitacaoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("172") ) );

			estMacro[116] = new EstadoMacroOperacao( estadoSolicitacaoValorPlanoForma, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("172") ) );								

			//	Estado Solicitacao Cliente desvio para solicitacao do vendedor
												
			estMacro[117] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoCliente,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("173") ) );
			estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);			
			estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[117].setPrecisaAutorizar(true);			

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

			estMacro[129] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("175") ) );
			estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[129].setPrecisaAutorizar(true);

			estMacro[130] = new EstadoMacroOperacao( estadoSolicitacaoProduto, estadoSolicitacaoProduto,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("176") ) );
			estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[130].setPrecisaAutorizar(true);

			estMacro[131] = new EstadoMacroOperacao( estadoSolicitacaoVendedor, estadoSolicitacaoVendedor,
			(MacroOperacao)cadastroEventos.busca( new ChaveString("177") ) );

			estMacro[131].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[131].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[131].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[131].setPrecisaAutorizar(true);

			// Procurando o estado na base
			EstadoMacroOperacao estadoMacroOperacao = null;
			
			MacroOperacao macroOperacao = null;
			
			// Upserts each entry. An existing record, found by the entry's key, is updated in
			// place; a missing one is inserted. Running the installer again therefore refreshes
			// the stored states instead of duplicating them.
			for (int i = 0; i < estMacro.length; i++)
			{
				try
				{
					// The lookup uses the key derived from the new entry. Two entries with an
					// identical key resolve to the same stored record, and the later one wins.
					estadoMacroOperacao = (EstadoMacroOperacao)cadastroEstadosMacroOperacoes.busca(
					estMacro[i].getChaveEstadoMacroOperacao()
					);
	
					// Alterando o estado na base
					macroOperacao = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
					estadoMacroOperacao.setMacroOperacao(macroOperacao);
					// The stored states are overwritten with the table's current and next states,
					// so editing the table changes the stored transition on the next run.
					estadoMacroOperacao.setEstadoAtual(estMacro[i].getEstadoAtual());
					estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
					
					// atualiza as acessibilidades que indicam as crg's
					if(!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
						estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());

					// The authorization flag is always copied from the table. This happens after
					// the check above, because the check reads the old stored value.
					estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
					cadastroEstadosMacroOperacoes.atualiza(estadoMacroOperacao);
					CSIDebug.println("Alterando o estado macro operacao "+ i );
	
				}
				catch ( ExcecaoObjetoInexistente inexistente )
				{
					// Se nao for encontrado, incluo o estado
				
					cadastroEstadosMacroOperacoes.inclui(estMacro[i]);
					CSIDebug.println("Incluindo o estado macro operacao "+ i );
				}
			}

			CSIDebug.println("commitando");
			// Commit happens only after every entry has been updated or inserted.
			bd.commitTransaction();

		}catch ( Exception f )
		{
			CSIDebug.println( f );
			throw new ExcecaoErroCAD(
					new ExcecaoLocal( "Construcao dos estados macro operacoes invalida" ) );
			
		}
		}catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		CSIDebug.println("#### InstaladorBaseOperacoesAV.instalarEstadoMacroOperacoesTiraTeima() ##FIM##");
	}
	
	/**
	 * Installs the PDV states that instalarEstadoMacroOperacoes later fetches by name.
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
}
