package com.fensaro.services.installComponent.lasa;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDVLASA extends InstaladorBaseOperacoesPDV
{

	public void instalarEstadoMacroOperacoes () throws ExcecaoErroCAD
	{
		CSIDebug.println( "InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO" );

		try {
			// busco todos os estados do banco de operacoes
			CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			// inicio uma transacao com o banco de operacoes
			try {
				getConcentrador().getCadastroBancoOperacoes().beginTransaction( 7 );

				EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "FECHADO" ) );
				EstadoPDV estadoAberto = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "FECHADO_PARCIAL" ) );
				EstadoPDV estadoDisponivel = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "DISPONIVEL" ) );
				EstadoPDV estadoPausa = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "PAUSA" ) );
				EstadoPDV estadoVenda = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "VENDA" ) );
				EstadoPDV estadoSubTotal = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "SUBTOTAL" ) );
				EstadoPDV estadoRecebimento = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "RECEBIMENTO" ) );
				EstadoPDV estadoCancelamentoQualquerItem = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CANCELAMENTO_QUALQUER_ITEM" ) );
				EstadoPDV estadoResgateVenda = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "RESGATE_VENDA" ) );
				EstadoPDV estadoRecebCreditoDigital = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "RECEB_CREDITO_DIGITAL" ) );
				EstadoPDV estadoConsultaDeDisponivel = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CONSULTA_DISPONIVEL" ) );
				EstadoPDV estadoConsultaDaVenda = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CONSULTA_VENDA" ) );
				EstadoPDV estadoConsultaDeAberto = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CONSULTA_ABERTO" ) );
				EstadoPDV estadoResgatePedido = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "RESGATE_PEDIDO" ) );
				EstadoPDV estadoSubTotalPedido = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "SUBTOTAL_PEDIDOS" ) );
				EstadoPDV estadoCancelamentoPedido = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "ESTADO_CANCELAMENTO_PEDIDO" ) );
				EstadoPDV estadoTroca = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "TROCA" ) );
				EstadoPDV estadoCancelamentoDevItem = getConcentrador().getCadastroEstadosPDV().busca( new ChaveString( "CANCELAMENTO_DEVOLUCAO_ITEM" ) );
			
				CSIBigDecimal limite = new CSIBigDecimal( "20000", 2 );
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite( "2", limite );
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite( "12", limite );
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite( "8", limite );
			
				ConstantesConfiguracao constConf = null;
				try {
					constConf = new ConstantesConfiguracao( "produtosTeclasRapidas" );
				} catch ( ErroP2k p2k ) {
				}
			
				int numTeclasRapidas = 0;
				if ( constConf != null )
					numTeclasRapidas = constConf.getConstantes().length;
				if ( numTeclasRapidas > 11 )
					numTeclasRapidas = 11;
			
				EstadoMacroOperacao[] estMacro =
					new EstadoMacroOperacao[ 136 + numTeclasRapidas ];		// preparo um vetor com 136 estados macro operacoes mais um por tecla rapida
				int contador = 0;
			
				// estados macro operacoes da abertura de POS
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoFechado, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7000" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da habilitacao de POS
				estMacro[ contador ]= new EstadoMacroOperacao(
					estadoAberto, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7001" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da ATIVACAO DA OPERACAO DA POS
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoDisponivel, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7002" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da desabilitacao/fechamento de POS
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoAberto, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7003" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da abertura de uma nova venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7004" ) ) );
				contador++;

				// estados macro operacoes da venda do primeiro produto de uma venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7005" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da venda do primeiro produto de uma venda (nova operacao 7024 atrelada ao evento de vendaDireta)
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7024" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				// estados macro operacoes da venda do proximo produto de uma venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7006" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;
				
				// estados macro operacoes de cancelamento de item durante uma venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7007" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;
			
				// estados macro operacoes do subtotal de uma venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7008" ) ) );
				contador++;
			
				// estados macro operacoes do subtotal de uma venda depois de cancelar um item
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoSubTotal, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7009" ) ) );
				contador++;

				// estados macro operacoes do cancelamento da venda em aberto
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7010" ) ) );
				contador++;

				// estados macro operacoes de autorizacao para efetuar vendas depois do subtotal
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoSubTotal, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7011" ) ) );
				contador++;


				// estados macro operacoes de leitura de cartão, nas operações de venda
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7041" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				
				contador++;
								
				
				estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7042" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					
					//estados macro operacoes do cancelamento total de um item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7027" ) ) );

					contador++;
			
				// sao criados estados macro operacoes a partir deste, um pra cada tecla de produto rapido
				// estados macro operacao da venda ou recebimento do primeiro produto de uma venda a partir de teclas de rapidas (rows)
				for ( int i = 0; i < numTeclasRapidas; i++ ) {
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "" + ( 7092 + i ) + "" ) ) );
					
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					
					contador++;
				}
				
				//estados macro operacoes do teste da impressora boca de legacao
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70105" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;
			
				//estados macro operacoes do teste do visor do pinpad
				estMacro[ contador ] = new EstadoMacroOperacao(
					estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70106" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;

				//estados macro operacoes da entrada no recebimento de credito digital
				estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7028" ) ) );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
				estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
				estMacro[ contador ].setPrecisaAutorizar( true );
				contador++;
			
				//estados macro operacoes do pedido orçamento
				estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7070" ) ) );
					contador++;
					
					//estados macro operacoes de entrada confirmadas dos itens do pedido
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgatePedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7071" ) ) );
					contador++;
					
					//estados macro operacoes de leitura de cartão depois do resgate
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7071.2" ) ) );
					contador++;
									
					//estados macro operacoes da finalizacao da entrada dos itens
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgatePedido, estadoSubTotalPedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7008" ) ) );
				
					contador++;
			
					//estados macro operacoes do subtotal dos itens
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoSubTotalPedido, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7009" ) ) );
					contador++;
			
					//estados macro operacoes do cancelamento de todos os itens do pedido
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgatePedido, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7072" ) ) );
					contador++;
			
					//estados macro operacoes de cancelamento deste item depois do subtotal
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoSubTotalPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7011" ) ) );
					contador++;
					
					//estados macro operacoes do cancelamento de item com autorizacao do supervisor
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgatePedido, estadoCancelamentoPedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7073" ) ) );
					contador++;
					
					//estados macro operacoes da confirmacao da autorizacao do cancelamento do item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7075" ) ) );
					contador++;
			
					// operacao de confirmacao n autorizada
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7074" ) ) );
					contador++;

					//estados macro operacoes de resgate de venda depois da janela de venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoResgateVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7076" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de confirmacao de que a venda foi resgatada com sucesso
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgateVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7077" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento do resgate de uma venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoResgateVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7078" ) ) );
					contador++;
					
					//estados macro operacoes de primeiro cancelamento de um item durante uma venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7043" ) ) );
						estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
						estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
						estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
						estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para escolher o item a ser cancelado depois de uma operacao de cancelamento de item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7044" ) ) );
					contador++;
					
					//estados macro operacoes de cancelamentos de itens seguidos
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7007" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de autorizacao de vendas depois de operacoes de cancelamento de itens e sem ter feito o subtotal da venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7045" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do pos tipo 4gx, retornando a  venda depois de uma operacao de cancelamento quando a busca de itens da venda retornar vazia
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7068" ) ) );
					contador++;
					
					//estados macro operacoes de cancelamento de um item durante uma operacao de cancelamento
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7046" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de um item durante uma operacao de cancelamento
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7047" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para voltar para a venda a partir do recebimento
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7012" ) ) );
					contador++;
					
					//estados macro operacoes do cancelamento de outros produtos depois de ter efetuado um item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7016" ) ) );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cheque
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7013" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de travel check
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7014" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de baby check
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7015" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cartao de credito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7021" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cartao de debito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7022" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de voucher eletronico
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7023" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de credito digital
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7067" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;

					//estados macro operacoes da autorizacao para operacao de recebimento do valor dado
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70109" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de vale convenio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7017" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de credito interno
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7018" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de prestacao de contas
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7019" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de integração de cartao convenio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7020" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cartao alianca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70110" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de premio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7025" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de promocao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7029" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cupom
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70111" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					
					
					//estados macro operacoes da operacao de recebimento de credito digital
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7030" ) ) );
					contador++;
					
					//estados macro operacoes depois de um card block(tecla de bloqueio de operacoes do teclado) no recebimento de cartao de credito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7012" ) ) );
					contador++;
					
					//estados macro operacoes da autorizacao para operacao de recebimento de cartao de credito em outras operacoes
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7016" ) ) );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de credito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7013" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de travel check
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7014" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de baby check
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7015" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de cartao de credito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7021" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de cartao de debito
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7022" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de voucher eletronico
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7023" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
			
					//estados macro operacoes de cancelamento de operacao de receb de crédito digital
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7067" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de valor dado
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70109" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de vale convenio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7017" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de receb de credito interno
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7018" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de prestacao de contas
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7019" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de cancelamento de operacao de integração de cartao convenio
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7020" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de abertura do menu consulta
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7048" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento da consulta disponivel
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7049" ) ) );
					contador++;
					
					//estados macro operacoes da operacao de consulta de promocao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7050" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento da consulta disponivel em uma operacao de consulta de uma operacao que nao sai da consulta
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7053" ) ) );
					contador++;
					
					//estados macro operacoes de abertura do menu consulta na VENDA
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7048" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento da consulta da venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7051" ) ) );
					contador++;
					
					//estados macro operacao de consulta de promocao na venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7052" ) ) );
					contador++;
					
					//estados macro operacoes de autorizacao para continuar na venda depois de uma operacao de captura depois de uma operacao de consulta de promocao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDaVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7053" ) ) );
					contador++;
					
					//estados macro operacoes de abertura do menu consulta na Abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoConsultaDeAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7048" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento da consulta da abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7080" ) ) );
					contador++;

					//estados macro operacao de consulta de promocao na abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7081" ) ) );
					contador++;
					
					//estados macro operacoes de autorizacao para continuar na abertura depois de uma operacao de captura depois de uma operacao de consulta de promocao na abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeAberto, estadoConsultaDeAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7053" ) ) );
					contador++;
					
					//estados macro operacoes de abertura do menu de sangria
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7040" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do fechamento do menu de sangria
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7054" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da operacao de sangria de valor
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7055" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu sangria na abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7065" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu sangria na DISPONIVEL
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7065" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
				
					
					//estados macro operacoes de efetuacao da operacao de sangria na abertura
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7056" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de operacao de efetuacao da sangria em outro estado
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7056" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de operacao de efetuacao da sangria em outro estado
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7056" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de fechamento do menu de sangria com confirmacao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7057" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento do menu de sangria com confirmacao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7057" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento do menu de sangria com confirmacao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7057" ) ) );
					contador++;
					
					//estados macro operacoes de fechamento do menu de sangria com confirmacao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7058" ) ) );
					contador++;
					//estados macro operacoes de confirmacao do sim na confirmacao final da sangria
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7058" ) ) );
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7058" ) ) );
					contador++;
					
					//estados macro operacoes de confirmacao do nao na confirmacao final da sangria
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoPausa, estadoPausa, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					contador++;
					
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7059" ) ) );
					contador++;
					
					//estados macro operacoes de cancelamento da substituicao do pos em uso pelo orig
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7069" ) ) );
					contador++;
					
					//estados macro operacoes de pausa no pos
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoPausa, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7060" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da tirada da pausa do pos
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoPausa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7061" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da finalizacao temporaria do POS
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7062" ) ) );
					contador++;
					
					//estados macro operacoes para continuacao do POS depois de uma entrada falha
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7063" ) ) );
					contador++;
					
					//estados macro operacao de autorizacao para reiniciar o instalwss do trom
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7064" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "999" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
	
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "999" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "999" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "998" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
	
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "998" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "998" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
			
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "997" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
	
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "997" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do menu de funcoes especiais
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "997" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes retorna da BIB
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7066" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;

					//estados macro operacoes de pesquisa de cpf na venda
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7079" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
			
					//estados macro operacoes de abertura de menu de troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7082" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para entrar no modo troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7083" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes do fechamento do modo troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7084" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para abrir o menu de devolucao no modo troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7085" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da operacao de devolucao de item a partir do menu troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoCancelamentoDevItem, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7086" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes para comecar outra operacao de devolucao depois de efetuada uma operacao de devolucao de item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoDevItem, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7087" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de um deslize acidental durante uma operacao de devolucao de item
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoDevItem, estadoCancelamentoDevItem, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7085" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de operacao de devolucao de item a partir dp estado de devolucao
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoCancelamentoDevItem, estadoTroca, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7088" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da abertura do menu de novas funcionalidades
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7089" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de fechamento do menu de novas funcionalidades
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70112" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes de operacao de cancelamento de devolucao a partir do menu troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7090" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;

					//estados macro operacoes de operacao de cancelamento de devolucao a partir do menu troca com devolucao ON
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoTroca, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "7091" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;

					//estados macro operacoes de autorizacao para menu de recolhimento no recebimento
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70108" ) ) );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso1 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso2 );
					estMacro[ contador ].getAcessibilidadeEventos().getAcessibilidade().incluiElemento( acesso3 );
					estMacro[ contador ].setPrecisaAutorizar( true );
					contador++;
					
					//estados macro operacoes da autorizacao para sair do menu de troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70107" ) ) );
					contador++;
					
					//estados macro operacoes da autorizacao para sair do menu de troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70107" ) ) );
					contador++;
					
					//estados macro operacoes da autorizacao para sair do menu de troca
					estMacro[ contador ] = new EstadoMacroOperacao(
						estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca( new ChaveString( "70107" ) ) );
					contador++;
	
				// fim de estados macro operacoes
			
				// a mensagem macro operacao setada para um estado macro operacao vai ser a mesma macro operacao do estado correspondente do banco de operacoes
				
				CSIDebug.println( "contador =  " + contador );
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				for ( int i = 0; i < estMacro.length; i++ ) {
				
					// vou alterar ou incluir dependendo se chave for encontrada no banco de operacoes ou nao
					try {
				
						estadoMacroOperacao = cadastroEstados.busca(
							estMacro[i].getChaveEstadoMacroOperacao() );
						macroOperacao = (MacroOperacao)cadastroEventos.busca(
							new ChaveString( ( (Eventos)estadoMacroOperacao.getMacroOperacao() ).getChaveString() ) );
						estadoMacroOperacao.setMacroOperacao( macroOperacao );
						estadoMacroOperacao.setProximoEstado( estMacro[i].getProximoEstado() );
						
						// caso a mensagem macro operacao antiga nao tenha accessibilidade, preciso passar a nova accessibilidade
						if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
							estadoMacroOperacao.setAcessibilidadeEventos( estMacro[i].getAcessibilidadeEventos() );
							
						estadoMacroOperacao.setPrecisaAutorizar( estMacro[i].isPrecisaAutorizar() );
						
						cadastroEstados.atualiza( estadoMacroOperacao );
						CSIDebug.println( "Alterando o estado macro operacao " + i );
					} catch ( ExcecaoObjetoInexistente inexistente ) {
						cadastroEstados.inclui( estMacro[i] );
						CSIDebug.println( "Incluindo o estado macro operacao " + i );
					}
				}
			
				// comando o banco de operacoes
				CSIDebug.println( "\tcommitando" );
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			
			} catch ( Exception f ) {
				CSIDebug.println( f );
				throw new ExcecaoErroCAD( new ExcecaoLocal(
					"Construcao dos estados macro operacoes invalida" ) );
			}
		} catch ( ExcecaoCADFatal e ) {
			throw new ExcecaoErroCAD( e );
		}
		CSIDebug.println( "InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM" );
	}
	
}
